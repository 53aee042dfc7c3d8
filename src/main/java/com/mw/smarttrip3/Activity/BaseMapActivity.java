/*
 * Acts as the shared parent for the map screens. onCreate reads the saved mode flag type0 (0 car,
 * 1 ship, as the inline comments say) and makes the system bars translucent. It then loads a shell
 * layout holding the title bar, the zoom and locate controls and a bottom menu bar, and places the
 * subclass layout from getLayout() inside it. Finally init registers the activity with MyApp and
 * calls the initViews, getData and setListeners hooks in that order. Bottom-bar buttons open
 * popups that are built on first use and launch other screens. The scan entry asks for camera
 * permission, starts CaptureActivity, then posts the scanned code to the server and shows the
 * returned car details in a dialog.
 */
package com.mw.smarttrip3.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Activity.seaReport.SeaReportListActivity;
import com.mw.smarttrip3.Model.GetCarByQRCodeRequest;
import com.mw.smarttrip3.Model.GetCarByQRCodeResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.NewToast;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;
import com.mw.smarttrip3.Utils.SystemBarTintManagerUtil;
import com.umeng.analytics.MobclickAgent;
import com.vise.log.ViseLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zxing.activity.CaptureActivity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass must supply getLayout and may override the three empty hooks; the view fields are
 * public so subclasses can use them once super.onCreate has returned.
 */
public abstract class BaseMapActivity extends AppCompatActivity {

    /**
     * The title bar views are looked up in onCreate before findview runs, because findview sets
     * tb_ib_left's image and click listener.
     */
    public TextView tb_tv_left;
    public ImageButton tb_ib_left;
    public RelativeLayout tb_rl;
    public TextView tb_tv;
    public ImageButton tb_ib_right;
    public Button tb_btn_right;
    public ImageView tb_img_right;
    public LinearLayout contentLayout;
    /**
     * Set in onCreate; until then hideSoftInput does nothing.
     */
    private InputMethodManager inputMethodManager;


    /**
     * 地图层级ui
     */
    public LinearLayout ll_zoom;
    public ImageView imgv_zoomin;
    public ImageView imgv_zoom_out;
    public ImageView imgv_dingwei;
    /**
     * 底部菜单栏
     */
    public LinearLayout ll_mynormalbar;

    /**
     * These formatters are shared by subclasses; df0 gives full date and time, df1 the date only,
     * df2 the time only.
     */
    public DateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public DateFormat df2 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /**
     * The dot and the zeros are not pattern letters, so df3 always ends in the literal text ".000"
     * after fourteen digits with no separators.
     */
    public DateFormat df3 = new SimpleDateFormat("yyyyMMddHHmmss.000", Locale.CHINA);
    /**
     * Only the minute field, as two digits.
     */
    public DateFormat df4 = new SimpleDateFormat("mm", Locale.CHINA);

    /**
     * Stays -1 until onCreate reads the saved value; -1 matches neither the car nor the ship
     * branch, so no mode-specific settings are applied.
     */
    public int type0 = -1;//0汽车版，1船版


    /**
     * Empty hook, called last by init, after initViews and getData.
     */
    public void setListeners(Bundle bundle) {

    }

    /**
     * Empty hook, called first by init, once the subclass layout is already attached.
     */
    public void initViews(Bundle bundle) {

    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInput() {
        // Nothing happens before onCreate has fetched the service, or when no view holds focus,
        // because no window token is available then.
        if (inputMethodManager != null) {
            View View = getCurrentFocus();
            if (View == null)
                return;
            inputMethodManager.hideSoftInputFromWindow(View.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取要层界面布局
     *
     * @return 布局对象的id
     */
    public abstract int getLayout();

    /**
     * Empty hook, called by init between initViews and setListeners.
     */
    public void getData(Bundle bundle) {

    }

    /**
     * Parses the text and formats it with two fixed decimals, for example "3.14159" gives "3.14"
     * and "2" gives "2.00"; text that is not a number makes parseDouble throw.
     */
    public static String RoundingDouble(String doublestirng) {
        double doublevalue = Double.parseDouble(doublestirng);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(doublevalue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before findview because the title labels, popup entries and button actions all
        // branch on this value; a missing key gives -1.
        type0 = (int) SharedPreferencesUtils.getParam(this, "type0", -1);//0,汽车定位 1船只定位
        initWindow();
        // The shell layout has to be set before any findViewById call below, or those calls return
        // null.
        this.setContentView(R.layout.activity_base_map);
        DialogUtil.createLoadDialog(this);
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        tb_rl = (RelativeLayout) findViewById(R.id.tb_rl);
        tb_ib_left = (ImageButton) findViewById(R.id.tb_ib_left);
        tb_tv_left = (TextView) findViewById(R.id.tb_tv_left);
        tb_tv = (TextView) findViewById(R.id.tb_tv);
        tb_ib_right = (ImageButton) findViewById(R.id.tb_ib_right);
        tb_img_right = (ImageView) findViewById(R.id.tb_img_right);
        tb_btn_right = (Button) findViewById(R.id.tb_btn_right);

        // The shell's container; the subclass view replaces whatever it holds.
        contentLayout = (LinearLayout) findViewById(R.id.ll);
        // Needs tb_ib_left already assigned.
        findview();
        // Inflated with no parent, so the view has no layout params of its own; it is given
        // MATCH_PARENT in both directions to fill the container.
        View view = getView();
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        // Runs last, so every hook sees the title bar, the controls and the subclass view.
        init(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    protected View getView() {
        // A null root means the layout's root attributes are not applied, which is why onCreate
        // sets the params itself.
        return getLayoutInflater().inflate(getLayout(), null);
    }

    public void init(Bundle savedInstanceState) {
        // Registers with the app before any hook runs.
        MyApp.getInstance().addActivity(this);
        initViews(savedInstanceState);
        getData(savedInstanceState);
        setListeners(savedInstanceState);
    }

    private void findview() {
        imgv_zoomin = (ImageView) findViewById(R.id.imgv_zoom_in);
        imgv_zoom_out = (ImageView) findViewById(R.id.imgv_zoom_out);
        imgv_dingwei = (ImageView) findViewById(R.id.imgv_dingwei);

        // The locate button goes back to MainActivity and closes the tracking and location
        // screens, with transition animations turned off before and after.
        imgv_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click callbacks already run on the main thread, so runOnUiThread runs this body
                // at once.
                BaseMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        overridePendingTransition(0, 0);//关闭动画
                        MainActivity.startActivityIntent(BaseMapActivity.this);
                        Map_TrackedActivity.finishActivity();//finish追踪车辆的界面
                        // The call is wrapped so that an exception from it still lets the last
                        // overridePendingTransition run.
                        try {
                            Map_LocationActivity.finishActivity();
                        } catch (Exception e) {

                        }
                        overridePendingTransition(0, 0);//关闭动画
                    }
                });
            }
        });


        ll_zoom = (LinearLayout) findViewById(R.id.ll_zoom);

        ll_mynormalbar = (LinearLayout) findViewById(R.id.ll_mynormalbar);
        // The main menu opens at the bottom-left, raised by the bar's height so it sits above the
        // bottom bar.
        findViewById(R.id.rl_mainPage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menuDialog().showAtLocation(v,
                        Gravity.BOTTOM | Gravity.LEFT, 0, ll_mynormalbar.getHeight());
            }
        });
        //标题状态

        if (type0 == 0) {//汽车
            // Car mode shows the car label and the car-tracking icon; ship mode, in the next
            // branch, shows the ship label and icon. Any other value leaves the layout defaults.
            findViewById(R.id.tv_ship1).setVisibility(View.GONE);
            findViewById(R.id.tv_car1).setVisibility(View.VISIBLE);
            tb_ib_left.setImageResource(R.mipmap.icon_menu_cartracking);
        } else if (type0 == 1) {//船只
            findViewById(R.id.tv_ship1).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_car1).setVisibility(View.GONE);
            tb_ib_left.setImageResource(R.mipmap.icon_ship2);
        }
        findViewById(R.id.rl_alarm_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ship mode shows only a short toast. Car mode opens the alarm popup shifted right
                // by a quarter of the bar width, so a 1080 px bar gives a 270 px offset.
                if (type0 == 1) {
                    NewToast.showMyToast(NewToast.makeText(BaseMapActivity.this, "正在开发中……", Toast.LENGTH_SHORT), 1000);

                } else if (type0 == 0) {
                    alarmDialog().showAtLocation(v,
                            Gravity.BOTTOM | Gravity.LEFT, ll_mynormalbar.getWidth() / 4, ll_mynormalbar.getHeight());
                }

            }
        });
        findViewById(R.id.rl_report_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report button opens the sea report list in ship mode and the car report
                // screen in car mode.
                if (type0 == 1) {
                    SeaReportListActivity.start(BaseMapActivity.this);
                } else if (type0 == 0) {
                    ReportActivity.startActivity(BaseMapActivity.this);
                }

            }
        });
        findViewById(R.id.rl_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more popup opens at the bottom-right, also raised by the bar height.
                moreDialog().showAtLocation(v,
                        Gravity.BOTTOM | Gravity.RIGHT, 0, ll_mynormalbar.getHeight());
            }
        });

        // The left title icon opens the car list; the right one opens the tracked-car screen.
        tb_ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarlistActivity.startActivityIntent(BaseMapActivity.this);
            }
        });
        tb_ib_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartrackedActivity.startActivityIntent(BaseMapActivity.this);
            }
        });


    }

    /**
     * Cached so the popup is built once and reused on later clicks.
     */
    private PopupWindow pop_menu_dialog;

    /**
     * Built on first call only, so the entries it shows follow the type0 value at that moment;
     * each item starts its screen and then dismisses the popup.
     */
    private PopupWindow menuDialog() {
        if (pop_menu_dialog == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_car_menu, null);
            pop_menu_dialog = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (type0 == 0) {//汽车
                view.findViewById(R.id.tv_shippop1).setVisibility(View.GONE);
                view.findViewById(R.id.tv_carpop1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_shippop2).setVisibility(View.GONE);
                view.findViewById(R.id.tv_carpop2).setVisibility(View.VISIBLE);
            } else if (type0 == 1) {//船只
                view.findViewById(R.id.tv_shippop1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_carpop1).setVisibility(View.GONE);
                view.findViewById(R.id.tv_shippop2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_carpop2).setVisibility(View.GONE);
                // Ship mode also hides the tracking, heatmap and photo entries, leaving location
                // and track.
                view.findViewById(R.id.car_tracking).setVisibility(View.GONE);
                view.findViewById(R.id.heatmap).setVisibility(View.GONE);
                view.findViewById(R.id.photo).setVisibility(View.GONE);
            }
            view.findViewById(R.id.car_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarlistActivity.startActivityIntent(BaseMapActivity.this);
                    pop_menu_dialog.dismiss();
                }
            });
            view.findViewById(R.id.car_tracking).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartrackingActivity.startActivityIntent(BaseMapActivity.this);
                    pop_menu_dialog.dismiss();
                }
            });
            view.findViewById(R.id.car_track).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartrackedActivity.startActivityIntent(BaseMapActivity.this);
                    pop_menu_dialog.dismiss();
                }
            });
            view.findViewById(R.id.heatmap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HeatmapActivity.startActivityIntent(BaseMapActivity.this);

                    pop_menu_dialog.dismiss();
                }
            });
            // The photo entry only closes the popup.
            view.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop_menu_dialog.dismiss();
                }
            });
            // Focusable so the popup takes input while it is shown; outside touches are allowed to
            // reach it.
            pop_menu_dialog.setFocusable(true);
            pop_menu_dialog.setOutsideTouchable(true);
            pop_menu_dialog.setContentView(view);
        }

        return pop_menu_dialog;
    }

    private PopupWindow moreDialog;

    /**
     * Cached like the main menu; the field and this method share a name, which Java allows.
     */
    private PopupWindow moreDialog() {
        if (moreDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_more, null);
            moreDialog = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.saoyisao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Request code 101. The answer arrives in onRequestPermissionsResult, which
                    // passes it to listener, and on success that listener starts the scanner.
                    AndPermission.with(BaseMapActivity.this)
                            .requestCode(101)
                            .permission(Manifest.permission.CAMERA)
                            .send();

                }
            });
            // Logs out through MyApp, opens the login screen, finishes this activity and closes
            // the popup.
            view.findViewById(R.id.switch_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().logoutApp();
                    Intent intent = new Intent(BaseMapActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    moreDialog.dismiss();
                }
            });
            view.findViewById(R.id.about_us).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutActivity.startActivityIntent(BaseMapActivity.this);
                    moreDialog.dismiss();
                }
            });


            moreDialog.setFocusable(true);
            moreDialog.setOutsideTouchable(true);
            moreDialog.setContentView(view);
        }

        return moreDialog;
    }

    private PopupWindow alarmdialog;

    /**
     * The alarm popup is only opened in car mode; each entry starts its alarm screen and dismisses
     * the popup.
     */
    private PopupWindow alarmDialog() {
        if (alarmdialog == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_alarm, null);
            alarmdialog = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.platform_alarm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Alarm_PlatformActivity.startActivityIntent(BaseMapActivity.this);
                    alarmdialog.dismiss();
                }
            });

            view.findViewById(R.id.car_alarm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Alarm_CarActivity.startActivityIntent(BaseMapActivity.this);
                    alarmdialog.dismiss();
                }
            });

            alarmdialog.setFocusable(true);
            alarmdialog.setOutsideTouchable(true);
            alarmdialog.setContentView(view);
        }

        return alarmdialog;
    }

    //------------------------------------------------------------------二维码扫描------------------------------------------------------------
    private Dialog saodialog;
    /**
     * One request object is reused for every scan; user_id and custom_no are overwritten before
     * each send.
     */
    private GetCarByQRCodeRequest qrCodeRequest = new GetCarByQRCodeRequest();
    /**
     * Set by onActivityResult just before saodialog() sends it.
     */
    private String scanresult;

    /**
     * The dialog and its seven text views are created once, but a new network request is sent on
     * every call. The dialog is not shown here; httpListener shows it after a successful reply,
     * and the caller ignores the return value.
     */
    private Dialog saodialog() {
        if (saodialog == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_sao, null);
            saodialog = new Dialog(this);
            tv_car_no = (TextView) view.findViewById(R.id.tv_car_no);
            tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
            tv_control_type = (TextView) view.findViewById(R.id.tv_control_type);
            tv_owner_name = (TextView) view.findViewById(R.id.tv_owner_name);
            tv_owner_tel = (TextView) view.findViewById(R.id.tv_owner_tel);
            tv_busline_name = (TextView) view.findViewById(R.id.tv_busline_name);
            tv_owner_addr = (TextView) view.findViewById(R.id.tv_owner_addr);
            saodialog.setCanceledOnTouchOutside(true);
            saodialog.setContentView(view);
        }
        //---------------------请求网络---------------------
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constant.BaseUrl + Constant.GetCarByQRCode, RequestMethod.POST);
        // Sends the session id kept in MyApp as a cookie.
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        // A missing user id becomes an empty string.
        String user_id = String.valueOf(SharedPreferencesUtils.getParam(this, "userid", ""));
        qrCodeRequest.setUser_id(user_id);
        qrCodeRequest.setCustom_no(scanresult);
        String qrCodeRequestJson = GsonUtils.BeanToGson(qrCodeRequest);
        request.setDefineRequestBodyForJson(qrCodeRequestJson);
        ViseLog.d("二维码扫描请求参数：" + qrCodeRequestJson);
        // The what value 0 is the one httpListener checks in onSucceed.
        CallServer.getRequestInstance().add(this, 0, request, httpListener, true, true);
        //---------------------------------------------------
        return saodialog;
    }

    private TextView tv_car_no;
    private TextView tv_car_type;
    private TextView tv_control_type;
    private TextView tv_owner_name;
    private TextView tv_owner_tel;
    private TextView tv_busline_name;
    private TextView tv_owner_addr;
    /**
     * Handles the scan lookup reply; the text views it fills are assigned in saodialog() before
     * the request goes out, so they are set by the time a reply comes.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            // Other request ids are ignored.
            if (what == 0) {
                ViseLog.d("二维码信息返回：", "");
                try {
                    // Only status 1 leads to the details. Any other status, a missing key
                    // (JSONException) or an empty list gives the same no-permission toast.
                    if (Integer.parseInt(response.get().getString("status")) == 1) {
                        ViseLog.json(String.valueOf(response.get().getString("content")));
                        // The content string is trimmed and parsed as a JSON list; only its first
                        // element is shown.
                        List<GetCarByQRCodeResponse> carByQRCodeResponses = GsonUtils.GsonToListBean(response.get().getString("content").trim(), new TypeToken<List<GetCarByQRCodeResponse>>() {
                        }.getType());

                        if (carByQRCodeResponses != null && !carByQRCodeResponses.isEmpty()) {
                            tv_car_no.setText(carByQRCodeResponses.get(0).getCar_no());
                            tv_car_type.setText(carByQRCodeResponses.get(0).getCar_type());
                            tv_control_type.setText(carByQRCodeResponses.get(0).getControl_type());
                            tv_owner_name.setText(carByQRCodeResponses.get(0).getOwner_name());
                            tv_owner_tel.setText(carByQRCodeResponses.get(0).getOwner_tel());
                            tv_busline_name.setText(carByQRCodeResponses.get(0).getBusline_name());
                            tv_owner_addr.setText(carByQRCodeResponses.get(0).getOwner_addr());
                            // The only place the scan dialog is shown.
                            saodialog.show();
                        } else {
                            Toast.makeText(BaseMapActivity.this, "抱歉！您可能没有权限查询该船舶的信息。", Toast.LENGTH_LONG).show();

                        }

                    } else {
                        Toast.makeText(BaseMapActivity.this, "抱歉！您可能没有权限查询该船舶的信息。", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BaseMapActivity.this, "抱歉！您可能没有权限查询该船舶的信息。", Toast.LENGTH_LONG).show();
                }
            }

        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            Log.d("error", "error");
            // Only HTTP 401 gets a response, a re-login prompt; other failures are only logged.
            if (response.getHeaders().getResponseCode() == 401) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(BaseMapActivity.this);
                dialog.setTitle("错误");
                dialog.setMessage("登录超时！请重新登录！");
                dialog.setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Also closes the loading dialog created in onCreate when the prompt is
                        // acknowledged.
                        DialogUtil.dismissLoadDialog();

                    }
                });


                dialog.show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK && requestCode == 0) {

            // CaptureActivity returns the decoded text under the "result" key; request code 0
            // matches the startActivityForResult call in listener.
            Bundle bundle = data.getExtras();
            scanresult = bundle.getString("result");
            ViseLog.d(scanresult);
            // Sends the lookup; the dialog appears only when the reply arrives.
            saodialog();
        }
    }
    //-----------------------------下面为系统权限的获取实现---------------------------------

    //相机权限获取成功后，跳转到二维码扫描界面
    private PermissionListener listener = new PermissionListener() {
        // With the camera granted, starts the scanner for a result with code 0 and closes the
        // cached more popup.
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            ViseLog.d("ok");
            Intent intent = new Intent(BaseMapActivity.this, CaptureActivity.class);
            startActivityForResult(intent, 0);
            moreDialog().dismiss();

        }

        // 失败回调的方法，用户拒绝了某些权限。
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings prompt, request code 300, appears only when a permission has been
            // denied permanently; otherwise a refusal does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(BaseMapActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(BaseMapActivity.this, 300).show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system result to AndPermission, which calls listener's onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Takes a raw GPS coordinate and returns it in the coordinate system the AMap SDK draws in, so
     * device positions line up on its maps.
     */
    public static LatLng GaoDeConverlatlng(LatLng latLng, Context context) {
        //即  经纬度转换
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        // latLng待转换坐标
        converter.coord(latLng);
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    /**
     * Takes a String, so String arguments choose this method over the framework's CharSequence
     * version; it does nothing before onCreate has found tb_tv.
     */
    public void setTitle(String title) {
        if (tb_tv != null) {
            tb_tv.setText(title);
        }
    }

    /**
     * Called before setContentView; on API 19 and above, the status and navigation bars become
     * translucent and the status bar is tinted.
     */
    @TargetApi(19)
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManagerUtil tintManager = new SystemBarTintManagerUtil(this);
            tintManager.setStatusBarTintEnabled(true);//支持沉浸式显示状态栏则设置为true
            tintManager.setStatusBarTintResource(R.color.white);// 设置状态栏颜色
            tintManager.setStatusBarTintColor(R.color.black);// 设置状态栏字体颜色
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking requires onResume and onPause to be reported in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

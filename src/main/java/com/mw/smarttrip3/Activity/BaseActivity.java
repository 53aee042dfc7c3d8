/*
 * Base screen for the app's activities: onCreate sets window flags, inflates a shared toolbar
 * layout, places the subclass layout from getLayout into its content area and then calls init.
 * init registers the activity with MyApp and runs the initViews, getData and setListeners hooks in
 * that order. Subclasses override those hooks instead of onCreate, so toolbar fields and date
 * formats are ready when they run. It also offers shared helpers for dialogs, soft input, number
 * formatting and HTTP error reporting.
 */
package com.mw.smarttrip3.Activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mw.smarttrip3.Activity.seaReport.model.ApiRespone;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;
import com.mw.smarttrip3.Utils.SystemBarTintManagerUtil;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 类描述：activity父类
 */
public abstract class BaseActivity extends AppCompatActivity {

    public RelativeLayout tb_rl;

    public ImageButton tb_ib_left;

    public TextView tb_tv_left;

    public ImageButton tb_ib_right;
    public Button tb_btn_right;
    public TextView tb_tv;
    public LinearLayout contentLayout;
    public ImageView tb_img_right;
    private InputMethodManager inputMethodManager;
    public DateFormat df0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//日期
    public DateFormat df2 = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);//时间
    /**
     * The digits after the dot are literal text, so any date on 2016-11-09 formats as
     * 20161109000000.000 when parsed from df1 with no time.
     */
    public DateFormat df3 = new SimpleDateFormat("yyyyMMddHHmmss.000", Locale.CHINA);//日期+时间
    public DateFormat df4 = new SimpleDateFormat("mm", Locale.CHINA);//mm
    /**
     * Loaded in onCreate from the preference key "type0"; stays -1 when that key was never stored.
     */
    public int type0 = -1;

    public abstract int getLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type0 = (int) SharedPreferencesUtils.getParam(BaseActivity.this, "type0", -1);
        // Window flags are added before setContentView so they apply when the layout is first
        // attached.
        initWindow();
        setContentView(R.layout.activity_base);
        DialogUtil.createLoadDialog(BaseActivity.this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        tb_rl = (RelativeLayout) findViewById(R.id.tb_rl);
        tb_ib_left = (ImageButton) findViewById(R.id.tb_ib_left);
        tb_tv_left = (TextView) findViewById(R.id.tb_tv_left);
        tb_tv = (TextView) findViewById(R.id.tb_tv);
        tb_ib_right = (ImageButton) findViewById(R.id.tb_ib_right);
        tb_img_right = (ImageView) findViewById(R.id.tb_img_right);
        tb_btn_right = (Button) findViewById(R.id.tb_btn_right);
        contentLayout = (LinearLayout) findViewById(R.id.ll);
        View root = getView();
        // The inflated view has no parent layout params, so full-size ones are set here before it
        // is added.
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Clears whatever the base layout holds in its content area so only the subclass layout
        // shows.
        contentLayout.removeAllViews();
        contentLayout.addView(root);

        //返回键监听
        tb_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left toolbar text acts as a back control and closes the screen.
                finish();
            }
        });

        //首先在这里在做初始化层
        init(savedInstanceState);

    }

    /**
     * Inflated with a null parent, which is why onCreate assigns layout params afterwards.
     */
    protected View getView() {
        return this.getLayoutInflater().inflate(getLayout(), null);
    }


    /**
     * Called from onCreate after the toolbar views are found; subclasses that override it must
     * still call the hooks or their setup will not run.
     */
    public void init(Bundle savedInstanceState) {
        //初始化Activity

        MyApp.getInstance().addActivity(this); // 创建时加入的
        // initViews runs first so getData and setListeners can rely on views found there.
        initViews(savedInstanceState);
        getData(savedInstanceState);
        setListeners(savedInstanceState);
    }

    public void initViews(Bundle savedInstanceState) {
    }


    public void getData(Bundle savedInstanceState) {
    }

    public void setListeners(Bundle savedInstanceState) {
    }


    /**
     * Shows a simple dialog whose only button dismisses it.
     */
    public void showMessageDialog(CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(
                "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

        builder.show();
    }

    public void setTitle(String title) {
        // If called before onCreate finds the toolbar, the title is silently dropped.
        if (tb_tv != null)
            tb_tv.setText(title);

    }

    public void hideSoftInput() {
        if (inputMethodManager != null) {
            View localView = getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from.
            if (localView == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Formats a numeric string to two decimals, e.g. "3.14159" gives "3.14"; a non-numeric string
     * throws NumberFormatException.
     */
    public static String RoundingDouble(String n) {
        DecimalFormat df = new DecimalFormat("0.00");
        double price = Double.parseDouble(n);
        String result = df.format(price);
        return result;
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // Translucent bars and the tint helper are applied only on API 19 and above; older devices
        // keep default bars.
        if(Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            SystemBarTintManagerUtil tintManager = new SystemBarTintManagerUtil(this);
            tintManager.setStatusBarTintEnabled(true);//设置是否需要透明状态栏
            tintManager.setStatusBarTintResource(R.color.white);//设置默认状态栏颜色

            tintManager.setStatusBarTintColor(R.color.black);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports session start and pause to the analytics agent for each screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public String noNull(String str){
        // Both null and empty input return "".
        String s=TextUtils.isEmpty(str)?"":str;
        return s;
    }

    public void httpError(Response<JSONObject> response){

        Log.d("error","error");
        // The loading dialog is dismissed first so it never stays over the error message.
        DialogUtil.dismissLoadDialog();
        // A 401 reply means the login session has expired; any other failure shows a long toast
        // instead.
        if (response.getHeaders().getResponseCode()==401) {

            android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
            builder.setTitle("错误");
            builder.setMessage("登录超时！请重新登录！");
            builder.setPositiveButton(R.string.know,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }else {
            // The toast is passed to DialogUtil.showMyToast along with a 3000 millisecond value.
            DialogUtil.showMyToast(Toast.makeText(this,"连接超时，请返回重新进入！",Toast.LENGTH_LONG),3000);
        }



    }

    public void httpStatusError(ApiRespone apiRespone){
        // Only a non-null reply with a nonzero status and a non-empty message produces a toast;
        // everything else is ignored.
        if(apiRespone != null && apiRespone.status != 0){
            if(!TextUtils.isEmpty(apiRespone.message)){
                Toast.makeText(this,apiRespone.message,Toast.LENGTH_SHORT).show();
            }
        }
    }
}

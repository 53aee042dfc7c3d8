/*
 * Runs a two-step login and then asks for runtime permissions before opening the main screen. A
 * click first sends an unauthenticated GET (what 0). The response supplies an access token used to
 * encrypt the typed password, plus a session cookie. A POST with the username and encrypted
 * password follows (what 1), and both replies go through the one shared httpListener, which
 * branches on the what code. On success the user id, role, credentials and auto-login flag go to
 * shared preferences, the push alias is set, and permission request 100 is sent; the granted
 * callback opens MainActivity.
 */
package com.mw.smarttrip3.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.mw.smarttrip3.Model.Auth;
import com.mw.smarttrip3.Model.LoginRequest;
import com.mw.smarttrip3.Model.LoginResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.RSA1;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;
import com.vise.log.ViseLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private EditText et_UserName;
    private EditText et_Pwd;
    private Button btn_Login;
    private CheckBox cbAutoLogin;
    /**
     * Reused for both steps: it holds the auth GET first and is then replaced by the login POST
     * built in the what 0 branch.
     */
    private Request<JSONObject> request = null;
    private ProgressDialog dialog1;
    /**
     * Carries the username and the encrypted password into the POST body; the what 1 branch later
     * reads the password back from here to store it.
     */
    private LoginRequest loginrequest = new LoginRequest();
    private int type0 = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Written to preferences on every creation, before super.onCreate, so the stored "type0"
        // is always 1 once this screen has been shown.
        SharedPreferencesUtils.setParam(this, "type0", type0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_UserName=(EditText)findViewById(R.id.et_UserName);
        et_Pwd=(EditText)findViewById(R.id.et_Pwd);
        btn_Login=(Button)findViewById(R.id.btn_Login);
        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled for the whole chain; every failure branch and the
                // permission-denied callback re-enable it.
                btn_Login.setEnabled(false);
                // what 0 marks this as the auth step, so onSucceed routes its reply to the case 0
                // branch.
                request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/"+Constant.auth, RequestMethod.GET);
                CallServer.getRequestInstance().add(LoginActivity.this, 0, request, httpListener, true, true);
                // The dialog stays up through both requests and the permission prompt; it is
                // dismissed on an error, on denial, or in onDestroy after the granted path calls
                // finish.
                dialog1 = ProgressDialog.show(LoginActivity.this, "", "登录中，请稍候...", false);
            }
        });
        // Pre-fills the last username saved by a successful login; with nothing saved the field
        // shows the empty default.
        String userName= String.valueOf(SharedPreferencesUtils.getParam(this,"username",""));
        et_UserName.setText(userName);
        cbAutoLogin = (CheckBox) findViewById(R.id.cbrp);
        // Cleared here so the flag is only true after a reply with status "1" in this session.
        MyApp.isLogined=false;
    }

    public static void startActivityIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * Forwarding the result lets AndPermission dispatch it to the methods annotated with request
     * code 100.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Request code 100 matches the permission request sent after a successful login.
     */
    @PermissionYes(100)
    private void getLocationYes(List<String> grantedPermissions) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @PermissionNo(100)
    private void getLocationNo(List<String> deniedPermissions) {
        dialog1.dismiss();
        // A permission the user has denied permanently can only be granted from system settings,
        // so the settings dialog (code 300) is shown instead of asking again.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 300).show();
        }
        btn_Login.setEnabled(true);
    }
    @Override
    protected void onDestroy() {
        if (dialog1 != null) {
            dialog1.dismiss();
        }
        super.onDestroy();
    }

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            switch (what) {
                case 1:
                {
                    ViseLog.d("登录返回：","");
                    //response.get 获取后台返回的数据
                    ViseLog.json(String.valueOf(response.get()));
                    try {
                        String status=response.get().getString("status");
                        // Comparing from the literal side means a missing or null status falls
                        // into the failure branch and does not throw.
                        if("1".equals(status)){
                            MyApp.isLogined=true;
                            LoginResponse loginResponse= GsonUtils.GsonToBean(response.get().getString("content"), LoginResponse.class);
                            SharedPreferencesUtils.setParam(LoginActivity.this,"userid",String.valueOf(loginResponse.getUser_id()));
                            SharedPreferencesUtils.setParam(LoginActivity.this,"role",String.valueOf(loginResponse.getRole()));
                            SharedPreferencesUtils.setParam(LoginActivity.this,"username",et_UserName.getText().toString());
                            // The stored password is the value encrypted with the token, not the
                            // typed text.
                            SharedPreferencesUtils.setParam(LoginActivity.this,"userpwd",loginrequest.getUser_pass());
                            SharedPreferencesUtils.setParam(LoginActivity.this,"isAutoLogin",cbAutoLogin.isChecked());
                            // The push alias is the numeric user id as a string, so pushes can
                            // target this account.
                            setJPushSetting(String.valueOf(loginResponse.getUser_id()));
                            AndPermission.with(LoginActivity.this)
                                    .requestCode(100)
                                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .send();

                        }else {
                            //登录失败
                            MyApp.isLogined=false;
                            //获取返回的错误信息
                            String message=response.get().getString("message");
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                            dialog1.dismiss();
                            btn_Login.setEnabled(true);

                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        dialog1.dismiss();
                        Toast.makeText(LoginActivity.this,"登录超时！", Toast.LENGTH_LONG).show();
                        btn_Login.setEnabled(true);
                    }
                }
                break;
                case 0:
                {
                    try {
                        Log.d("RSA验证返回：","");
                        ViseLog.json(String.valueOf(response.get()));
                        Auth auth= GsonUtils.GsonToBean(response.get().getString("content"), Auth.class);
                        //用返回的access_token加密密码
                        String pwd= RSA1.encrypt0(et_Pwd.getText().toString(),auth.getAccess_token());
                        request= NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/"+Constant.userlogin, RequestMethod.POST);
                        loginrequest.setUser_name(et_UserName.getText().toString());
                        loginrequest.setUser_pass(pwd);
                        String json=GsonUtils.BeanToGson(loginrequest);
                        request.setDefineRequestBodyForJson(json);
                        ViseLog.d("登录请求参数：" + json);

                        // Only the first cookie of the auth reply is kept as the session id; it is
                        // also saved to preferences for later sessions.
                        if (response.getHeaders().getCookies().size() != 0) {
                            MyApp.cookie = response.getHeaders().getCookies().get(0).getValue();
                            SharedPreferencesUtils.setParam(LoginActivity.this, "cookie",MyApp.cookie);
                        }
                        // With no cookie in the reply, the value already in MyApp.cookie is sent;
                        // the request then goes out as what 1, which the case 1 branch handles.
                        request.addHeader("Cookie", "JSESSIONID="+MyApp.cookie);

                        //第二个参数：what区分不同的请求
                        CallServer.getRequestInstance().add(LoginActivity.this, 1, request, httpListener, true, true);
                    } catch(JSONException e){
                        e.printStackTrace();
                        dialog1.dismiss();
                        Toast.makeText(LoginActivity.this,"登录超时！", Toast.LENGTH_LONG).show();
                        btn_Login.setEnabled(true);
                    } }
                // Reached by the fall-through from case 0 and by any other what code; it only
                // leaves the switch.
                default:
                    break;
            }
        }
        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            dialog1.dismiss();
            Toast.makeText(LoginActivity.this,"登录超时！", Toast.LENGTH_LONG).show();
            ViseLog.d("error", "error");
            btn_Login.setEnabled(true);
        }
    };
    /**
     * Passing null for the tags and the callback sets only the alias.
     */
    private void setJPushSetting(String alias) {
        //设置别名
        JPushInterface.setAliasAndTags(this.getApplicationContext(), alias, null,null);
    }
}

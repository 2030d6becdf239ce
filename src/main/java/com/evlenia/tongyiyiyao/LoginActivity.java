/*
 * Signs a user in with phone and password: a GET request carries the shop id, encoded mobile and
 * encoded password as path segments. On a "success" reply, each customer field is copied into the
 * inherited preferencesUtil. The user id is then registered with Umeng analytics and as the JPush
 * alias, and the screen navigates back. Other buttons open the register or forgot-password screens
 * through ScreenManager, or close this screen. A loading dialog is shown while the request runs
 * and dismissed in both callbacks.
 */
package com.evlenia.tongyiyiyao;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.evlenia.loginregister.CustomerInfo;
import com.evlenia.loginregister.ParseLoginEntity;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.DialogUtils;
import com.evlenia.util.Static;

import ll.formwork.manager.ScreenManager;

/**
 * 用户登录界面
 * */
public class LoginActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Created in initView and shown only around the login request.
     */
    private Dialog dialog;

    private ImageButton bt_top_left;
    private TextView tv_top_mine;
    private ImageButton ib_top_mine;

    private EditText et_logintel; // 手机号
    private EditText et_loginpsw; // 密码

    private Button bt_loginin; // 登录
    private Button bt_registerin; // 去注册
    private Button bt_forgetpswfromlogin; // 忘记密码
    private Button bt_registerfromlogin; // 注册
    private Button bt_registerprotcol;// 注册协议

    private CustomizeToast customizeToast;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // initView assigns the views that setTitile and setOnClickListener then use, so it must
        // come first.
        initView();
        setTitile();
        setOnClickListener();
    }

    @Override
    protected void initView()
    {
        et_logintel = (EditText) findViewById(R.id.et_logintel);
        et_loginpsw = (EditText) findViewById(R.id.et_loginpsw);
        bt_loginin = (Button) findViewById(R.id.bt_loginin);
        bt_registerfromlogin = (Button) findViewById(R.id.bt_registerfromlogin);
        bt_forgetpswfromlogin = (Button) findViewById(R.id.bt_forgetpswfromlogin);
        bt_top_left = (ImageButton) findViewById(R.id.bt_top_left);
        customizeToast = new CustomizeToast(this);

        tv_top_mine = (TextView) findViewById(R.id.tv_top_mine);
        // The title text is set here, while setTitile only makes the back button visible.
        tv_top_mine.setText("登录");

        dialog = DialogUtils.createLoadingDialog(this);
    }

    private void setTitile()
    {
        bt_top_left.setVisibility(View.VISIBLE);
    }

    /**
     * 设置点击监听器
     */
    private void setOnClickListener()
    {
        bt_loginin.setOnClickListener(this);

        bt_registerfromlogin.setOnClickListener(this);
        bt_forgetpswfromlogin.setOnClickListener(this);
        bt_top_left.setOnClickListener(this);
    }

    /**
     * 按钮的回调
     */
    @Override
    public void onClick(View v)
    {
        // One Intent is built for each click; only the two navigation cases set its target class
        // and use it.
        Intent intent = new Intent();
        switch (v.getId())
        {
        case R.id.bt_loginin:

            getResult();

            break;

        case R.id.bt_registerfromlogin:// 跳转到注册界面

            intent.setClass(LoginActivity.this, RegisterActivity.class);
            // Both navigation cases go through ScreenManager.StartPage with the same true flag.
            ScreenManager.getScreenManager().StartPage(LoginActivity.this, intent, true);
            break;

        case R.id.bt_forgetpswfromlogin:
            intent.setClass(LoginActivity.this, ForgetPSWActivity.class);
            ScreenManager.getScreenManager().StartPage(LoginActivity.this, intent, true);

            break;

        case R.id.bt_top_left:

            finish();
            break;
        default:
            break;
        }

    }

    private void getResult()
    {
        StringBuilder sb = new StringBuilder();
        // There is no local check here; whatever the fields hold, once trimmed, is sent to the
        // server.
        final String mobile = et_logintel.getText().toString().trim();
        final String psw = et_loginpsw.getText().toString().trim();
        // 上传服务器数据

        sb.append(Static.URLPREFIX).append(Static.Login).append(Static.SHOPID).append("/") // shopid
                .append(Uri.encode(mobile)).append("/") // mobile
                .append(Uri.encode(psw)); // psw

        // Shown only after the URL is built; each callback dismisses it first.
        dialog.show();

        final String url = sb.toString();
        // A GET with no parameter array, unlike the POST requests on the forgot-password screen.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ParseLoginEntity>()
        {

            @Override
            public void onError(Request request, Exception e)
            {
                dialog.dismiss();
                Log.e("-LoginActivity-", "----回调失败----" + e.toString());

                CustomizeToast.SetToastShow("网络连接失败，请连接网络后重试");
            }

            @Override
            public void onResponse(ParseLoginEntity parseLoginEntity)
            {
                dialog.dismiss();
                Log.i("-LoginActivity-", "----回调成功----");
                Log.i("-LoginActivity-", "--------" + parseLoginEntity.toString());
                // Only an exact "success" retmsg counts as a login; anything else falls through to
                // the credentials message.
                if ("success".equals(parseLoginEntity.getRetmsg()))
                {
                    CustomizeToast.SetToastShow("登录成功");

                    // A success reply must carry data with customer info, because both are read
                    // here without null checks.
                    CustomerInfo cutomerInfo = parseLoginEntity.getData().getCustomerInfo();
                    Log.i("-LoginActivity-", "--------" + cutomerInfo.getPhotourl());
                    // The logged-in flag is set before the profile fields are copied.
                    preferencesUtil.setIsLog(true); // 设置登录成功
                    preferencesUtil.setactivestatus(cutomerInfo.getActivestatus());
                    preferencesUtil.setCITY(cutomerInfo.getCity());
                    preferencesUtil.setDETAILADDR(cutomerInfo.getDetailaddr());

                    preferencesUtil.setEMAIL(cutomerInfo.getEmail());
                    preferencesUtil.setGENDER(cutomerInfo.getGender());
                    preferencesUtil.setPhone(cutomerInfo.getMobile());
                    preferencesUtil.setNike(cutomerInfo.getNickname());
                    preferencesUtil.setPassword(cutomerInfo.getPassword());
                    preferencesUtil.setprovince(cutomerInfo.getProvince());
                    preferencesUtil.setSHOPID(cutomerInfo.getShopId());
                    preferencesUtil.setAddress(cutomerInfo.getStreet());
                    // The user id is stored twice, as LogId and UserId; the Umeng and JPush calls
                    // below read it back through getLogId.
                    preferencesUtil.setLogId(cutomerInfo.getUserid());
                    preferencesUtil.setUSERNAME(cutomerInfo.getUsername());
                    preferencesUtil.setZONE(cutomerInfo.getZone());
                    preferencesUtil.setUserId(cutomerInfo.getUserid());
                    preferencesUtil.setPHOTOURL(cutomerInfo.getPhotourl());

                    // 以用户ID登录友盟统计
                    MobclickAgent.onProfileSignIn(preferencesUtil.getLogId());

                    // The JPush alias is the user id; the tags are passed as null.
                    JPushInterface.setAliasAndTags(getApplicationContext(), preferencesUtil.getLogId(), null);

                    // As in the forgot-password screen, navigation runs first and then this screen
                    // finishes.
                    ScreenManager.getScreenManager().goBlackPage();
                    LoginActivity.this.finish();

                }
                else
                {
                    // Any reply that is not "success" is shown as a wrong account or password,
                    // whatever the server's message says.
                    CustomizeToast.SetToastShow("账号或者密码错误，请重新输入");
                }
            }
        });

    }

}

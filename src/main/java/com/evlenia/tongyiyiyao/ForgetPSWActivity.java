/*
 * Lets a user reset a forgotten password in two steps: ask the server to send a verification code
 * to a phone number, then submit the code with a new password. The get-code button checks the
 * phone length, starts a 60-second MyCount timer that locks the button, and posts to the auth-code
 * endpoint. The submit button reads the form, validates it locally with isValid, and posts the
 * encoded values as URL path segments. registerOver then matches the server's message against a
 * fixed success text. One loading dialog is shared: it is shown before each request and dismissed
 * on every outcome.
 */
package com.evlenia.tongyiyiyao;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evlenia.loginregister.ParseAuthCodeEntity;
import com.evlenia.loginregister.ParseRegisterEntity;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.DialogUtils;
import com.evlenia.util.Static;

import ll.formwork.manager.ScreenManager;

public class ForgetPSWActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Loading dialog created in initView, so initView must run before any click can show it.
     */
    private Dialog dialog;

    private ImageButton bt_top_left;
    private TextView tv_top_mine;
    private ImageButton ib_top_mine;

    private Button bt_registerin; // 提交
    private EditText et_registertel; // 手机号
    private EditText et_registerverify; // 验证码
    private EditText et_registerpsw; // 密码
    private EditText et_registerpswagain; // 确认密码
    private Button bt_getverify; // 获取验证码按钮

    /**
     * Last trimmed phone number checked by the get-code button; getAuthCode reads the field again
     * rather than using this value.
     */
    private String phone_input;

    private String mVerify = "";

    /**
     * Created on the first valid get-code tap and reused after that; each start() restarts the
     * same 60-second countdown, and onDestroy cancels it.
     */
    private MyCount mc;

    private CustomizeToast customizeToast;

    /**
     * Result codes returned by isValid and switched on in getResult.
     */
    private final int success = 0;// 校验通过
    private final int erro_passwordlegth = 1;// 密码长度错误
    private final int erro_verify = 2;// 验证码错误
    private final int erro_phone = 3;// 手机号格式错误
    private final int erro_passwordagainerro = 4;// 两次密码不一致

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpsw);
        customizeToast = new CustomizeToast(this);
        // initView must come first, because setTitle and setOnClickListener use the view fields it
        // assigns.
        initView();
        setTitle();
        setOnClickListener();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.bt_top_left:

            finish();

            break;

        case R.id.bt_registerin:


            getResult();

            break;

        case R.id.bt_getverify:

            phone_input = et_registertel.getText().toString().trim();
            // Only the length is checked, not the digits: a 10-character entry is rejected, and
            // any 11 or more characters pass.
            if ("".equals(phone_input) || phone_input.length() < 11)
            {
                CustomizeToast.SetToastShow(this.getResources().getString(R.string.phone_notnull));


            }
            else
            {
                if (mc == null)
                {
                    // 60000 ms in total with a tick every 1000 ms; MyCount turns each tick into
                    // the button's countdown label.
                    mc = new MyCount(60000, 1000);
                }
                // The timer starts before the request is sent, so the button stays locked for the
                // full minute even if sending fails.
                mc.start();
                getAuthCode();
            }

            break;
        default:
            break;
        }
    }

    /**
     * 1、获取输入的值 2、校验 3、数据上传 4、判断修改是否成功
     */
    public void getResult()
    {
        // The dialog is shown before validation, so each failing case below has to dismiss it
        // again.
        dialog.show();
        StringBuilder sb = new StringBuilder();
        String url = sb.append(Static.URLPREFIX).append(Static.REGISTER_URL).toString();
        String mobile = et_registertel.getText().toString().trim();
        String password = et_registerpsw.getText().toString().trim();
        String registerpswagain = et_registerpswagain.getText().toString().trim();
        String verify = et_registerverify.getText().toString().trim();

        switch (isValid(password, registerpswagain, verify))
        {
        case success:

            // 修改数据上传
            OkHttpClientManager.Param[] params = {};

            // Each value is Uri.encode'd so that characters such as '/' or spaces cannot split or
            // break the path: mobile 13800000000, code 1234 and password ab/cd give
            // .../13800000000/1234/ab%2Fcd.
            url = Static.URL_FORGETPSW + Static.SHOPID + "/" + Uri.encode(mobile) + "/" + Uri.encode(verify) + "/" + Uri.encode(password);

            // The parameter array is empty, so the values reach the server only through the path
            // built above.
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ParseRegisterEntity>()
            {

                @Override
                public void onError(Request request, Exception e)
                {
                    Log.i("RegisterActivity", "---注册失败---" + e.getMessage());
                    dialog.dismiss();
                    CustomizeToast.SetToastShow("修改失败，请检查网络连接");
                }

                @Override
                public void onResponse(ParseRegisterEntity parseRegisterEntity)
                {
                    Log.i("RegisterActivity", "---修改成功---" + parseRegisterEntity.getRetmsg());
                    dialog.dismiss();
                    // Success is decided by registerOver from the message text, not by reaching
                    // this callback.
                    registerOver(parseRegisterEntity); // 修改回调
                }
            }, params);

            break;

        case erro_passwordlegth:
            dialog.dismiss();
            CustomizeToast.SetToastShow("密码长度不正确，请重新输入");
            break;

        case erro_verify:
            dialog.dismiss();
            CustomizeToast.SetToastShow("验证码输入错误");
            break;




        case erro_passwordagainerro:
            dialog.dismiss();
            CustomizeToast.SetToastShow("两次密码输入不一致，请重新输入");
            break;




        default:
            break;
        }
    }

    /**
     * Checks run in order (length, match, empty code) and the first failure wins: password "abc"
     * with a different confirmation returns erro_passwordlegth.
     */
    private int isValid(String password, String registerpswagain, String verify)
    {
        if (null == password || password.length() < 6)
            return erro_passwordlegth;

        else if (!password.equals(registerpswagain))
            return erro_passwordagainerro;
        else if ("".equals(verify))
        {

            // Only emptiness is checked here; whether the code is correct is left to the server.
            return erro_verify;
        }


        return success;
    }

    /**
     * Success is detected by an exact match on the server's retmsg; any other text, including
     * errors, is shown as a toast and the user stays on this screen.
     */
    private void registerOver(ParseRegisterEntity parseRegisterEntity)
    {
        // 提示修改结果

        if ("密码修改成功!".equals(parseRegisterEntity.getRetmsg())) // 修改成功
        {

            // On success the ScreenManager call runs, this screen finishes, and the server's
            // message is still shown.
            ScreenManager.getScreenManager().goBlackPage();

            ForgetPSWActivity.this.finish();
            CustomizeToast.SetToastShow(parseRegisterEntity.getRetmsg());
        }
        else
        {
            CustomizeToast.SetToastShow(parseRegisterEntity.getRetmsg());
        }
    }

    /**
     * 为所有的按钮添加事件
     */
    private void setOnClickListener()
    {
        // These three are the only views given this listener, matching the ids handled in onClick.
        bt_top_left.setOnClickListener(this);
        bt_registerin.setOnClickListener(this);
        bt_getverify.setOnClickListener(this);
    }

    /**
     * 获得验证码
     */
    public void getAuthCode()
    {
        dialog.show();
        OkHttpClientManager.Param[] params = {};
        String mobile = et_registertel.getText().toString().trim();
        StringBuilder sb = new StringBuilder();
        // Builds URLPREFIX + URL_GETAUTHCODE + SHOPID + "/" + encoded mobile, then adds a fixed
        // trailing segment "2".
        String url = sb.append(Static.URLPREFIX).append(Static.URL_GETAUTHCODE).append(Static.SHOPID).append("/")
                .append(Uri.encode(mobile)).append("/2").toString();
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ParseAuthCodeEntity>()
        {

            @Override
            public void onError(Request request, Exception e)
            {
                Log.i("RegisterActivity", "---注册失败---" + e.getMessage());
                dialog.dismiss();
                CustomizeToast.SetToastShow("网络异常，发送失败");
            }

            @Override
            public void onResponse(ParseAuthCodeEntity parseAuthCodeEntity)
            {
                Log.i("RegisterActivity", "---验证码发送成功---");
                dialog.dismiss();
                // The server reports delivery with retmsg "success"; any other retmsg is shown to
                // the user as is.
                if ("success".equals(parseAuthCodeEntity.getRetmsg()))
                {
                    CustomizeToast.SetToastShow("验证码发送成功");
                }
                else
                {
                    CustomizeToast.SetToastShow(parseAuthCodeEntity.getRetmsg());
                }
            }
        }, params);
    }

    @Override
    protected void setTitle()
    {
        super.setTitle();

        bt_top_left.setVisibility(View.VISIBLE);
        tv_top_mine.setText("忘记密码");

        // INVISIBLE hides the right-hand button but keeps its space in the title layout.
        ib_top_mine.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        if (mc != null)
        {
            mc.cancel();
        }
    }

    @Override
    protected void initView()
    {
        super.initView();

        bt_top_left = (ImageButton) findViewById(R.id.bt_top_left);
        tv_top_mine = (TextView) findViewById(R.id.tv_top_mine);
        ib_top_mine = (ImageButton) findViewById(R.id.ib_top_mine);

        bt_registerin = (Button) findViewById(R.id.bt_registerin);
        et_registertel = (EditText) findViewById(R.id.et_registertel);
        et_registerverify = (EditText) findViewById(R.id.et_registerverify);
        et_registerpsw = (EditText) findViewById(R.id.et_registerpsw);
        et_registerpswagain = (EditText) findViewById(R.id.et_registerpswagain);
        bt_getverify = (Button) findViewById(R.id.bt_getverify);

        dialog = DialogUtils.createLoadingDialog(this);
    }

    /**
     * Inner class, so it can reach the activity's button and resources directly; it locks the
     * get-code button while counting and restores it when finished.
     */
    class MyCount extends CountDownTimer
    {

        public MyCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            bt_getverify.setEnabled(true);
            bt_getverify.setText("获取验证码");
            // On finish the button is re-enabled and gets back its original label and green
            // colour.
            bt_getverify.setTextColor(getResources().getColor(R.color.greentop));
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            bt_getverify.setEnabled(false);
            // Integer division drops the remainder: 59400 ms left shows "59秒后重试".
            bt_getverify.setText(millisUntilFinished / 1000 + "秒后重试");
            bt_getverify.setTextColor(getResources().getColor(R.color.gray_button));
        }
    }

}

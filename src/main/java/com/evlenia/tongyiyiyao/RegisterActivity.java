/*
 * Registers a new account with a phone number, an SMS verification code and a password. Requesting
 * a code first checks the phone length, then starts a 60-second MyCount countdown that disables
 * the code button, and calls getAuthCode. Registering runs isValid on the password, the repeated
 * password and the code; only a success result sends the request, with every value put into the
 * URL path. registerOver then reads the server's message to decide whether to leave the screen.
 * onCreate must call initView before setTitle and setOnClickListener, because both use the views
 * found there.
 */
package com.evlenia.tongyiyiyao;

import android.app.Dialog;
import android.content.Intent;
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

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private Button bt_registerin, bt_registerprotcol, bt_getverify;// 注册，用户协议，获取验证码
    private EditText et_registertel, et_registerverify, et_registerpsw,
            et_registerpswagain;//手机号，验证码，密码
    private ImageButton bt_top_left, ib_top_mine;
    private TextView tv_top_mine;
    private CustomizeToast customizeToast;
    private Dialog dialog;
    /**
     * Countdown created on the first code request and reused on later ones. onDestroy cancels it.
     */
    private MyCount mc;
    private String mVerify = "";
    /**
     * Set when a code is requested, only for the length check. getAuthCode reads the phone field
     * again itself.
     */
    private String phone_input;//手机号

    /**
     * Result codes returned by isValid and handled by getResult's switch.
     */
    private final int success = 0;// 密码符合
    private final int erro_passwordlegth = 1;// 密码长度错误
    private final int erro_verify = 2;// 验证码错误
    private final int erro_phone = 3;// 电话错误
    private final int erro_passwordagainerro = 4;
    private final int num_letter_error = 5;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        customizeToast = new CustomizeToast(this);
        initView();
        setTitle();
        setOnClickListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_registerin://注册
                getResult();
                break;
            case R.id.bt_getverify://得到验证码
                phone_input = et_registertel.getText()
                        .toString().trim();
                // The phone must be at least 11 characters after trimming. "1380013" (7
                // characters) is rejected, while longer input and non-digit characters get through
                // this check.
                if ("".equals(phone_input) || phone_input.length() < 11) {
                    CustomizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
                } else {
                    if (mc == null) {
                        mc = new MyCount(60000, 1000);
                    }
                    // The countdown starts before the request is sent, so the button is locked
                    // even if sending then fails.
                    mc.start();
                    getAuthCode();
                }
                break;
            case R.id.bt_top_left://返回
                finish();
                break;
            case R.id.bt_registerprotcol://用户协议
                String url = Static.UserXy;
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "用户协议");
                intent.setClass(this, CollectMedWebActivity.class);

                ScreenManager.getScreenManager().StartPage(this, intent, true);
                break;
            default:
                break;
        }
    }

    public void getResult() {
        // The dialog is shown before validation, so each failure case below must dismiss it.
        dialog.show();
        String urlRegister = Static.URLPREFIX + Static.REGISTER_URL;
        final String mobile = et_registertel.getText().toString().trim();
        final String password = et_registerpsw.getText().toString().trim();
        final String registerpswagain = et_registerpswagain.getText().toString().trim();
        final String verify = et_registerverify.getText().toString().trim();
        // Only the success code sends a request. Every other code closes the dialog and shows a
        // message.
        switch (isValid(password, registerpswagain, verify)) {
            case erro_passwordlegth:// 长度不对
                dialog.dismiss();
                CustomizeToast.SetToastShow("密码长度不正确，请重新输入");
                break;
            case num_letter_error:// 密码数字和字母
                dialog.dismiss();
                CustomizeToast.SetToastShow("密码请输入数字和字母的组合");
                break;
            case success:// 密码
                // The empty params array means no form body; everything goes in the path below.
                OkHttpClientManager.Param[] params = {};
                // The mobile number is used three times. For mobile 13800000000 the nickname
                // segment becomes "用户13800000000", followed by the fixed segment "1", the mobile
                // again, and the code.
                String url = urlRegister + Static.SHOPID + "/" + Uri.encode(mobile) + "/"
                        + Uri.encode(password) + "/用户" + Uri.encode(mobile) + "/1" + "/" + Uri.encode(mobile) + "/"
                        + Uri.encode(verify);
                OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ParseRegisterEntity>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("RegisterActivity", "---注册失败---" + e.getMessage());
                        dialog.dismiss();
                        CustomizeToast.SetToastShow("注册失败");
                    }

                    @Override
                    public void onResponse(ParseRegisterEntity t) {
                        Log.i("RegisterActivity", "---注册成功---" + t.getRetmsg());
                        dialog.dismiss();
                        // This toast appears for any response that parses. registerOver then
                        // decides from the message text whether the account was really created.
                        CustomizeToast.SetToastShow("注册成功");
                        registerOver(t);
                    }
                }, params);
                break;
            case erro_verify:// 验证码
                dialog.dismiss();
                CustomizeToast.SetToastShow("验证码输入错误");
                break;
            case erro_passwordagainerro:// 第二次密码
                dialog.dismiss();
                CustomizeToast.SetToastShow("两次密码输入不一致，请重新输入");
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins. For example, "abc12" fails on length
     * (5), "abcdefg" fails the digit-and-letter rule, "abc123" against "abc124" fails the repeat
     * check, and an empty code fails last. The -1 start value is replaced on every branch.
     */
    private int isValid(String password, String registerpswagain, String verify) {
        int rt = -1;// 返回值
        if (password == null || password.length() < 6 || password.length() > 20) { //密码长度
            rt = erro_passwordlegth;
        } else if (!match(password)) {
            rt = num_letter_error;
        } else if (!password.equals(registerpswagain)) {//重复密码
            rt = erro_passwordagainerro;
        } else if ("".equals(verify)) {//验证码
            rt = erro_verify;
        } else {
            rt = success;
        }
        return rt;
    }

    private void registerOver(ParseRegisterEntity t) {
        // Only an exact match with this message text leaves the screen through
        // ScreenManager.goBlackPage and finish(). Any other message keeps the form open and only
        // shows that message.
        if (t.getRetmsg().equals("注册成功!")) {
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            customizeToast.SetToastShow(t.getRetmsg());
        } else {
            customizeToast.SetToastShow(t.getRetmsg());
        }
    }

    private void setOnClickListener() {
        bt_top_left.setOnClickListener(this);
        bt_registerin.setOnClickListener(this);
        bt_registerprotcol.setOnClickListener(this);
        bt_getverify.setOnClickListener(this);
    }

    public void getAuthCode() {
        dialog.show();
        OkHttpClientManager.Param[] params = {};
        String mobile = et_registertel.getText().toString().trim();
        // The URL is built from the shop id, the encoded mobile number and a fixed final segment
        // "1". This is the same shape that getResult uses for its leading segments.
        String url = Static.URLPREFIX + Static.URL_GETAUTHCODE + Static.SHOPID
                + "/" + Uri.encode(mobile) + "/1";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ParseAuthCodeEntity>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i("RegisterActivity", "---注册失败---" + e.getMessage());
                dialog.dismiss();
                CustomizeToast.SetToastShow("网络异常，发送失败");
            }

            @Override
            public void onResponse(ParseAuthCodeEntity t) {
                Log.i("RegisterActivity", "---验证码发送成功---");
                dialog.dismiss();
                // A retmsg of "success" gives a fixed toast. Otherwise the server's message is
                // shown as is.
                if ("success".equals(t.getRetmsg())) {
                    CustomizeToast.SetToastShow("验证码发送成功");
                } else {
                    CustomizeToast.SetToastShow(t.getRetmsg());
                }
            }
        }, params);
    }

    protected void setTitle() {
        // The base class's setTitle runs first, and then this screen shows the back button, sets
        // its title and hides the right-hand icon.
        super.setTitle();
        bt_top_left.setVisibility(View.VISIBLE);
        tv_top_mine.setText("注册");
        ib_top_mine.setVisibility(View.INVISIBLE);
    }

    /**
     * *数字+字母,6到20位
     *
     * @param str 要验证的字符串
     * @return 是符合规定的
     */
    private boolean match(String str) {
        // The two lookaheads reject a password made only of digits or only of letters. The class
        // allows only ASCII letters and digits, 6 to 20 of them. "abc123" passes, while "123456",
        // "abcdef" and "abc_12" fail.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        return str.matches(regex);
    }

    /**
     * Drives the code button during the wait: each tick disables it and shows the seconds left,
     * and onFinish enables it again with the original label and colour.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            bt_getverify.setEnabled(true);
            bt_getverify.setText("获取验证码");
            bt_getverify.setTextColor(getResources().getColor(R.color.greentop));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bt_getverify.setEnabled(false);
            bt_getverify.setText(millisUntilFinished / 1000 + "秒后重试");
            bt_getverify.setTextColor(getResources().getColor(R.color.gray_button));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        bt_top_left = (ImageButton) findViewById(R.id.bt_top_left);
        tv_top_mine = (TextView) findViewById(R.id.tv_top_mine);
        ib_top_mine = (ImageButton) findViewById(R.id.ib_top_mine);
        bt_registerin = (Button) findViewById(R.id.bt_registerin);
        bt_registerprotcol = (Button) findViewById(R.id.bt_registerprotcol);
        et_registertel = (EditText) findViewById(R.id.et_registertel);
        et_registerverify = (EditText) findViewById(R.id.et_registerverify);
        et_registerpsw = (EditText) findViewById(R.id.et_registerpsw);
        et_registerpswagain = (EditText) findViewById(R.id.et_registerpswagain);
        bt_getverify = (Button) findViewById(R.id.bt_getverify);
        // The loading dialog is created here, after the views are looked up, and is shared by
        // getResult and getAuthCode.
        dialog = DialogUtils.createLoadingDialog(this);
    }
}

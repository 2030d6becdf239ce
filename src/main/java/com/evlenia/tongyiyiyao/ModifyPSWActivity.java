/*
 * Lets a logged-in user change the password. A change button or the header's save button runs
 * local checks on the new password and its confirmation. If they pass, the request is posted with
 * the shop id, the stored phone number and both passwords in the URL path. A loading dialog covers
 * the request. On the server's success message, stored account data is cleared and the user is
 * sent to the login screen.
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

import com.squareup.okhttp.Request;
import com.evlenia.loginregister.ParseModifyPSWEntity;
import com.evlenia.okhttputil.OkHttpClientManager;
import com.evlenia.util.CustomizeToast;
import com.evlenia.util.DialogUtils;
import com.evlenia.util.Static;

import ll.formwork.manager.ScreenManager;

public class ModifyPSWActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_oldpsw,et_newpsw,et_confirmpsw;
	private ImageButton bt_top_left;
	private TextView tv_top_mine;
	
	private Button bt_modifypsw;
	
	private CustomizeToast customizeToast;
	
	/**
	 * Result codes from isValid, handled by the switch in modifyPsw; isValid only returns 0, 1, 4
	 * and 5.
	 */
	private final int success = 0;
	private final int erro_passwordlegth = 1;
	private final int erro_verify = 2;
	private final int erro_phone = 3;
	private final int erro_passwordagainerro = 4;
	private final int num_letter_error = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypsw);
		
		initView();
	}
	@Override
	public void initView() {
		et_oldpsw = (EditText) findViewById(R.id.et_oldpsw);
		et_newpsw = (EditText) findViewById(R.id.et_newpsw);
		et_confirmpsw = (EditText) findViewById(R.id.et_confirmpsw);
		
		bt_top_left = (ImageButton) findViewById(R.id.bt_top_left);
		tv_top_mine = (TextView) findViewById(R.id.tv_top_mine);
		bt_modifypsw = (Button) findViewById(R.id.bt_modifypsw);
		// The header's right button is relabelled as save and does the same as the main change
		// button.
		Button bt_map = (Button) findViewById(R.id.bt_map);
		bt_map.setOnClickListener(this);
		bt_map.setText("保存");
		bt_map.setVisibility(View.VISIBLE);
		tv_top_mine.setText("修改密码");
		bt_top_left.setVisibility(View.VISIBLE);
		bt_modifypsw.setOnClickListener(this);
		bt_top_left.setOnClickListener(this);
		customizeToast = new CustomizeToast(this);
		dialog = DialogUtils.createLoadingDialog(this);
	}
	
	/**
	 * The loading dialog is created in initView, so modifyPsw needs initView to have run first.
	 */
	private Dialog dialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_modifypsw:
			modifyPsw();
			break;
		case R.id.bt_top_left:
			this.finish();
			break;
		case R.id.bt_map:
			modifyPsw();
			break;
		default:
			break;
		}
	}
	/**
	 * 登出
	 */
	private void loginOut(){
		//清除账号信息
		preferencesUtil.setIsLog(false);
		// Resets each stored account field to an empty string after clearing the login flag, so
		// later screens see a logged-out user.
		preferencesUtil.setactivestatus("");
		preferencesUtil.setCITY("");
		preferencesUtil.setDETAILADDR("");
		preferencesUtil.setEMAIL("");
		preferencesUtil.setGENDER("");
		preferencesUtil.setPhone("");
		preferencesUtil.setNike("");
		preferencesUtil.setPassword("");
		preferencesUtil.setprovince("");
		preferencesUtil.setSHOPID("");
		preferencesUtil.setAddress("");
		preferencesUtil.setLogId("");
		preferencesUtil.setUSERNAME("");
		preferencesUtil.setZONE("");
	}
	
	private void transToLoginActivity(){
		Intent intent = new Intent();
		intent.setClass(ModifyPSWActivity.this, LoginActivity.class);
		ScreenManager.getScreenManager().StartPage(ModifyPSWActivity.this,intent, true);
	}
	
	private void modifyPsw(){
		// The dialog is shown before validation, so every handled result branch below dismisses
		// it.
		dialog.show();
		String oldPsw = et_oldpsw.getText().toString().trim();
		String newPassword = et_newpsw.getText().toString().trim();
		String confirmpsw = et_confirmpsw.getText().toString().trim();
		// Uri.encode percent-escapes characters such as "/" so a password cannot split the path
		// into extra segments; the old password only goes to the server and is never checked here.
		String url = Static.URL_UPDATEPSW+Static.SHOPID+"/"+preferencesUtil.getPhone()+"/"+Uri.encode(oldPsw)+"/"+Uri.encode(newPassword);
		switch (isValid(newPassword,confirmpsw)) {
		case success:	//校验通过
			OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<ParseModifyPSWEntity>() {
				@Override
				public void onError(Request request, Exception e) {
					dialog.dismiss();
					Log.i("RegisterActivity", "---修改失败---" + e.getMessage());
					CustomizeToast.SetToastShow("修改失败");
				}

				@Override
				public void onResponse(ParseModifyPSWEntity parseModifyPSWEntity) {
					dialog.dismiss();
					Log.i("RegisterActivity", "---修改成功---" + parseModifyPSWEntity.getRetmsg());
					// Success is recognised only by an exact match of the server's message text;
					// any other message shows the error text from the response data.
					if("密码修改成功!".equals(parseModifyPSWEntity.getRetmsg())){
						CustomizeToast.SetToastShow("密码修改成功!");
						loginOut();
						transToLoginActivity();
						// Finishing removes this screen, so going back from login does not return
						// to the change form.
						finish();
					}else{
						CustomizeToast
								.SetToastShow("密码修改失败!"+parseModifyPSWEntity.getData().getError());
					}
				}
			});
			break;
		case erro_passwordlegth:
			dialog.dismiss();
			CustomizeToast.SetToastShow("密码长度不正确，请重新输入");
			break;
		case erro_passwordagainerro:
			dialog.dismiss();
			CustomizeToast.SetToastShow("两次密码输入不一致，请重新输入");
			break;
		case num_letter_error:
			dialog.dismiss();
			CustomizeToast.SetToastShow("密码请输入数字和字母的组合");
			break;
		default:
			break;
		}
	}
	/**
	 * Checks run in order: length from 6 to 20, then the letter/digit rule, then the match with
	 * the confirmation. For example, "123456" fails the second check, while "abc123" with
	 * confirmation "abc124" fails the third.
	 */
	private int isValid(String password, String registerpswagain){
		if(password!=null && password.length() >= 6 && password.length() <= 20){
			if(match(password)){
				if(!password.equals(registerpswagain)){
					return erro_passwordagainerro;
				}else{
					return success;
				}
			}else{
				return num_letter_error;
			}
		}else{
			return erro_passwordlegth;
		}
	}
	private boolean match(String value){
		// The two lookaheads reject strings made only of digits or only of letters, so at least
		// one of each is needed, with nothing but ASCII letters and digits allowed, 6 to 20
		// characters long.
		String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
        return value.matches(regex);
	}
}

/*
 * Builds its own screen in onCreate and wires three buttons in initView to a single onClick. The
 * password button opens ModifyPSWActivity through ScreenManager. Logout calls
 * preferencesUtil.clean(), shows a toast, calls goBlackPage and finishes. The back button only
 * calls goBlackPage and finishes.
 */
package com.evlenia.tongyiyiyao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlenia.util.CustomizeToast;

import ll.formwork.manager.ScreenManager;

/**
 * 设置：修改密码、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// initView runs after setContentView because the views it looks up must exist first.
		initView();
	}

	@Override
	protected void initView() {
		// The new instance is not kept. The toast on logout goes through the static SetToastShow.
		new CustomizeToast(this);
		ImageButton bt_top_left = (ImageButton) findViewById(R.id.bt_top_left);
		bt_top_left.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_top_mine)).setText("设置");
		findViewById(R.id.bt_setting_modifypsw).setOnClickListener(this);
		findViewById(R.id.bt_setting_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_setting_modifypsw:
			Intent intent = new Intent(this, ModifyPSWActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.bt_setting_logout:
			preferencesUtil.clean();
			CustomizeToast.SetToastShow("已退出登录");
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.bt_top_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}
}

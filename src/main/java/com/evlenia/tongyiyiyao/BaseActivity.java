/*
 * Serves as the common base for the app's screens. Each creation refreshes shared static state
 * (context, a main-thread Handler, the stored login and shop IDs), measures the screen into Static
 * once, and initializes the shared image loader with a memory cache and a disc cache. Subclasses
 * call super.onCreate before building their views, so these statics are ready. Resume and pause
 * are reported to the analytics agent. The back key either finishes the current screen or, when
 * ScreenManager.goBlackPage() returns false, runs a two-press exit that kills the process.
 */
package com.evlenia.tongyiyiyao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.evlenia.util.SharedPreferencesUtil;
import com.evlenia.util.Static;
import com.evlenia.util.UserHelper;

import java.io.File;
import java.lang.reflect.Field;

import ll.formwork.manager.ScreenManager;

public class BaseActivity extends FragmentActivity {
	private File cacheDir;
	public ImageLoader mImagerLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;
	/**
	 * These statics are overwritten by every subclass's onCreate, so they always reflect the most
	 * recently created screen.
	 */
	public static SharedPreferencesUtil preferencesUtil;
	public static Context context;
	public static String loginID;
	public static String shopID;
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept statically so that OnEventExit's toast can be shown without holding an Activity
		// reference.
		context = getBaseContext();
		// Created on the main thread, so runnables posted to it, such as the 2-second exit reset,
		// run on the UI thread.
		handler = new Handler();
		preferencesUtil = new SharedPreferencesUtil(BaseActivity.this);
		loginID = preferencesUtil.getLogId();
		shopID = preferencesUtil.getSHOPID();
		// 创建文件路径
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "tongyiyiyao/imgCache");
		//===============获取屏幕参数，并写入Static类================//
		getScreen();
		
		// 创建配置参数
		ImageLoaderConfiguration config = new ImageLoaderConfiguration
				.Builder(context)
				.memoryCacheExtraOptions(480, 800) // maxwidth, max height，即保存的每个缓存文件的最大长宽  
				.threadPoolSize(3)             //线程池内加载的数量  
				.threadPriority(Thread.NORM_PRIORITY-2) //线程优先级  
				.denyCacheImageMultipleSizesInMemory()  
				//设置内存缓存
				.memoryCache(new UsingFreqLimitedMemoryCache(2*1024*1024))
				// 缓存的内容大小
				.memoryCacheSize(2*1024*1024)
				.discCache(new UnlimitedDiscCache(cacheDir))
				// 1000 files cached
				.discCacheFileCount(1000)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				// 打印Log开关
				.writeDebugLogs().build();
		// 初始化其他配置参数
		mImagerLoader.init(config);
		// The framework's onCreate runs only after the statics and the image loader are prepared.
		super.onCreate(savedInstanceState);
	}

	protected void setTitle() {
		
	}

	

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent can record this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
       MobclickAgent.onPause(this);
    }


    protected void initView() {
		
	}
	// 监听（退出）手机上的物理键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed by returning true; every other key falls through to the
		// framework.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// When goBlackPage returns true, only this screen closes; when it returns false,
				// the double-press exit logic takes over.
				if (ScreenManager.getScreenManager().goBlackPage())
					finish();
				else
					OnEventExit();
				break;
			default:
				break;
			}
			flag = true;
		} else {

			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	
	public void OnEventExit() {
		// On the first press the flag is armed, a hint is shown, and the flag is disarmed after
		// 2000 ms; a second press inside that window reaches the else branch.
		if (!UserHelper.getIsExit()) {
			UserHelper.setIsExit(true);
			Toast.makeText(context, "再按一次返回键退出",Toast.LENGTH_SHORT).show();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					UserHelper.setIsExit(false);
				}
			}, 2000);
		} else {
			UserHelper.setIsExit(false);
			// Clears the tracked activities and reports the kill to analytics before the process
			// is terminated by its own pid.
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			MobclickAgent.onKillProcess(this);  
			android.os.Process.killProcess(android.os.Process.myPid());//杀死当前进程
		}
	}
	
	private void getScreen() {
		// The screen is measured once: after windos_With_ becomes non-zero, later activities reuse
		// the stored values.
		if(Static.windos_With_==0){
			Static.statusBarHeight_ = GetStatusBarHeight();//状态栏高度
			Static.windos_With_ = GetWidth();///屏幕宽度
			Static.windos_Height_ = GetHeight();///屏幕高度
			Static.titleBarHeight_ = GetTitleBarHeight_();
			// The content height excludes the status bar and the fixed title bar, for example 1280
			// - 50 - 50 = 1180.
			Static.view_Height_ = Static.windos_Height_-Static.statusBarHeight_-Static.titleBarHeight_;
			
		}
		Log.d("tqm","屏幕宽度====="+GetWidth()+"====屏幕的高度===="+GetHeight());
	}
	
	public int GetWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	public int GetHeight(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	public int GetTitleBarHeight_(){
		// A fixed pixel value rather than a measured one.
		return 50;
	}
	
	// 通过反射读取系统 status_bar_height 资源
	public int  GetStatusBarHeight(){
		// Stays 0 if the internal resource class or field cannot be read, so callers get 0 instead
		// of an exception.
		int statusBarHeight = 0;
		try
		{
		Class<?> c = Class.forName("com.android.internal.R$dimen");
		Object obj = c.newInstance();
		Field field = c.getField("status_bar_height");
		// The field holds a resource id, and getDimensionPixelSize converts that dimension into
		// pixels for this device.
		int x = Integer.parseInt(field.get(obj).toString());
		statusBarHeight = getResources().getDimensionPixelSize(x);
		}
		catch(Exception e1)
		{
		e1.printStackTrace();
		}
		return statusBarHeight;	
	}
}

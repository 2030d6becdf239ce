/*
 * Holds app-wide constants and shared mutable state. HOST is built once, when the class loads,
 * from the system property shop.port, with 8089 as the default. Every API and web URL appends a
 * path to it. The screen sizes and the four tab flags are plain static fields with no initializer,
 * so they start at 0 and false. getVersionName returns the installed package's versionName, or an
 * empty string when the package is not found.
 */
package com.evlenia.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 全局常量：服务器地址、接口地址、屏幕参数和底部选中状态
 */
public class Static {

	/** 商城服务器，默认本机；端口由设置 shop.port 给出 */
	public static final String HOST = "http://127.0.0.1:" + System.getProperty("shop.port", "8089") + "/";

	/**
	 * SignedRequest signs each GET with md5 of APP_ID, then SECRET_KEY, then the timestamp, and
	 * also sends APP_ID as the appId header.
	 */
	public static final String APP_ID = "tyyy-android";
	public static final String SECRET_KEY = "tyyy-secret-2016";
	/**
	 * Appended to URL_HOME and URL_GOODTYPE to form the shop's request URLs; for example, URL_HOME
	 * + SHOPID ends in app/home/1001.
	 */
	public static final String SHOPID = "1001";

	// ===============接口================
	public static final String URLPREFIX = HOST + "app/";
	/**
	 * These three hold only a path segment without URLPREFIX, unlike the API constants below them.
	 */
	public static final String Login = "login/";
	public static final String REGISTER_URL = "register/";
	public static final String URL_GETAUTHCODE = "authCode/";
	public static final String URL_FORGETPSW = URLPREFIX + "forgetPassword/";
	public static final String URL_UPDATEPSW = URLPREFIX + "updatePassword/";
	public static final String URL_UPDATECUSTOMERINFO = URLPREFIX + "updateCustomerInfo/";
	public static final String URL_UPLOADUSERPHOTO = URLPREFIX + "uploadUserPhoto/";
	public static final String countCarGoodsNumOfUser = URLPREFIX + "countCarGoodsNumOfUser/";
	public static final String URL_SEARCHKEY = URLPREFIX + "searchGoods/";
	public static final String URL_ANTOSERACH = URLPREFIX + "autoSearch/";
	public static final String URL_HOME = URLPREFIX + "home/";
	public static final String URL_GOODTYPE = URLPREFIX + "goodTypes/";
	public static final String IMAGEURLPREFIX = HOST + "images/";

	// ===============网页================
	public static final String WEBPREFIX = HOST + "web/";
	/**
	 * Each of these ends in ?params=, so a value is appended to it. A DESUtil.desCrypto hex string
	 * can be appended without URL escaping, because it holds only 0-9 and a-f.
	 */
	public static final String SHOPCARTPREFIX = WEBPREFIX + "car.jsp?params=";
	public static final String URL_PRODETAILS = WEBPREFIX + "proDetails.jsp?params=";
	public static final String SEARCHMEDPREFIX = WEBPREFIX + "goodsList.jsp?params=";
	public static final String COUPONINFO = WEBPREFIX + "couponInfo.jsp?params=";
	public static final String COUPONLIST = WEBPREFIX + "couponList.jsp?params=";
	public static final String MY_ORDER = WEBPREFIX + "myOrder.jsp?params=";
	public static final String YXT_NEWADDRESS = WEBPREFIX + "address.jsp?params=";
	public static final String URL_FEEDBACK = WEBPREFIX + "feedback.jsp?params=";
	public static final String URL_MYMESSAGE = WEBPREFIX + "myMessage.jsp?params=";
	/**
	 * These pages take no ?params= suffix and are used as fixed addresses.
	 */
	public static final String URL_NEARBY = WEBPREFIX + "nearby.jsp";
	public static final String URL_NEARBYMAP = WEBPREFIX + "nearbyMap.jsp";
	public static final String UserXy = WEBPREFIX + "agreement.jsp";
	public static final String ShardURL = WEBPREFIX + "share.jsp?params=";

	// ===============屏幕参数================
	public static int windos_With_;
	/**
	 * Like windos_With_, these values stay 0 until something assigns them.
	 */
	public static int windos_Height_;
	public static int statusBarHeight_;
	public static int titleBarHeight_;
	public static int view_Height_;

	// ===============底部选中================
	public static boolean isHomeSelected;
	/**
	 * Like isHomeSelected, these default to false. Nothing here keeps only one of them true at a
	 * time.
	 */
	public static boolean isSearchMedSelected;
	public static boolean isShoppingCartSelected;
	public static boolean isMineSelected;

	public static String getVersionName(Context context) {
		try {
			// Flag 0 asks for no extra package details. versionName can itself be null when the
			// manifest sets none.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// NameNotFoundException is checked, so it has to be caught, and an empty string is
			// returned in its place.
			return "";
		}
	}
}

/*
 * Stores user and app settings in the private SharedPreferences file "config", with a getter and
 * setter for each key constant. Every setter writes through the one editor made in the constructor
 * and calls commit(), so the value is written synchronously before the setter returns. Getters
 * return a default for each key when nothing is stored: mostly "", but "0" for several counter and
 * time keys, and false for the booleans. Accessor names and keys do not always match:
 * getPassword/setPassword use the "isfirst" key, and getisFirst/setisFirst keep a boolean under
 * "password".
 */
package com.evlenia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	public static final String USERNAME = "username";
	public static final String ISFIRST = "isfirst";
	public static final String PASSWORD = "password";
	public static final String PHONE = "phone";
	public static final String WPHONE = "wphone";
	public static final String ADDRESS = "address";
	public static final String NIKE = "nike";
	public static final String USERIMG = "userimg";
	public static final String LOGID = "logid";
	public static final String USERID = "userid";
	public static final String PASSWORDID = "passwordid";
	public static final String ISLOG = "islog";
	public static final String SBKH = "sbkh";
	public static final String SETGESHI = "geshi";
	public static final String DONGTAIQIANG = "dongtaiqiang";
	public static final String Item4 = "item4";
	public static final String PUSHID = "pushid";
	public static final String guide = "guide";
	public static final String TIME = "time";
	public static final String SEX = "sex";
	public static final String XQREDPOINT = "xqredpoint";
	public static final String POINTTIME = "pointtime";
	public static final String PLPOINTTIME = "plpointtime";
	public static final String MOREPOINTTIME = "morepointtime";
	public static final String MOREPOINTTIMENEW = "morepointtimenew";
	public static final String ISHXUSER = "ishxuser";
	public static final String TZPOINTTIME = "tzpointtime";
	public static final String signnum = "signnum";
	public static final String signtime = "signtime";
	public static final String PROVINCE = "province";
	public static final String CITY = "city";
	public static final String DETAILADDR = "detailaddr";
	public static final String ACTIVESTATUS = "activestatus";
	/**
	 * The stored key is "shopId" in mixed case, unlike most other keys.
	 */
	public static final String SHOPID = "shopId";
	public static final String EMAIL = "email";
	public static final String GENDER = "gender";
	public static final String PHOTOURL = "photourl";
	public static final String ZONE = "zone";

	/**
	 * One editor is shared by all setters; each commit writes whatever it has pending.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;

	public SharedPreferencesUtil(Context context) {
		// MODE_PRIVATE limits the file to this app; every instance opens the same "config" file.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	public void setZONE(String zone) {
		editor.putString(ZONE, zone);
		editor.commit();
	}
	public String getZONE(){
		return sp.getString(ZONE, "");
	}
	public String getPHOTOURL(){
		return sp.getString(PHOTOURL, "");
	}
	public void setPHOTOURL(String photourl) {
		// The stored value is the image prefix plus the argument. For example, "a.jpg" is saved as
		// the prefix followed by "a.jpg", and getPHOTOURL returns that whole string.
		editor.putString(PHOTOURL, Static.IMAGEURLPREFIX + photourl);
		editor.commit();
	}
	
	public void setUSERNAME(String username) {
		editor.putString(USERNAME, username);
		editor.commit();
	}
	public String getUSERNAME(){
		return sp.getString(USERNAME, "");
	}
	public void setSHOPID(String shopid) {
		editor.putString(SHOPID, shopid);
		editor.commit();
	}
	public String getSHOPID(){
		return sp.getString(SHOPID, "");
	}
	
	public void setprovince(String province) {
		editor.putString(PROVINCE, province);
		editor.commit();
	}
	public String getprovince(){
		return sp.getString(PROVINCE, "");
	}
	public void setGENDER(String gender) {
		editor.putString(GENDER, gender);
		editor.commit();
	}

	public String getGENDER() {
		return sp.getString(GENDER, "");
	}

	public void setEMAIL(String email) {
		editor.putString(EMAIL, email);
		editor.commit();
	}

	public String getEMAIL() {
		return sp.getString(EMAIL, "");
	}

	public void setDETAILADDR(String detailaddr) {
		editor.putString(DETAILADDR, detailaddr);
		editor.commit();
	}

	public String getDETAILADDR() {
		return sp.getString(DETAILADDR, "");
	}

	public void setCITY(String city) {
		editor.putString(CITY, city);
		editor.commit();
	}
	public String getCITY(){
		return sp.getString(CITY, "");
	}
	
	public void setactivestatus(String activestatus) {
		editor.putString(ACTIVESTATUS, activestatus);
		editor.commit();
	}

	public String getactivestatus() {
		return sp.getString(ACTIVESTATUS, "");
	}
	
	public void setSBKH(String sbkh) {
		editor.putString(SBKH, sbkh);
		editor.commit();
	}
	public String getSBKH(){
		// When unset, this returns the key name "sbkh" rather than an empty string.
		return sp.getString(SBKH, "sbkh");
	}
	public void setSETGESHI(String geshi) {
		editor.putString(SETGESHI, geshi);
		editor.commit();
	}
	public String getSETGESHI(){
		// Defaults to "0" when unset, as do getDONGTAIQIANG and the red-point and time getters
		// below.
		return sp.getString(SETGESHI, "0");
	}
	
	public String getDONGTAIQIANG(){
		return sp.getString(DONGTAIQIANG, "0");
	}
	public void setDONGTAIQIANG(String dongtaiqiang){
		editor.putString(DONGTAIQIANG, dongtaiqiang);
		editor.commit();
	}

	public String getitem4() {
		return sp.getString(Item4, "");
	}

	public void setitem4(String item4) {
		editor.putString(Item4, item4);
		editor.commit();
	}


	 /**
	  * Reads the "isfirst" key (ISFIRST), not the PASSWORD key.
	  */
	 public String getPassword(){
	 return sp.getString(ISFIRST, "");
	 }
	
	 public void setPassword(String password){
		 // Writes under "isfirst", the same key getPassword reads.
		 editor.putString(ISFIRST, password);
		 editor.commit();
	 }
	public String getPushId() {
		return sp.getString(PUSHID, "");
	}

	public void setPushId(String pushid) {
		editor.putString(PUSHID, pushid);
		editor.commit();
	}
	public String getguide() {
		return sp.getString(guide, "");
	}

	public void setguide(String guides) {
		editor.putString(guide, guides);
		editor.commit();
	}
	public String getTime() {
		return sp.getString(TIME, "");
	}

	public void setTime(String Time) {
		editor.putString(TIME, Time);
		editor.commit();
	}
	
	public String getSex() {
		return sp.getString(SEX, "");
	}
	
	public void setSex(String sex) {
		editor.putString(SEX, sex);
		editor.commit();
	}
	
	public String getXQRedPoint() {
		return sp.getString(XQREDPOINT, "0");
	}
	
	public void setXQRedPoint(String xqredpoint) {
		editor.putString(XQREDPOINT, xqredpoint);
		editor.commit();
	}
	
	public String getPointTime() {
		return sp.getString(POINTTIME, "0");
	}
	
	public void setPointTime(String pointtime) {
		editor.putString(POINTTIME, pointtime);
		editor.commit();
	}
	

	public String getTZPointTime() {
		return sp.getString(TZPOINTTIME, "0");
	}
	
	public void setTZPointTime(String tzpointtime) {
		editor.putString(TZPOINTTIME, tzpointtime);
		editor.commit();
	}
	

	public String getMorePointTime() {
		return sp.getString(MOREPOINTTIME, "0");
	}
	
	public void setMorePointTime(String morepointtime) {
		editor.putString(MOREPOINTTIME, morepointtime);
		editor.commit();
	}
	

	public String getISHXUSER() {
		return sp.getString(ISHXUSER, "0");
	}
	
	public void setISHXUSER(String isxuser) {
		editor.putString(ISHXUSER, isxuser);
		editor.commit();
	}
	

	public String getMorePointTimeNew() {
		return sp.getString(MOREPOINTTIMENEW, "0");
	}
	
	public void setMorePointTimeNew(String morepointtimenew) {
		editor.putString(MOREPOINTTIMENEW, morepointtimenew);
		editor.commit();
	}
	

	public String getPLPointTime() {
		return sp.getString(PLPOINTTIME, "0");
	}
	
	public void setPLPointTime(String plpointtime) {
		editor.putString(PLPOINTTIME, plpointtime);
		editor.commit();
	}
	

	/**
	 * Reads a boolean stored under "password" (PASSWORD); false until setisFirst has run.
	 */
	public boolean getisFirst() {
		return sp.getBoolean(PASSWORD, false);
	}

	public void setisFirst(boolean isFirst) {
		editor.putBoolean(PASSWORD, isFirst);
		editor.commit();
	}

	public String getWphone() {
		return sp.getString(WPHONE, "");
	}

	public void setWphone(String wphone) {
		editor.putString(WPHONE, wphone);
		editor.commit();
	}

	public String getPhone() {
		return sp.getString(PHONE, "");
	}

	public void setPhone(String phone) {
		editor.putString(PHONE, phone);
		editor.commit();
	}

	public String getAddress() {
		return sp.getString(ADDRESS, "");
	}

	public void setAddress(String address) {
		editor.putString(ADDRESS, address);
		editor.commit();
	}

	public String getNike() {
		// Defaults to "男" when no value is stored.
		return sp.getString(NIKE, "男");
	}

	public void setNike(String nike) {
		editor.putString(NIKE, nike);
		editor.commit();
	}

	public String getUserImg() {
		return sp.getString(USERIMG, "");
	}

	public void setUserImg(String userimg) {
		editor.putString(USERIMG, userimg);
		editor.commit();
	}

	/**
	 * ShoppingCartFragment puts this into its cart query; an unset id gives "loginId=" with
	 * nothing after it.
	 */
	public String getLogId() {
		return sp.getString(LOGID, "");
	}

	public void setLogId(String logid) {
		editor.putString(LOGID, logid);
		editor.commit();
	}
	
	public String getUserId() {
		return sp.getString(USERID, "");
	}
	public void setUserId(String userid) {
		editor.putString(USERID, userid);
		editor.commit();
	}
	
	public String getPasswordId() {
		// Kept under "passwordid", separate from the "isfirst" key used by getPassword.
		return sp.getString(PASSWORDID, "");
	}
	public void setPasswordId(String password) {
		editor.putString(PASSWORDID, password);
		editor.commit();
	}
	
	public String getsigntime() {
		return sp.getString(signtime, "");
	}

	public void setsigntime(String sign) {
		editor.putString(signtime, sign);
		editor.commit();
	}

	public String getsignnum() {
		return sp.getString(signnum, "");
	}

	public void setsignnum(String signnums) {
		editor.putString(signnum, signnums);
		editor.commit();
	}

	/**
	 * 获取是否登录
	 */
	public boolean getIsLog() {
		// false until setIsLog(true) has been committed.
		return sp.getBoolean(ISLOG, false);
	}

	/**
	 * 设置是否登录
	 * 
	 * @param islog
	 */
	public void setIsLog(boolean islog) {
		editor.putBoolean(ISLOG, islog);
		editor.commit();
	}

	/**
	 * Removes every key in "config", including the login flag, login id and settings, then
	 * commits.
	 */
	public void clean() {
		editor.clear();
		editor.commit();
	}
}

/*
 * Mutable bean holding one app record: string identifiers, version text and an update note, plus
 * one value each of the App_Release_Date and Create_Time types and an int flag. Every setter just
 * overwrites its field and every getter returns it unchanged, so nothing is checked, parsed or
 * copied.
 */
package com.evlenia.entity;

public class AppInfo{

	private String app_File_Url;
	private String app_Id;
	private String app_Name;
	private App_Release_Date app_Release_Date;
	private String app_Update_Content;
	/**
	 * Both version fields are text, so comparing them as strings misorders versions: "1.10" sorts
	 * before "1.9".
	 */
	private String app_Use_Min_Version;
	private String app_Version;
	private Create_Time create_Time;
	/**
	 * isuse is a primitive int, so a record that was never set reads 0 rather than null, and
	 * callers cannot tell "never set" from an explicit 0.
	 */
	private int isuse;
	private String shop_Id;
	/**
	 * update_Time is a String while create_Time uses the Create_Time type, so the two timestamps
	 * must be read and compared in different ways.
	 */
	private String update_Time;
	public void setApp_File_Url(String app_File_Url) {
		this.app_File_Url = app_File_Url;
	}
	public String getApp_File_Url() {
		return app_File_Url;
	}

	public void setApp_Id(String app_Id) {
		this.app_Id = app_Id;
	}
	public String getApp_Id() {
		return app_Id;
	}

	public void setApp_Name(String app_Name) {
		this.app_Name = app_Name;
	}
	public String getApp_Name() {
		return app_Name;
	}

	public void setApp_Release_Date(App_Release_Date app_Release_Date) {
		this.app_Release_Date = app_Release_Date;
	}
	public App_Release_Date getApp_Release_Date() {
		return app_Release_Date;
	}

	public void setApp_Update_Content(String app_Update_Content) {
		this.app_Update_Content = app_Update_Content;
	}
	public String getApp_Update_Content() {
		return app_Update_Content;
	}

	public void setApp_Use_Min_Version(String app_Use_Min_Version) {
		this.app_Use_Min_Version = app_Use_Min_Version;
	}
	public String getApp_Use_Min_Version() {
		return app_Use_Min_Version;
	}

	public void setApp_Version(String app_Version) {
		this.app_Version = app_Version;
	}
	public String getApp_Version() {
		return app_Version;
	}

	public void setCreate_Time(Create_Time create_Time) {
		this.create_Time = create_Time;
	}
	public Create_Time getCreate_Time() {
		return create_Time;
	}

	public void setIsuse(int isuse) {
		this.isuse = isuse;
	}
	public int getIsuse() {
		return isuse;
	}

	public void setShop_Id(String shop_Id) {
		this.shop_Id = shop_Id;
	}
	public String getShop_Id() {
		return shop_Id;
	}

	public void setUpdate_Time(String update_Time) {
		this.update_Time = update_Time;
	}
	public String getUpdate_Time() {
		return update_Time;
	}

}

/*
 * Describes one app release record as a serializable bean of string fields plus two CreateDate
 * timestamps. Each is exposed through a plain getter and setter with no checks.
 */
package com.evlenia.loginregister;

import com.evlenia.homentityparse.CreateDate;

import java.io.Serializable;

public class AppInfo implements Serializable {
	private static final long serialVersionUID = -3754272393466557584L;
	private String appFileUrl;
	private String appId;
	private String appName;
	/**
	 * The release date is a string, while the creation and update times are CreateDate objects, so
	 * the two cannot be compared directly.
	 */
	private String appReleaseDate;
	private String appUpdateContent;
	/**
	 * Both version values are strings. Compared as text they order character by character, so "10"
	 * sorts before "9"; parse them before checking one against the other.
	 */
	private String appUseMinVersion;
	private String appVersion;
	/**
	 * The setters keep the caller's CreateDate references as given, so the bean shares those
	 * objects with whoever set them.
	 */
	private CreateDate createTime;
	/**
	 * Kept as a raw string. No conversion to a boolean happens here, so readers must decide which
	 * values count as true.
	 */
	private String isuse;
	private String shopId;
	private CreateDate updateTime;

	public String getAppFileUrl() {
		return appFileUrl;
	}

	public void setAppFileUrl(String appFileUrl) {
		this.appFileUrl = appFileUrl;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppReleaseDate() {
		return appReleaseDate;
	}

	public void setAppReleaseDate(String appReleaseDate) {
		this.appReleaseDate = appReleaseDate;
	}

	public String getAppUpdateContent() {
		return appUpdateContent;
	}

	public void setAppUpdateContent(String appUpdateContent) {
		this.appUpdateContent = appUpdateContent;
	}

	public String getAppUseMinVersion() {
		return appUseMinVersion;
	}

	public void setAppUseMinVersion(String appUseMinVersion) {
		this.appUseMinVersion = appUseMinVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public CreateDate getCreateTime() {
		return createTime;
	}

	public void setCreateTime(CreateDate createTime) {
		this.createTime = createTime;
	}

	public String getIsuse() {
		return isuse;
	}

	public void setIsuse(String isuse) {
		this.isuse = isuse;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public CreateDate getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(CreateDate updateTime) {
		this.updateTime = updateTime;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}

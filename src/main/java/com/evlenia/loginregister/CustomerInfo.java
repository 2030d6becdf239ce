/*
 * Serializable user profile reached as ParseLoginEntity.getData().getCustomerInfo(). It holds
 * address, contact, account, photo and activation fields, all as strings. Every field has a getter
 * and none has a setter, so an instance carries only what deserialization filled in. A field
 * absent from the input stays null, so callers should check before using one.
 */
package com.evlenia.loginregister;

import java.io.Serializable;

public class CustomerInfo implements Serializable {
	private static final long serialVersionUID = -2710643736215022197L;
	private String activestatus;
	private String city;
	private String detailaddr;
	private String email;
	private String gender;
	private String mobile;
	private String nickname;
	private String password;
	private String photourl;
	private String province;
	private String shopId;
	private String street;
	private String userid;
	private String username;
	private String zone;

	public String getActivestatus() {
		return activestatus;
	}

	public String getCity() {
		return city;
	}

	public String getDetailaddr() {
		return detailaddr;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getPhotourl() {
		return photourl;
	}

	public String getProvince() {
		return province;
	}

	public String getShopId() {
		return shopId;
	}

	public String getStreet() {
		return street;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getZone() {
		return zone;
	}
}

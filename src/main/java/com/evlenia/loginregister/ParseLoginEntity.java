/*
 * Wraps retcode, retmsg and a nested LoginData whose only content is a CustomerInfo. The profile
 * is reached as getData().getCustomerInfo(), and data stays null when the response carries none,
 * so check it first.
 */
package com.evlenia.loginregister;

import java.io.Serializable;

/**
 * 登录（及上传头像）接口返回
 */
public class ParseLoginEntity implements Serializable {
	private static final long serialVersionUID = 4286730561915522310L;
	private LoginData data;
	private String retcode;
	private String retmsg;

	public LoginData getData() {
		return data;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	/**
	 * Prints only the code and the message, leaving out data and so every profile field.
	 */
	@Override
	public String toString() {
		return "ParseLoginEntity [retcode=" + retcode + ", retmsg=" + retmsg + "]";
	}

	public static class LoginData implements Serializable {
		private static final long serialVersionUID = -1402536651207723046L;
		private CustomerInfo customerInfo;

		public CustomerInfo getCustomerInfo() {
			return customerInfo;
		}
	}
}

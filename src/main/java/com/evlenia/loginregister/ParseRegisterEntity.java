/*
 * Response holder with data, otherData, a code and a message. Only retmsg has a getter.
 */
package com.evlenia.loginregister;

import java.io.Serializable;

public class ParseRegisterEntity implements Serializable {
	private static final long serialVersionUID = -2814409114471009789L;
	private RegisterData data;
	private RegisterOtherData otherData;
	private String retcode;
	private String retmsg;

	public String getRetmsg() {
		return retmsg;
	}
}

/*
 * Response holder with a code and a message. Only retmsg is readable, so callers see just the
 * message text.
 */
package com.evlenia.loginregister;

import java.io.Serializable;

public class ParseAuthCodeEntity implements Serializable {
	private static final long serialVersionUID = -1146077295382899385L;
	private String retcode;
	private String retmsg;

	public String getRetmsg() {
		return retmsg;
	}
}

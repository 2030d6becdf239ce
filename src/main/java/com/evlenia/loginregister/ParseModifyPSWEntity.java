/*
 * Holds retcode, retmsg and a nested ErrorData. The failure reason is read as
 * getData().getError(), which needs data to be checked for null first.
 */
package com.evlenia.loginregister;

import java.io.Serializable;

/**
 * 修改密码、修改资料接口返回，失败时 data.error 说明原因
 */
public class ParseModifyPSWEntity implements Serializable {
	private static final long serialVersionUID = 6153472308734213517L;
	private ErrorData data;
	private String retcode;
	private String retmsg;

	public ErrorData getData() {
		return data;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public static class ErrorData implements Serializable {
		private static final long serialVersionUID = -6470229306817937035L;
		private String error;

		public String getError() {
			return error;
		}
	}
}

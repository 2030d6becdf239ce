/*
 * Serializable class with no instance state. It only exposes its fixed stream id.
 */
package com.evlenia.loginregister;

import java.io.Serializable;

public class RegisterOtherData implements Serializable {
	private static final long serialVersionUID = -5059963033256060877L;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}

/*
 * Serializable class with no instance state. It only exposes its fixed stream id.
 */
package com.evlenia.loginregister;

import java.io.Serializable;

public class RegisterData implements Serializable {
	private static final long serialVersionUID = -8935312722763659198L;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}

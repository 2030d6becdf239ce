/*
 * Serializable class with no instance fields; only its version constant and a static accessor
 * exist.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class OtherData implements Serializable{



	private static final long serialVersionUID = -3577043437872347654L;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}


}

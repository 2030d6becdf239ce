/*
 * Serializable wrapper around one HomeMessage. The field is named homeInfo but its accessors are
 * getHomeMess and setHomeMess, so property-based and field-based mapping see different names.
 */
package com.evlenia.homentityparse;

import java.io.Serializable;

public class HomeData implements Serializable {


    private static final long serialVersionUID = -1929351445851183504L;
    private HomeMessage homeInfo;

    public HomeMessage getHomeMess() {
       return homeInfo;
    }

    public void setHomeMess(HomeMessage homeMess) {
        this.homeInfo = homeMess;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }



}

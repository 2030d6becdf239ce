/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.evlenia.tongyiyiyao;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.evlenia.tongyiyiyao.permission.JPUSH_MESSAGE";
    }
}

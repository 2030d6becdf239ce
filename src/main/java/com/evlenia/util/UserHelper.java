/*
 * Keeps one static flag for the press-back-again-to-exit check; every caller reads and writes the
 * same value through the getter and setter.
 */
package com.evlenia.util;

/**
 * 退出标记：再按一次返回键退出
 */
public class UserHelper {
	private static boolean isExit = false;

	public static boolean getIsExit() {
		return isExit;
	}

	public static void setIsExit(boolean exit) {
		isExit = exit;
	}
}

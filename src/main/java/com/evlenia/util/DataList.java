/*
 * Declares an empty class with no fields or methods.
 */
package com.evlenia.util;

public class DataList {
}

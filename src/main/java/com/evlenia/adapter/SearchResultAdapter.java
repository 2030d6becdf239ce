/*
 * Declares an empty class with no supertype, fields or methods.
 */
package com.evlenia.adapter;

public class SearchResultAdapter {

}

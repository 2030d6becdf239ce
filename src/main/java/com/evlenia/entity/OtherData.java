/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.evlenia.entity;

public class OtherData {}

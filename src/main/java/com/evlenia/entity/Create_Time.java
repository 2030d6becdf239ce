/*
 * Declares an empty class with no fields or methods.
 */
package com.evlenia.entity;

public class Create_Time {
}

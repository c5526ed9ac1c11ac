/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.gartaria.android.communicationapp;

public class DataBindingInfo {

}

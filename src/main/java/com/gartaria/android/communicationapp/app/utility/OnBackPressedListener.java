/*
 * Lets a component react to a back press and return a boolean result to whoever dispatches it.
 */
package com.gartaria.android.communicationapp.app.utility;

public interface OnBackPressedListener {
    boolean onBackPressed();
}

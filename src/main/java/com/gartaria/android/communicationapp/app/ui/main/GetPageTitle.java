/*
 * Lets a page supply the string resource id used as its title.
 */
package com.gartaria.android.communicationapp.app.ui.main;

public interface GetPageTitle {
    int getPageTitle();
}

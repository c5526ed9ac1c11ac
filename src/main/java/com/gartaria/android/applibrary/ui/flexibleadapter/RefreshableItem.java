/*
 * Marks items that can refresh themselves, returning an int.
 */
package com.gartaria.android.applibrary.ui.flexibleadapter;

public interface RefreshableItem {
    int refresh();
}

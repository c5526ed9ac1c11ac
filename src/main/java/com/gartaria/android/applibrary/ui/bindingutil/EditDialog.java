/*
 * Contract for a showable dialog whose show call may throw any exception.
 */
package com.gartaria.android.applibrary.ui.bindingutil;

public interface EditDialog {

  public void show() throws Exception;
}

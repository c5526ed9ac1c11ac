/*
 * LiveData carrying Throwable values, with no behaviour beyond LiveData's own.
 */
package com.gartaria.android.communicationapp.app.utility;

import androidx.lifecycle.LiveData;

public class ErrorLiveData extends LiveData<Throwable> {
}

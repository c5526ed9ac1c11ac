package com.gartaria.android.communicationapp.app.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.LinkedList;
import java.util.List;

public class PermissionHelper {

    /**
     * Returns null, not an empty list, when every permission is granted.
     */
    public static List<String> getMissingPermissions(Context context, String ... permissions) {
        List<String> missingPermissions = null;
        for(String permission : permissions) {
            if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if(missingPermissions == null) {
                    missingPermissions = new LinkedList<>();
                }
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }

    /**
     * Request permissions and return Observable that emits :
     * - Each already granted permission (String)
     * - Then completes in case permissions are already all granted
     * - Or a {@link MissingPermissionError} if permissions are missing and cannot be requested
     *
     * @param activity active activity (used to get Context and for requesting permission if needed)
     * @param requestCode code used to request permission (see {@link Activity#requestPermissions(String[], int)})
     * @param permissions permissions to check
     * @return observable of granted permissions
     */
    public static Observable<String> requestMissingPermissions(final Activity activity,
                                                               final int requestCode,
                                                               final String ... permissions) {
        // Checks run on each subscription, so a later subscribe sees permissions granted since.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                List<String> missingPermissions = null;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        // Granted permissions are emitted before any request or error.
                        emitter.onNext(permission);
                    } else {
                        if (missingPermissions == null) {
                            missingPermissions = new LinkedList<>();
                        }
                        missingPermissions.add(permission);
                    }
                }
                if (missingPermissions == null || missingPermissions.isEmpty()) {
                    // A call with no permissions completes at once.
                    emitter.onComplete();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The observable stays open here: it neither completes nor errors. The outcome
                    // arrives through the activity's onRequestPermissionsResult with requestCode.
                    activity.requestPermissions(missingPermissions.toArray(new String[0]), requestCode);
                } else {
                    // Below Android M, permissions cannot be requested at runtime, so the missing
                    // ones are reported as an error.
                    emitter.onError(new PermissionHelper.MissingPermissionError(missingPermissions));
                }
            }
        });
    }

    /**
     * Carries the missing permission names; they also appear in the message.
     */
    private static class MissingPermissionError extends Exception {
        private final List<String> permissions;

        public MissingPermissionError(List<String> permissions) {
            super("Permissions are missing "+permissions.toString());
            this.permissions = permissions;
        }
    }
}

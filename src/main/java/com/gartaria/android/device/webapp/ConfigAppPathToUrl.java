package com.gartaria.android.device.webapp;

import androidx.annotation.NonNull;

import com.gartaria.android.device.device.impl.model.AppPathType;
import com.gartaria.android.device.webapp.exception.InvalidConfigAppException;

/**
 * Turns the app path configured on a TAP ("$N/" prefix of {@link AppPathType}, then the rest) into
 * what it names: a web address, the id of an Android app, or a page among the app's assets.
 */
public class ConfigAppPathToUrl {

    /**
     * The app path names an Android app to open; its URL is the app id.
     */
    public static final String PATH_PREFIX_ANDROID_ASSET = AppPathType.ANDROID_APP_ID.getRawValue();

    @NonNull
    public static String createFromConfigPath(String appPath) throws InvalidConfigAppException {
        for (AppPathType type : AppPathType.values()) {
            String prefix = type.getRawValue();
            if (appPath == null || !appPath.startsWith(prefix)) {
                continue;
            }
            String rest = appPath.substring(prefix.length());
            if (rest.isEmpty()) {
                throw new InvalidConfigAppException("app path " + appPath + " names no app");
            }
            switch (type) {
                case ANDROID_APP_ID:
                    return rest;
                case AAR_2:
                    return "file:///android_asset/" + rest;
                default:
                    return "https://" + rest;
            }
        }
        throw new InvalidConfigAppException("unknown app path type: " + appPath);
    }
}

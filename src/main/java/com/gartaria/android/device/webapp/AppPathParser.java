/*
 * Holds one app path string and returns it unchanged, as its first three characters, or converted
 * to a URL by ConfigAppPathToUrl; getURLWithDefault catches the conversion failure and returns the
 * caller's fallback instead.
 */
package com.gartaria.android.device.webapp;

import androidx.annotation.NonNull;

import com.gartaria.android.device.webapp.exception.InvalidConfigAppException;

public class AppPathParser {

    private final String appPath;

    public AppPathParser(@NonNull String appPath) {
        this.appPath = appPath;
    }

    public String getType() {
        // Throws StringIndexOutOfBoundsException when the path is shorter than three characters.
        return appPath.substring(0, 3);
    }

    public String getURL() throws InvalidConfigAppException {
        return ConfigAppPathToUrl.createFromConfigPath(appPath);
    }

    public String getUnresolvedPath() {
        return appPath;
    }

    public String getURLWithDefault(String defaultUrl) {
        try {
            return ConfigAppPathToUrl.createFromConfigPath(appPath);
        }
        catch (InvalidConfigAppException e) {
            return defaultUrl;
        }
    }

}

/*
 * Stand-in for the not-served library Crashlytics (com.crashlytics.android.core): the core settings the app builds;
 * the stand-in kit reports nothing, so they change nothing.
 */
package com.crashlytics.android.core;

public class CrashlyticsCore {
    public static class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}

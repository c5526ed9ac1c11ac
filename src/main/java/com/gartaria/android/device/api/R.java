package com.gartaria.android.device.api;

public final class R {
    private R() {

    }

    public static final class string {
        public static final int app_name = 2131820583;
        public static final int gartaria_201_created = 2131820765;
        public static final int gartaria_202_deleted = 2131820766;
        public static final int gartaria_204_changed = 2131820767;
        public static final int gartaria_205_content = 2131820768;
        public static final int gartaria_206_busy = 2131820769;
        public static final int gartaria_400_bad_request = 2131820770;
        public static final int gartaria_401_unauthorized = 2131820771;
        public static final int gartaria_404_not_found = 2131820772;
        public static final int gartaria_405_method_not_allowed = 2131820773;
        public static final int gartaria_406_not_acceptable = 2131820774;
        public static final int gartaria_501_not_implemented = 2131820775;
        public static final int gartaria_no_error = 2131820776;
        public static final int gartaria_pending = 2131820777;

        private string() {

        }
    }
    public static final class raw {
        public static final int snapshot = 2131755009;

        private raw() {

        }
    }
}

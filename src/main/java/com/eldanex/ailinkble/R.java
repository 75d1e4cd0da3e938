package com.eldanex.ailinkble;

/**
 * Automatically generated file. Do not modify!
 */
public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }

        public static int app_name = 0;
    }
}

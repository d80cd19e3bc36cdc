package com.zenrabex.okhttplib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int init_error = 2131820803;

        private string() {
        }
    }
}

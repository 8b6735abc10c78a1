package com.eldevan.drandroid;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

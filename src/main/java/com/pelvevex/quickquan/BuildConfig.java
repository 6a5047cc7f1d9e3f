package com.pelvevex.quickquan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

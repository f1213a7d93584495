package com.elvario.v91;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

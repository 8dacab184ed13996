package com.ixralix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

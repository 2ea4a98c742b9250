package com.bridemex.radarbot.wearapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bridemex.radarwarner_lite";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "deFree";
    public static final int VERSION_CODE = 1010;
    public static final String VERSION_NAME = "wear 7.5.6";
}

package com.daldania.ceritaislami;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

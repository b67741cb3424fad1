package com.garvivo.cubetronixlwp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

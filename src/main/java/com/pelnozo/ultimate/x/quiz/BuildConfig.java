package com.pelnozo.ultimate.x.quiz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

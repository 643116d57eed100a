package com.ralnotor.FaceChangerFunPhotoEditor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

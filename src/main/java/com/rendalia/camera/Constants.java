/*
 * Holds constants read across the app: a debug switch, folder paths under external storage and two
 * config URLs. Each nested class builds its paths once, when it is first used.
 */
package com.rendalia.camera;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants: the debug switch, the folders the app writes to and the default URLs.
 */
public class Constants {

    /**
     * A compile-time constant, so code behind if (DEBUG) is left out of the build.
     */
    public static final boolean DEBUG = false;

    public static class Paths {
        public static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        public static String baseDir = storageDir + File.separator + "RendaliaCamera";
        /** Saved photos go where the share page reads them back: the camera folder of DCIM. */
        public static String saveDir = Storage.DCIM_PATH;
        /** Where downloaded store zips are unpacked: posters, sticker packs, fonts. */
        public static String propDir = baseDir + File.separator + "poster";
        /**
         * ringDir and StickerPath.rootDir name the same sticker folder; recordDir holds fonts.
         */
        public static String ringDir = baseDir + File.separator + "sticker";
        public static String recordDir = baseDir + File.separator + "font";
    }

    public static class StickerPath {
        public static String rootDir = Paths.baseDir + File.separator + "sticker";
    }

    public static class Storage {
        public static String DCIM_PATH = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
    }

    public static class Url {
        /**
         * Not final, so they can be reassigned at run time.
         */
        public static String IMPORT_URL = "http://config.photoapp.example/import";
        public static String STATICS_URL = "http://config.photoapp.example/statics";
    }
}

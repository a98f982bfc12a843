package com.rendalia.camera.internal;

/**
 * The app's SharedPreferences helper under the name the ad and cleaner code use; it is
 * PrefUtils, with the same "pref_utils" file.
 */
public class PrefHelper extends PrefUtils {
}

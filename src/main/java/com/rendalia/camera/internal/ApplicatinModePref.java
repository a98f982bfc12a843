package com.rendalia.camera.internal;

/**
 * The preferences of the application mode under the name ApplicationModeManager uses; it is
 * PrefUtils, with the same "pref_utils" file.
 */
public class ApplicatinModePref extends PrefUtils {
}

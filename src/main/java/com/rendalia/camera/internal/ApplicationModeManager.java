/*
 * Lazily creates one holder of an integer mode. The mode is loaded from the
 * "application_mode_pref" preference, defaulting to 2, and written back on every setMode so the
 * field and the stored value stay in step.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.CameraApp;

public class ApplicationModeManager {
    private static ApplicationModeManager instance = null;
    private int mode = 2;

    private ApplicationModeManager() {
        this.mode = ApplicatinModePref.getInt(CameraApp.getContext(), "application_mode_pref", 2);
    }

    public static synchronized ApplicationModeManager getInstance() {
        if (instance == null) {
            instance = new ApplicationModeManager();
        }
        return instance;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Persists before updating the field.
     */
    public void setMode(int mode) {
        ApplicatinModePref.putInt(CameraApp.getContext(), "application_mode_pref", mode);
        this.mode = mode;
    }
}

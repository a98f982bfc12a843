/*
 * Applies a status bar colour resource to the window in onCreate. The field is read there, so
 * setStatusBarColor must run before this onCreate does; the default of 0 leaves the status bar
 * alone.
 */
package com.support.clean.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the tool screens: subclasses name their status bar colour before super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    private int statusBarColor;

    public void setStatusBarColor(int colorRes) {
        statusBarColor = colorRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(getResources().getColor(statusBarColor));
        }
    }
}

/*
 * Base activity that adds each instance to ActivityStackManager on creation and removes it on
 * destruction.
 */
package com.rendalia.camera.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rendalia.camera.internal.ActivityStackManager;

/**
 * Base of the app's activities: keeps each one on the activity stack while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Popped before super.onDestroy, so the stack no longer lists the activity while it tears
        // down.
        ActivityStackManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}

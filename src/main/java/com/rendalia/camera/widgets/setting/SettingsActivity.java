/*
 * Shows the settings screen and routes taps on its three rows: the watermark and feedback rows
 * each start their own activity on top of this one, while the back row closes it.
 */
package com.rendalia.camera.widgets.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rendalia.camera.R;

/**
 * Settings, opened from the camera screen's gear: the watermark choice and the feedback form.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.settings_back).setOnClickListener(this);
        findViewById(R.id.settings_watermark).setOnClickListener(this);
        findViewById(R.id.settings_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_watermark:
                startActivity(new Intent(this, MaskActivity.class));
                break;
            case R.id.settings_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            // Every other id lands here, and only settings_back can, since only three views get
            // this listener; it finishes the activity.
            default:
                finish();
                break;
        }
    }
}

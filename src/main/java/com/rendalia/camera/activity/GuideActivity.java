/*
 * First-launch guide screen, opened with start; its start button closes it.
 */
package com.rendalia.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendalia.camera.R;

/**
 * The guide shown over the camera screen on the first launch.
 */
public class GuideActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to the activity that started the guide, such as the camera
                // screen.
                finish();
            }
        });
    }
}

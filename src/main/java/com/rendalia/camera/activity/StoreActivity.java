/*
 * Shows the store layout and binds its views with Butter Knife; the class has no other behaviour.
 */
package com.rendalia.camera.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.rendalia.camera.R;

public class StoreActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_store);
    ButterKnife.bind(this);
  }
}

/*
 * Entry screen that records the first configured colour id as used, then relies on
 * GrantPermisionActivity hooks for the rest of startup. doCreateInit sets the layout and binds
 * views, and actionAfterGrantPermission moves on to the camera screen. showDialog shows a dialog
 * that cannot be dismissed. Its listener either sends the user to app settings or requests camera
 * and storage permission together, and it closes the splash when loading ends.
 */
package com.rendalia.camera.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.filterable.CameraActivity;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.store.ColorItemBean;
import com.rendalia.camera.internal.AppPrefs;
import com.rendalia.camera.internal.BaseDialog;
import com.rendalia.camera.internal.DensityUtil;
import com.rendalia.camera.internal.LoadListener;
import com.rendalia.camera.internal.PermissionDenialHandler;
import com.rendalia.camera.internal.PermissionUtils;
import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.cleaner.CleanerSdk;
import com.google.android.gms.cover.CoverSdk;

import java.util.List;

import org.dragonboy.alog.ALog;

/**
 * 入口页面
 */
public class SplashActivity extends GrantPermisionActivity {

	/**
	 * Kept as a field so the dialog built in showDialog stays reachable from the activity.
	 */
	BaseDialog mStorageGrantDialog;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    List<ColorItemBean> colorItemBeanList = AppConfig.getConfig(CameraApp.getAppContext()).getColorItemBeanList();
	    // A null or empty colour list skips the call; otherwise only the element at index 0 is
	    // recorded.
	    if (colorItemBeanList != null && colorItemBeanList.size() > 0) {
	    	AppPrefs.getInstance().addUseColor(colorItemBeanList.get(0).getId());
	    }
	}

	@Override
	public void doCreateInit() {
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		CoverSdk.b(false);
		CleanerSdk.b(false);
		ChargerSdk.c(false);
	}

	@Override
	public void actionAfterGrantPermission() {
		jumpToCameraActivity();
	}

	@Override
	protected void showDialog() {
		LoadListener l = new LoadListener() {

			@Override
			public void onLoadStart() {
				// When shouldRequest returns false, the app settings page opens instead of a
				// system prompt, because the permission cannot be asked for again in-app.
				if (!PermissionDenialHandler.shouldRequest(SplashActivity.this, Manifest.permission.CAMERA, true)) {
					PermissionUtils.openAppSettings(SplashActivity.this);

					// The layout reset is posted on the main looper with a 500 ms delay, so it
					// runs after the settings screen has been launched.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							DensityUtil.resetLayout(SplashActivity.this);
						}
					}, 500);
				} else {
					// The stored flag is cleared before asking again. Camera and storage are
					// requested together under request code 3, the one GrantPermisionActivity
					// handles.
					PermissionDenialHandler.saveRequestFlag(SplashActivity.this, Manifest.permission.CAMERA, false);
					ActivityCompat.requestPermissions(SplashActivity.this,
							new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            3);
				}
			}

			@Override
			public void onLoadEnd() {
			    // Ending the load closes this activity whichever branch onLoadStart took.
			    finish();
			}
		};
		// Not cancelable, even by an outside touch, so the dialog leaves only through its
		// listener.
		mStorageGrantDialog = new BaseDialog.Builder().setListener(l).create(this);
		mStorageGrantDialog.setCancelable(false);
		mStorageGrantDialog.setCanceledOnTouchOutside(false);
		mStorageGrantDialog.show();
	}

	private void jumpToCameraActivity() {
		ALog.d("DevLog", 2, "jumpToCameraActivity.");
		CameraActivity.start(this);
		// Finishing keeps the splash out of the back stack, so Back from the camera screen does
		// not return here.
		finish();
	}

}

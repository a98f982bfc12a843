/*
 * Runs the camera permission gate. onCreate calls the doCreateInit hook and then checks CAMERA:
 * when granted it calls actionAfterGrantPermission, otherwise the showDialog hook. All three hooks
 * are empty here. Results arriving with request codes 2 and 3 lead back to the same action.
 */
package com.rendalia.camera.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rendalia.camera.internal.PermissionDenialHandler;
import com.rendalia.camera.internal.PermissionUtils;

/**
 * 获取权限的界面
 */
public class GrantPermisionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doCreateInit();

        doPermissionCheck();

    }

    public void doCreateInit() {

    }

    public void actionAfterGrantPermission() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 only re-checks CAMERA; if the permission is still missing, nothing
        // further happens.
        if (requestCode == 2) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                actionAfterGrantPermission();

            }
        }
    }

    void doPermissionCheck() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            actionAfterGrantPermission();
        } else {
            showDialog();
        }

    }

    protected void showDialog() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        // Only the first grant result counts. For permissions [CAMERA, RECORD_AUDIO] with results
        // [granted, denied], the action runs and the second denial is ignored. When the first is
        // denied, each non-empty requested permission goes to PermissionDenialHandler with its
        // rationale flag.
        if (requestCode == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        actionAfterGrantPermission();
                    } else if (permissions != null && permissions.length > 0) {
                        for (String permission : permissions) {
                            if (TextUtils.isEmpty(permission)) continue;
                            PermissionDenialHandler.handleDenial(this,
                                    permission,
                                    shouldShowRequestPermissionRationale(permission));
                        }
                    }
                }
            }
        }
    }
}

package com.rendalia.camera.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.AppConfigBean;

public class UpdateChecker {

    /**
     * 比较 sVersion1 > sVersion2 吗？
     */
    public static int compareVersion(String sVersion1, String sVersion2) {
        boolean isV1LessThanOrEqualsToV2 = false;
        boolean isV1LengthEqualsToV2Length = sVersion1.length() == sVersion2.length();
        if (isV1LengthEqualsToV2Length) {
            isV1LessThanOrEqualsToV2 = (sVersion1.compareTo(sVersion2) <= 0);
        } else {
            isV1LessThanOrEqualsToV2 = (sVersion1.length() <= sVersion2.length());
        }

        // if version1 <= version2
        if (isV1LessThanOrEqualsToV2) {
            return 0;
        } else {
            return 1;
        }
    }

    public static void checkUpdate(Context context) {
        AppConfigBean.UpdateInfo updateInfo = AppConfig.getConfig(CameraApp.getInstance()).getUpdateInfo();

        // 当前是否是最新的版本
        try {
            String pkgName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            String currentVersion = info.versionName;

            // compare
            int compareResult = compareVersion(updateInfo.getVersionName(), currentVersion);

            // The dialog appears only when the configured version is newer than the installed
            // versionName.
            if (compareResult == 1) {
                UpdateDialog updateDialog = new UpdateDialog(context);
                updateDialog.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

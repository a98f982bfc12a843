/*
 * Decides whether the configured update version is newer than the installed versionName, and shows
 * UpdateDialog if so.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.math.BigInteger;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.AppConfigBean;

public class UpdateChecker {

    /**
     * 比较 sVersion1 > sVersion2 吗？
     */
    public static int compareVersion(String sVersion1, String sVersion2) {
        // Returns 1 only when sVersion1 is strictly greater, otherwise 0. Parts are compared
        // numerically, and missing parts count as zero. For example, "1.10" vs "1.9" compares 10
        // to 9 and returns 1, while "1.0" vs "1" ties and returns 0.
        boolean isV1LessThanOrEqualsToV2 = true;
        String[] parts1 = sVersion1.split("\\.");
        String[] parts2 = sVersion2.split("\\.");
        // Stops at the first differing part. If every part matches, the initial true stands and
        // the versions count as equal.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            BigInteger p1 = i < parts1.length ? parseVersionPart(parts1[i]) : BigInteger.ZERO;
            BigInteger p2 = i < parts2.length ? parseVersionPart(parts2[i]) : BigInteger.ZERO;
            int cmp = p1.compareTo(p2);
            if (cmp != 0) {
                isV1LessThanOrEqualsToV2 = cmp < 0;
                break;
            }
        }

        // if version1 <= version2
        if (isV1LessThanOrEqualsToV2) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Uses only the leading digits of a part: "3beta" gives 3 and "beta" gives 0. BigInteger lets
     * parts longer than a long still compare.
     */
    private static BigInteger parseVersionPart(String part) {
        int end = 0;
        while (end < part.length() && part.charAt(end) >= '0' && part.charAt(end) <= '9') {
            end++;
        }
        return end == 0 ? BigInteger.ZERO : new BigInteger(part.substring(0, end));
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

            if (compareResult == 1) {
                UpdateDialog updateDialog = new UpdateDialog(context);
                updateDialog.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Checks that UpdateChecker.checkUpdate shows an update dialog when the versionName in the stored
 * AppConfig is newer than the installed version. The dialog's message is the change list, and the
 * offer is counted under the "times" preference.
 */
package com.rendalia.camera.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.rendalia.camera.bean.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @Test
    public void newerConfiguredVersionIsOfferedAndCounted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppConfig.update(activity, "{\"updateInfo\":{\"versionName\":\"1.1\",\"changList\":[\"Faster camera\"]}}");

        UpdateChecker.checkUpdate(activity);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster camera", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // After one check that showed the dialog, the count reads 1.
        assertEquals(1, PrefUtils.getInt4(activity, "times"));
    }

    @Test
    public void aNewerVersionWithFewerDigitsIsOffered() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Sets the installed version to "1.10", so the offered "2.0" is shorter yet newer. The
        // dialog must still appear.
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.10";
        AppConfig.update(activity, "{\"updateInfo\":{\"versionName\":\"2.0\",\"changList\":[\"Faster camera\"]}}");

        UpdateChecker.checkUpdate(activity);

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

package dotc.suposecurity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;

import com.rendalia.camera.internal.SecurityScanLauncher;
import com.support.clean.activity.CleanActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dotc.suposecurity.other.NewScanManager;
import li.huang.suposecurity.R;

@RunWith(RobolectricTestRunner.class)
public class SecurityScanActivityTest {

    @Test
    public void reportsAnInstalledAppAskingForADangerousPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PermissionInfo contacts = new PermissionInfo();
        contacts.name = "android.permission.READ_CONTACTS";
        contacts.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(contacts);
        PackageInfo spy = new PackageInfo();
        spy.packageName = "com.example.spy";
        spy.applicationInfo = new ApplicationInfo();
        spy.applicationInfo.packageName = spy.packageName;
        spy.requestedPermissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.INTERNET"};
        shadowOf(app.getPackageManager()).installPackage(spy);
        SecurityScanLauncher.init(app, Activity.class, "test");

        SecurityScanActivity activity = Robolectric.buildActivity(SecurityScanActivity.class).setup().get();
        Intent result = CleanActivityTest.runUntilStarted(activity);

        assertNotNull(result);
        assertEquals(app.getString(R.string.result_activity_content_1, "1"), result.getStringExtra("content"));
        assertTrue(NewScanManager.getInstance(app).getRiskyApps().containsKey("com.example.spy"));
    }
}

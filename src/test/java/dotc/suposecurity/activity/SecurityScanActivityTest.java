/*
 * Exercises the security scan flow under Robolectric. Packages are installed into the shadow
 * package manager, SecurityScanActivity is run through CleanActivityTest.runUntilStarted, and the
 * intent it yields leads on to the result page, the findings list and the per-app detail page.
 * After each step, NewScanManager.getInstance is read to check which apps are held as risky and
 * which as ignored. scanWithRiskyApp sets up the common case and tapProblemLine follows the result
 * page to the findings. The tests chain these, so each asserted intent must carry what the next
 * activity needs.
 */
package dotc.suposecurity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendalia.camera.internal.Constants2;
import com.rendalia.camera.activity.resultactivity.FunctionResultSecurityActivity;
import com.support.clean.activity.CleanActivityTest;
import com.yellow.security.AvlConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import dotc.suposecurity.info.AppEntity;
import dotc.suposecurity.other.NewScanManager;
import li.huang.suposecurity.R;

@RunWith(RobolectricTestRunner.class)
public class SecurityScanActivityTest {

    /** Installs com.example.spy, which asks for one dangerous permission, and scans. */
    static Intent scanWithRiskyApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // READ_CONTACTS gets a PermissionInfo with dangerous protection, while INTERNET gets none.
        // That leaves com.example.spy with exactly one permission a lookup reports as dangerous.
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

        SecurityScanActivity activity = Robolectric.buildActivity(SecurityScanActivity.class).setup().get();
        // The scan runs in the activity built here. Callers treat what runUntilStarted returns as
        // the intent the scan started on finishing.
        return CleanActivityTest.runUntilStarted(activity);
    }

    @Test
    public void reportsAnInstalledAppAskingForADangerousPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent result = scanWithRiskyApp();

        assertEquals(FunctionResultSecurityActivity.class.getName(), result.getComponent().getClassName());
        // The expected content is result_activity_content_1 formatted with "1", matching the
        // single risky app installed, com.example.spy.
        assertEquals(app.getString(R.string.result_activity_content_1, "1"), result.getStringExtra("content"));
        assertTrue(NewScanManager.getInstance(app).getRiskyApps().containsKey("com.example.spy"));
    }

    @Test
    public void ignoringAnAppOnItsDetailPageMovesItToTheIgnoreList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        scanWithRiskyApp();
        Intent detail = new Intent(app, PermissionDetailActivity.class)
                .putExtra(PermissionDetailActivity.PKG_KEY, "com.example.spy")
                .putExtra(Constants2.Keys.processTypeKey, AppEntity.ProcessType.SECURITY_SCAN);
        PermissionDetailActivity activity = Robolectric.buildActivity(PermissionDetailActivity.class, detail).setup().get();

        // Clicking bt_cancel is expected to finish the page with result code 222 and to move the
        // app from the risky map to the white list, keyed by package name with type RISK.
        activity.findViewById(R.id.bt_cancel).performClick();

        assertEquals(222, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        NewScanManager manager = NewScanManager.getInstance(app);
        assertFalse(manager.getRiskyApps().containsKey("com.example.spy"));
        assertEquals(AvlConstants.AppType.RISK, manager.getWhiteListApps().get("com.example.spy").getType());
    }

    /** Opens the scan's result page and taps its problem line. */
    static Intent tapProblemLine(Intent result) {
        FunctionResultSecurityActivity page = Robolectric.buildActivity(FunctionResultSecurityActivity.class, result).setup().get();
        page.findViewById(com.rendalia.camera.R.id.tv_result_desc).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void theProblemLineOpensTheFindingsWhoseFixAllKeepsTheAppOffTheNextScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent findings = tapProblemLine(scanWithRiskyApp());

        assertEquals(ScanResultActivity.class.getName(), findings.getComponent().getClassName());
        assertEquals(AppEntity.ProcessType.SECURITY_SCAN, findings.getSerializableExtra(Constants2.Keys.processTypeKey));
        // visible() attaches the activity's window, so views are laid out and clicks on shown
        // views take effect.
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, findings).setup().visible().get();
        activity.findViewById(R.id.btn_process).performClick();
        // Robolectric's main looper is paused, so idleFor advances its clock 5 s and runs delayed
        // tasks, giving the fix-all work time to finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());

        // A fresh scan reads the same NewScanManager state. The fixed app must not come back as
        // risky, and the new result page's problem line must start nothing.
        SecurityScanActivity rescan = Robolectric.buildActivity(SecurityScanActivity.class).setup().get();
        Intent safe = CleanActivityTest.runUntilStarted(rescan);
        assertFalse(NewScanManager.getInstance(app).getRiskyApps().containsKey("com.example.spy"));
        assertNull(tapProblemLine(safe));
    }

    @Test
    public void fixAllGetsPastTheGarbageCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo cachey = new PackageInfo();
        cachey.packageName = "com.example.cachey";
        shadowOf(app.getPackageManager()).installPackage(cachey);
        // A 1000-byte file in the package's external cache folder gives the scan something to
        // report, expected as the garbage card that fix-all has to get past before the activity
        // finishes.
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.cachey/cache/img.bin");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[1000]);
        CleanActivityTest.runUntilStarted(Robolectric.buildActivity(SecurityScanActivity.class).setup().get());

        // The findings are opened directly with the SECURITY_SCAN process type, without going
        // through the result page.
        Intent findings = new Intent(app, ScanResultActivity.class)
                .putExtra(Constants2.Keys.processTypeKey, AppEntity.ProcessType.SECURITY_SCAN);
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, findings).setup().visible().get();
        activity.findViewById(R.id.btn_process).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTrojansCardUninstallsIt() throws Exception {
        PackageInfo sms = new PackageInfo();
        sms.packageName = "com.example.sms";
        // This package asks for SEND_SMS, and the test expects it to be shown as the first card,
        // with a visible uninstall button.
        sms.requestedPermissions = new String[]{"android.permission.SEND_SMS"};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sms);
        Intent findings = tapProblemLine(scanWithRiskyApp());
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, findings).setup().visible().get();
        // One second of main-looper time lets the card list fill and bind before a view holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.result_desc);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // depends on the bound, visible list.
        View uninstall = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.open_protection);
        assertTrue(uninstall.isShown());
        uninstall.performClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        // The click must launch the uninstall action with a package: URI naming com.example.sms.
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.sms", delete.getDataString());
    }
}

/*
 * Checks the junk-clean flow under Robolectric: files are written under the emulated external
 * storage, CleanActivity scans and deletes them, and the result screen it starts is then
 * inspected. runUntilStarted, also used by the CPU cool test, alternates short sleeps with idling
 * the main looper so background scan threads and posted callbacks both make progress. It returns
 * the first started intent, or null after 30 seconds. The other two tests cover a cleaner
 * destroyed, or recreated, before its scan finishes.
 */
package com.support.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.activity.SplashCleanShortcutActivity;
import com.rendalia.camera.activity.filterable.CameraActivity;
import com.rendalia.camera.activity.resultactivity.FunctionResultJunkCleanActivity;
import com.rendalia.camera.internal.SizeFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    /**
     * Writes size zero bytes at path under the external storage root, creating parent directories,
     * and returns the file so tests can check afterwards whether it was deleted.
     */
    static File junk(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs the main looper (and lets the scan threads work) until the activity starts another screen. */
    public static Intent runUntilStarted(Activity activity) throws Exception {
        // The deadline is fixed on entry; each round checks for a started intent first, so one
        // already recorded returns without sleeping.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(5);
            // Runs the tasks due within the next 100 ms of main-looper time, so delayed steps of
            // the scan can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void theShortcutCleansTheJunkFoundAndReportsItsSize() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.cachey";
        // Only com.example.cachey is installed, so com.example.gone's data belongs to no installed
        // package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        File cache = junk("Android/data/com.example.cachey/cache/img.bin", 1000);
        File residual = junk("Android/data/com.example.gone/files/db.bin", 2000);
        File apk = junk("Download/old.apk", 3000);
        // photo.jpg must survive: of the Download files, only the .apk is expected to go.
        File kept = junk("Download/photo.jpg", 500);

        SplashCleanShortcutActivity shortcut = Robolectric.buildActivity(SplashCleanShortcutActivity.class).setup().get();
        Intent clean = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), clean.getComponent().getClassName());
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class, clean).setup().get();
        Intent result = runUntilStarted(activity);

        assertEquals(FunctionResultJunkCleanActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(cache.exists());
        // The whole com.example.gone directory is expected to be removed, not just the file inside
        // it.
        assertFalse(residual.getParentFile().getParentFile().exists());
        assertFalse(apk.exists());
        assertTrue(kept.exists());

        FunctionResultJunkCleanActivity page = Robolectric.buildActivity(FunctionResultJunkCleanActivity.class, result).setup().get();
        // The reported size is 1000 + 2000 + 3000 = 6000 bytes for the three removed files; the
        // 500-byte photo is not counted.
        assertEquals(SizeFormatter.formatSize(6000) + " " + page.getString(R.string.safe_head_clean),
                ((TextView) page.findViewById(R.id.tv_result_state)).getText().toString());
        page.findViewById(R.id.rl_back).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCleanerDestroyedMidScanNeitherCleansNorOpensItsResult() throws Exception {
        File apk = junk("Download/old.apk", 3000);
        // destroy() follows create() before the looper runs at all, so any scan results arrive at
        // a destroyed activity.
        ActivityController<CleanActivity> cleaner = Robolectric.buildActivity(CleanActivity.class).create().destroy();
        // Fifty rounds of 10 ms sleep and 100 ms of looper time give a scan room to finish if it
        // were still going.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(apk.exists());
        assertNull(shadowOf(cleaner.get()).getNextStartedActivity());
    }

    @Test
    public void aCleanerRecreatedMidScanOpensItsResultFromTheNewPageOnly() throws Exception {
        junk("Download/old.apk", 3000);
        ActivityController<CleanActivity> cleaner = Robolectric.buildActivity(CleanActivity.class).create();
        CleanActivity old = cleaner.get();
        // recreate() replaces the activity mid-scan; the new instance must report CleanSpace 3000,
        // the single apk, while the old one starts nothing.
        cleaner.recreate();
        assertEquals(3000, runUntilStarted(cleaner.get()).getLongExtra("CleanSpace", 0));
        assertNull(shadowOf(old).getNextStartedActivity());
    }
}

/*
 * Robolectric tests of the CPU cooler flow, with the main looper advanced by hand so delayed posts
 * and animations run on demand. The shortcut activity's started intent is replayed into
 * CpuCoolActivity, and the clean button starts cooling. The tests check the scan list, the
 * result-page intent with its temperature extra and the timestamp saved in PrefHelper. They also
 * check that pressing back while cooling starts nothing, and that TransferDialog shows its label,
 * then dismisses itself and runs its callback.
 */
package dotc.function.cpucool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.rendalia.camera.activity.SplashCoolShortcutActivity;
import com.rendalia.camera.activity.resultactivity.FunctionResultCpuCoolActivity;
import com.rendalia.camera.internal.PrefHelper;
import com.rendalia.camera.internal.TransferDialog;
import com.support.clean.activity.CleanActivityTest;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dotc.function.cpucool.R;
import dotc.function.cpucool.appentity.AppEntity;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolActivityTest {

    @Test
    public void theShortcutListsRunningAppsThenCoolsAndOpensTheResultPage() throws Exception {
        // Installs one package and reports one running process for it, so the scan has an app to
        // list.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.game", 4242, new String[]{"com.example.game"});
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        SplashCoolShortcutActivity shortcut = Robolectric.buildActivity(SplashCoolShortcutActivity.class).setup().get();
        // The intent the splash screen started is fed to buildActivity below, so CpuCoolActivity
        // gets the same component and extras as in real use.
        Intent cool = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(CpuCoolActivity.class.getName(), cool.getComponent().getClassName());
        CpuCoolActivity activity = Robolectric.buildActivity(CpuCoolActivity.class, cool).setup().get();
        // Runs main-looper tasks due within one second, letting the scan fill the list before it
        // is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_scan_cpu)).getAdapter().getItemCount());
        activity.findViewById(R.id.clean_btn).performClick();
        Intent result = CleanActivityTest.runUntilStarted(activity);

        assertEquals(FunctionResultCpuCoolActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull(result.getStringExtra(CpuCoolActivity.CPUDropedTempRature));
        // The preference holds the last cooling time in milliseconds; being within 60000 ms of now
        // shows this run wrote it.
        assertTrue(System.currentTimeMillis() - PrefHelper.getLong(activity, "LAST_TIME_CPU_COOL_FUNCTION", 0) < 60000);
    }

    @Test
    public void backWhileCoolingOpensNoResultPage() throws Exception {
        ActivityController<CpuCoolActivity> controller = Robolectric.buildActivity(CpuCoolActivity.class).setup();
        CpuCoolActivity activity = controller.get();
        activity.findViewById(R.id.clean_btn).performClick();
        // Runs one main-looper task at a time until the blower has rotated, so back is pressed
        // mid-animation rather than before cooling starts; if the rotation never changes, this
        // loop never ends.
        while (activity.findViewById(R.id.img_blower).getRotation() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After teardown, ten seconds of looper time lets any delayed step fire; none may start an
        // activity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theTransferDialogShowsItsLabelThenClosesItselfAndReportsTheEnd() throws Exception {
        CpuCoolActivity activity = Robolectric.buildActivity(CpuCoolActivity.class).setup().get();
        // A one-element array lets the lambda set a flag, since captured locals must be
        // effectively final.
        final boolean[] finished = {false};
        TransferDialog dialog = new TransferDialog(activity, AppEntity.ProcessType.CPU_COOLER, "Cooled", () -> finished[0] = true) {};
        dialog.show();
        assertEquals("Cooled", ((TextView) dialog.findViewById(R.id.transfer_type)).getText().toString());

        // Two seconds of looper time is enough for the dialog's own timer to dismiss it and invoke
        // the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        assertTrue(finished[0]);
    }
}

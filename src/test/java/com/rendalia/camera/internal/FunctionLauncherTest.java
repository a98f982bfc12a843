/*
 * Checks that openCpuCool picks its target from the time saved under LAST_TIME_CPU_COOL_FUNCTION.
 * A run four minutes ago sends the user straight to the result screen, and one six minutes ago
 * opens the cooler itself. The two cases sit on either side of the five-minute window.
 */
package com.rendalia.camera.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.rendalia.camera.activity.resultactivity.FunctionResultCpuCoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dotc.function.cpucool.activity.CpuCoolActivity;

@RunWith(RobolectricTestRunner.class)
public class FunctionLauncherTest {

    @Test
    public void theCoolerOpensItsResultDirectlyWithinFiveMinutesOfTheLastRun() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 4 × 60000 = 240,000 ms ago, inside the five minutes.
        PrefUtils.saveLong(activity, "LAST_TIME_CPU_COOL_FUNCTION", System.currentTimeMillis() - 4 * 60000);
        FunctionLauncher.openCpuCool(activity, 13);
        assertEquals(FunctionResultCpuCoolActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 6 × 60000 = 360,000 ms ago, past the window. Each getNextStartedActivity call takes one
        // intent off, so the check below sees only this launch.
        PrefUtils.saveLong(activity, "LAST_TIME_CPU_COOL_FUNCTION", System.currentTimeMillis() - 6 * 60000);
        FunctionLauncher.openCpuCool(activity, 13);
        assertEquals(CpuCoolActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks that countLaunch opens GuideActivity on the first call only, and what launch count it
 * stores.
 */
package com.rendalia.camera.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.rendalia.camera.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTrackerTest {

    @Test
    public void guideOpensOnTheFirstLaunchOnly() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        LaunchTracker.countLaunch(activity, "2026-12-15");
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second call on the same date starts nothing, so null is returned; the guide intent was
        // already taken off above.
        LaunchTracker.countLaunch(activity, "2026-12-15");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, PrefUtils.getInt(activity, "count", 0));
    }
}

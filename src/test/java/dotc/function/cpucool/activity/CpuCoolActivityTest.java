package dotc.function.cpucool.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.rendalia.camera.internal.CpuCoolHelper;
import com.rendalia.camera.internal.PrefHelper;
import com.support.clean.activity.CleanActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolActivityTest {

    @Test
    public void coolsThenOpensTheResultPageAndRecordsTheTime() throws Exception {
        CpuCoolHelper.resultActivity = Activity.class;
        CpuCoolActivity activity = Robolectric.buildActivity(CpuCoolActivity.class).setup().get();

        Intent result = CleanActivityTest.runUntilStarted(activity);

        assertNotNull(result);
        assertNotNull(result.getStringExtra(CpuCoolActivity.CPUDropedTempRature));
        assertTrue(System.currentTimeMillis() - PrefHelper.getLong(activity, "LAST_TIME_CPU_COOL_FUNCTION", 0) < 60000);
    }
}

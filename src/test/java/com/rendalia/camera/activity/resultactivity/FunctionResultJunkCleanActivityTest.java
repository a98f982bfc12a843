/*
 * Checks that on the junk-clean result page, the card titled with the security card string starts
 * SecurityScanActivity when its OK button is pressed. The page is opened with a CleanSpace extra
 * of 4096. The main looper's clock is then moved three seconds ahead so that delayed work filling
 * the card list can run. Finally the list is measured and laid out at 1080 pixels wide so its card
 * views exist before the loop searches them.
 */
package com.rendalia.camera.activity.resultactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendalia.camera.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dotc.suposecurity.activity.SecurityScanActivity;

@RunWith(RobolectricTestRunner.class)
public class FunctionResultJunkCleanActivityTest {

    @Test
    public void theSecurityCardOpensTheScan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunctionResultJunkCleanActivity.class)
                .putExtra("CleanSpace", 4096L);
        FunctionResultJunkCleanActivity page = Robolectric.buildActivity(FunctionResultJunkCleanActivity.class, intent)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView cards = (RecyclerView) page.findViewById(R.id.ad_recycler_view);
        // An unspecified height lets the list measure as tall as all its cards, so every card gets
        // a view to search.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        cards.layout(0, 0, 1080, cards.getMeasuredHeight());

        View security = null;
        // If several cards match, the last one wins; if none match, security stays null and the
        // click below throws.
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = (TextView) cards.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().equals(page.getString(R.string.card_security_title))) {
                security = cards.getChildAt(i);
            }
        }
        security.findViewById(R.id.btn_ok).performClick();

        assertEquals(SecurityScanActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks that PrintFragment shows a list of three bundled categories in a fixed order, and that
 * tapping the first, Photo Book, starts TemplateStyleListActivity. The fragment is added with
 * commitNow so its view exists at once. The list is then laid out in a 1080 by 4000 box so all
 * three rows are attached before they are read.
 */
package com.rendalia.camera.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendalia.camera.R;

import dotc.shop.sdk.modules.style.TemplateStyleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintFragmentTest {

    @Test
    public void listsTheBundledCategoriesAndOpensThePhotoBookTemplates() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrintFragment fragment = new PrintFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) fragment.getView();
        // A zero spec means an unspecified size; the layout call that follows sets the real
        // bounds.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Photo Book", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Draft Box", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("My Orders", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());

        // The click goes to the ll_item view inside the row, which holds the listener, not to the
        // row's root.
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateStyleListActivity.class.getName(), started.getComponent().getClassName());
    }
}

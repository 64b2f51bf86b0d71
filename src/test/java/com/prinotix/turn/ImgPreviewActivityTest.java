/*
 * Starts ImgPreviewActivity as a caller would: startWithIndex gets three comma-separated URLs and
 * index 1. The activity is then built from the intent the caller recorded. The tv_num counter
 * shows a one-based position over the count, and the static page listener hears each page change.
 * A single path given to startWithImages hides the counter.
 */
package com.prinotix.turn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The picture viewer, opened on a chosen picture of several: its counter follows the pages. */
@RunWith(RobolectricTestRunner.class)
public class ImgPreviewActivityTest {

    @Test
    public void pagesThroughThePicturesFromTheChosenOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Libraries are set up on the test application before any screen is built.
        MyApplication.instance.initLibraries(app);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> selected = new ArrayList<>();
        // The listener is static, so it is set back to null after use; otherwise later screens
        // would keep feeding this list.
        ImgPreviewActivity.setPageListener(selected::add);
        ImgPreviewActivity.startWithIndex(caller, "https://oss.example/a.jpg,https://oss.example/b.jpg,https://oss.example/c.jpg", 1);
        Intent started = shadowOf(caller).getNextStartedActivity();

        ImgPreviewActivity preview = Robolectric.buildActivity(ImgPreviewActivity.class, started).setup().get();
        ViewPager pager = preview.findViewById(R.id.viewPager);
        TextView counter = preview.findViewById(R.id.tv_num);
        assertEquals(1, pager.getCurrentItem());
        // Index 1 of three shows as "2/3", the position plus one over the count.
        assertEquals("2/3", counter.getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        // The listener gets the zero-based index 2, not the displayed 3.
        assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));
        ImgPreviewActivity.setPageListener(null);

        ImgPreviewActivity.startWithImages(caller, "/sdcard/one.jpg");
        ImgPreviewActivity single = Robolectric.buildActivity(ImgPreviewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, single.findViewById(R.id.tv_num).getVisibility());
    }
}

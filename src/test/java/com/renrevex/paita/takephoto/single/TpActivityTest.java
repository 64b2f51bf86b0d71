/*
 * Tests photo search in TpActivity and provides photo, a generator of test pictures that other
 * tests also call. A snapped picture goes back to TpActivity as the camera result. A picture the
 * server matches gives two tabs and two pages with the empty hint hidden, and the first page's web
 * view loads a coaching page whose html leaves out the unpaid answer. A picture with no match
 * shows the empty hint instead. findWebView searches a view tree depth first to reach the page's
 * web view.
 */
package com.renrevex.paita.takephoto.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.renrevex.camarelibs.LftCamareActivity;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebView;
import com.renrevex.webview.WebPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Photo search: a snapped question goes to the server, its matches become tabs with their pages. */
@RunWith(RobolectricTestRunner.class)
public class TpActivityTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A photo of a bank picture: its 8x8 average hash drawn as light and dark cells. */
    public static File photo(String hash) throws Exception {
        // parseUnsignedLong accepts all 16 hex digits even when the top bit is set, where
        // parseLong would throw.
        long bits = Long.parseUnsignedLong(hash, 16);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // Each 8x8 pixel block is one cell: row y/8 and column x/8 read bit 63 - (row*8 +
                // column). So the top-left cell reads the highest bit and the bottom-right cell
                // reads bit 0. For example, pixel (20, 10) lies in row 1, column 2, which is bit
                // 53.
                boolean light = (bits >>> (63 - ((y / 8) * 8 + x / 8)) & 1) == 1;
                // Light cells are near white and dark cells near black, so each cell clearly falls
                // on one side of the image's average.
                image.setRGB(x, y, light ? 0xF0F0F0 : 0x202020);
            }
        }
        // The file is a fresh temp PNG in the JVM's temp directory, not in the app's storage.
        File file = File.createTempFile("snap", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void aSnappedQuestionIsSearchedAndItsMatchesShowAsTabsWithTheirPages() throws Exception {
        TestApplication.logIn("13800002001");
        TpActivity tp = Robolectric.buildActivity(TpActivity.class, new Intent()).setup().get();
        Intent camera = shadowOf(tp).getNextStartedActivity();
        // Photo search opens LftCamareActivity, not the camera the homework screen uses.
        assertEquals(LftCamareActivity.class.getName(), camera.getComponent().getClassName());

        File snap = photo("0f0f0f0f0f0f0f0f");
        // The path goes back under the plain key imagePath.
        shadowOf(tp).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("imagePath", snap.getPath()));
        RecyclerView tabs = (RecyclerView) tp.findViewById(R.id.rv_title);
        // The tab adapter may still be null until the search answers, so it is checked before its
        // count.
        Waits.until(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2);
        ViewPager pages = (ViewPager) tp.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.GONE, tp.findViewById(R.id.lin_empty_hint).getVisibility());
        // A positive snap id shows that the search was recorded.
        assertTrue(tp.getSnapId() > 0);

        // the first tab's page: the nearest match's coaching page
        TpFragment first = (TpFragment) ((TpActivity.TpPagerAdapter) pages.getAdapter()).getItem(0);
        Waits.until(() -> first.getView() != null);
        DXHWebView web = findWebView(first.getView());
        ShadowWebView page = shadowOf(web.getDXHWebView());
        // The first tab loads the coaching page for question dxh100101 with source=2. The url is
        // the failure message so a mismatch is readable.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("coachingInfo?&dxh=dxh100101&source=2"));
        String html = WebPage.fetch(web.getDXHWebView());
        assertTrue(html.contains("计算：(-3) + 5 = ?"));
        assertFalse("unpaid answer stays off the page", html.contains("(-3) + 5 = 2"));
        // the page hands its data over; the app asks it to show the question
        ((DXHJSBridge) page.getJavascriptInterface("androiddaoxuehao")).setQuestData(WebPage.questData(html));
        ShadowLooper.idleMainLooper();
        // After idling, the last loaded url is the JavaScript call, not the coaching page.
        assertEquals("javascript:daoxuehaojs.showQuest()", page.getLastLoadedUrl());
    }

    @Test
    public void aPhotoOfNothingInTheBankShowsTheEmptyHint() throws Exception {
        TestApplication.logIn("13800002002");
        TpActivity tp = Robolectric.buildActivity(TpActivity.class, new Intent()).setup().get();
        Intent camera = shadowOf(tp).getNextStartedActivity();
        shadowOf(tp).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("imagePath", photo("5555555555555555").getPath()));
        // Waits on both the hint and the snap id, so the search is known to have been recorded
        // even though it found nothing.
        Waits.until(() -> tp.findViewById(R.id.lin_empty_hint).getVisibility() == View.VISIBLE && tp.getSnapId() > 0);
        assertEquals(View.GONE, tp.findViewById(R.id.viewpager).getVisibility());
    }

    /**
     * Returns the root if it is a DXHWebView. Otherwise it returns the first match found among the
     * children in order, searching each child's subtree before the next, or null if there is none.
     */
    static DXHWebView findWebView(View root) {
        if (root instanceof DXHWebView) {
            return (DXHWebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                DXHWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

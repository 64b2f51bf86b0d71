package com.prinotix.turn.ui.page;

import static com.prinotix.turn.ui.ScreenTests.clickRow;
import static com.prinotix.turn.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.prinotix.turn.R;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;
import com.prinotix.turn.ui.ScreenTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class PageDetailActivityTest {
    // The page image is fetched with Picasso's blocking get, which refuses the main thread.
    @Rule
    public TestRule app = ScreenTests.appAfterConsent(false);

    @Test
    public void thePageImageShowsItsQuestionAreasOnePagePerQuestion() {
        // a homework page the user's lamp photographed, with two questions marked on it
        UserInfo user = TestApplication.logIn("13800000171");
        TestApplication.SERVER.<Map<String, String>>store("lamp.owners", ConcurrentHashMap::new).put(LampTesting.QID, user.getId());
        Activity homework = Robolectric.setupActivity(Activity.class);
        PageDetailActivity.launch(homework, 9001, "");
        Intent intent = shadowOf(homework).getNextStartedActivity();
        PageDetailActivity screen = Robolectric.buildActivity(PageDetailActivity.class, intent).setup().get();
        RecyclerView thumbs = screen.findViewById(R.id.mRecyclerView);
        ViewPager pages = screen.findViewById(R.id.mViewPager);
        until(() -> thumbs.getAdapter().getItemCount() == 2);
        assertEquals(2, screen.mPresenter.pageBeans.size());
        assertEquals(2, pages.getAdapter().getCount());

        clickRow(thumbs, 1);
        assertEquals(1, pages.getCurrentItem());
    }
}

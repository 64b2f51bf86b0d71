/*
 * The answer pager always holds three NewAnswerFragments: the previous, current and next question,
 * with the current one at index 1. Turning to a neighbour rebuilds that window around it and
 * returns the pager to 1. Ids keep their prefix and zero-padded width, so ab0099 sits between
 * ab0098 and ab0100.
 */
package com.prinotix.turn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.prinotix.turn.fragment.NewAnswerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The answer viewer shows a question between its neighbours; turning to a neighbour centres on it. */
@RunWith(RobolectricTestRunner.class)
public class NewAnswerActivityExtTest {

    /**
     * Collects each page's question id in adapter order.
     */
    private static List<String> questions(ViewPager pager) {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((NewAnswerFragment) adapter.getItem(i)).getDXH());
        }
        return ids;
    }

    @Test
    public void turningToTheNextQuestionCentresOnIt() {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.instance.initLibraries(app);
        TestApplication.logIn("13800000017");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewAnswerActivityExt.startQuest(caller, "ab0099");

        NewAnswerActivityExt answers = Robolectric.buildActivity(NewAnswerActivityExt.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager pager = answers.findViewById(R.id.vp_new_anwser);
        // Idling the main looper lets the pages that setup posts get filled before they are read.
        shadowOf(answers.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("ab0098", "ab0099", "ab0100"), questions(pager));
        assertEquals(1, pager.getCurrentItem());

        // Moving to ab0100 drops ab0098, adds ab0101, and sets the current item back to 1.
        pager.setCurrentItem(2);
        shadowOf(answers.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("ab0099", "ab0100", "ab0101"), questions(pager));
        assertEquals(1, pager.getCurrentItem());
    }
}

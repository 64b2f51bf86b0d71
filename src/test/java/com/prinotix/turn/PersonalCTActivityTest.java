/*
 * Builds PersonalCTActivity directly and checks its two lists against the screen's studentItems
 * and subjectItems. Rows are read through each adapter's getView and android.R.id.text1. The test
 * also checks the title and that the all-rankings link starts AllCTRankActivity.
 */
package com.prinotix.turn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The learning CT screen: its rank and subject lists, and the link to all rankings. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCTActivityTest {

    @Test
    public void listsTheItemsAndOpensAllRankings() {
        PersonalCTActivity screen = Robolectric.buildActivity(PersonalCTActivity.class).setup().get();

        ListView ranks = screen.findViewById(R.id.list_ranks);
        ListView subjects = screen.findViewById(R.id.list_subjects);
        // One rank row per student item and one subject row per subject item.
        assertEquals(screen.studentItems.size(), ranks.getAdapter().getCount());
        assertEquals(screen.subjectItems.size(), subjects.getAdapter().getCount());
        TextView first = ranks.getAdapter().getView(0, null, ranks).findViewById(android.R.id.text1);
        // A rank row shows its number and name separated by two spaces.
        assertEquals("1  aaa", first.getText().toString());
        // Index 8 being "数学" pins the order of subjectItems.
        TextView math = subjects.getAdapter().getView(8, null, subjects).findViewById(android.R.id.text1);
        assertEquals("数学", math.getText().toString());
        assertEquals("学情CT", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());

        screen.findViewById(R.id.txt_ranking_all).performClick();
        assertEquals(AllCTRankActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives the homework-reminder screen from the lamp home. Clicking the reminder row starts the
 * alarm activity, which is then built from that captured intent. addAlarm opens the editor, picks
 * weekdays, scrolls the hour and minute pickers, lets pending work run and saves; rows counts the
 * list entries. The test adds three reminders and checks the first row's time and day text. It
 * then expects a fourth add to leave the editor hidden and show a limit toast.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp.alarm;

import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.QID;
import static com.prinotix.turn.Await.until;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.click;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.tick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.Waits;
import com.prinotix.turn.fragment.mian.dxhlamp.LampTesting;
import com.prinotix.turn.ui.LampIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lamp's homework reminders, opened from the lamp home's reminder row. */
@RunWith(RobolectricTestRunner.class)
public class LampAlarmActivityTest {

    /**
     * Days are 1-based weekday numbers mapped to 0-based grid positions, so days 1 and 3 click
     * positions 0 and 2. minuteIndex is a picker position, not a minute value.
     */
    private static void addAlarm(LampAlarmActivity activity, int hour, int minuteIndex, int... days) {
        click(activity.findViewById(R.id.btn_lamp_add));
        // Fails at once if the add button did not open the editor panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_alarm).getVisibility());
        RecyclerView dates = activity.findViewById(R.id.rv_date);
        for (int day : days) {
            click(dates.getLayoutManager().findViewByPosition(day - 1));
        }
        activity.scrollHourTo(hour);
        activity.scrollMinuteTo(minuteIndex);
        // Lets queued work run between scrolling the pickers and pressing save.
        tick();
        click(activity.findViewById(R.id.btn_lamp_save));
    }

    private static int rows(LampAlarmActivity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rv_alarm)).getAdapter();
        // A list that has no adapter yet counts as zero rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void anAlarmIsAddedWithItsDaysAndTimeAndAFourthIsRefused() {
        LampTesting.user("13800000141", QID);
        LampIndexActivity home = Robolectric.buildActivity(LampIndexActivity.class).setup().get();
        click(home.findViewById(R.id.view_remind));
        // The home screen, not the test, builds this intent, so the alarm screen gets whatever
        // extras the home puts in.
        Intent intent = shadowOf(home).getNextStartedActivity();
        LampAlarmActivity activity = Robolectric.buildActivity(LampAlarmActivity.class, intent).setup().get();
        // Waits for the empty-list view, which shows once the first load has returned no
        // reminders.
        until("the lamp's answer", () -> activity.findViewById(R.id.view_empey).getVisibility() == View.VISIBLE);

        // Hour 7, minute index 6, days 1 and 3: the row below is expected to read 07:30 with the
        // names of days 1 and 3.
        addAlarm(activity, 7, 6, 1, 3);
        until("the lamp's answer", () -> rows(activity) == 1);
        // A successful save hides the editor panel again.
        assertEquals(View.GONE, activity.findViewById(R.id.view_alarm).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_alarm);
        // Lets the new row lay out so that findViewByPosition can return it.
        tick();
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("周一、周三", ((TextView) row.findViewById(R.id.tv_sub)).getText().toString());

        addAlarm(activity, 18, 0, 6, 7);
        until("the lamp's answer", () -> rows(activity) == 2);
        // The third reminder fills the list to the size at which a further add is refused.
        addAlarm(activity, 20, 0, 1, 2, 3, 4, 5);
        until("the lamp's answer", () -> rows(activity) == 3);

        // With three rows the add button does not open the editor, and a toast states the limit
        // instead.
        click(activity.findViewById(R.id.btn_lamp_add));
        assertEquals(View.GONE, activity.findViewById(R.id.view_alarm).getVisibility());
        assertEquals("最多添加3个作业提醒", Waits.lastToast());
    }
}

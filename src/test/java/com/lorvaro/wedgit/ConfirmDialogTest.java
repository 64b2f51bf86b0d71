/*
 * Builds a ConfirmDialog on a bare activity and registers listeners that log into one list. It
 * shows the dialog twice, confirming through the middle button the first time and cancelling
 * through the left button the second.
 */
package com.lorvaro.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prinotix.turn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The "确认删除" prompts of the lists: cancel on the left, confirm beside it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmClosesThenActs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessageText("确认删除");
        dialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("cancel");
            }
        });
        dialog.setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging whether the dialog is still showing lets the final check prove that the
                // dialog is dismissed before the confirm listener runs.
                clicks.add(dialog.isShowing() ? "confirm while open" : "confirm");
            }
        });
        dialog.showDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认删除", ((TextView) dialog.dialog.findViewById(R.id.dialog_content)).getText().toString());

        // dialog_mid_btn is the confirm button, reached through the dialog's view tree;
        // getLeftButton below gives the cancel one.
        dialog.dialog.findViewById(R.id.dialog_mid_btn).performClick();
        assertFalse(dialog.isShowing());

        // The second show reuses the same instance and listeners, so the list gathers both clicks
        // in order.
        dialog.showDialog();
        dialog.getLeftButton().performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm, cancel]", clicks.toString());
    }
}

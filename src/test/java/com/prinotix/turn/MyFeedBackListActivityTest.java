/*
 * Opens the feedback list for question SID and waits on the adapter, since loading runs in the
 * background. The list is checked in time order, then by praise, before one praise is added. A new
 * feedback is then posted through MyFeedBackActivity, whose picture comes back from
 * ClipChoseActivity as a file path. Each screen hop is done by taking the recorded intent,
 * building the next activity from it and passing results back by hand. The final checks read the
 * test server's "feedback" store and the reloaded list.
 */
package com.prinotix.turn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinotix.turn.clip.ClipChoseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The readers' feedback on a question, as the answer page opens it: the list by time and by
 * praise, a praise, and a new feedback with a picture posted from it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFeedBackListActivityTest {

    /**
     * The question the list opens for, and the key under which the server files posted feedback.
     */
    private static final String SID = "10002001";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MyApplication.instance.initLibraries(app);
        TestApplication.logIn("13800000016");
    }

    /**
     * A fixed 1080×4000 layout binds enough rows for findViewHolderForAdapterPosition to find
     * them.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The text of a field of the list's row of data at index (row 0 is the header). */
    private static String row(RecyclerView list, int index, int field) {
        layOut(list);
        // Position index + 1 skips the header, so index 0 is the first feedback.
        View item = list.findViewHolderForAdapterPosition(index + 1).itemView;
        return ((TextView) item.findViewById(field)).getText().toString();
    }

    @Test
    public void listIsSortedPraisedAndANewFeedbackWithAPictureIsPosted() throws Exception {
        Intent open = new Intent(app, MyFeedBackListActivity.class);
        open.putExtra("sid-for-feedback", SID);
        ActivityController<MyFeedBackListActivity> controller = Robolectric.buildActivity(MyFeedBackListActivity.class, open).setup();
        MyFeedBackListActivity feedback = controller.get();
        RecyclerView list = feedback.findViewById(R.id.listview);
        // Four items are the header plus three feedbacks; by time, "阿杰" comes first.
        Waits.until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("阿杰", row(list, 0, R.id.tv_nickname));

        feedback.findViewById(R.id.tv_bypraise).performClick();
        // The count is already 4 before the praise sort reloads, so the wait also needs the new
        // first row.
        Waits.until(() -> list.getAdapter().getItemCount() == 4 && "小雨".equals(row(list, 0, R.id.tv_nickname)));
        assertEquals("12", row(list, 0, R.id.tv_count));

        // Position 1 holds "小雨" with 12 praises, and its praise icon raises the count to 13 once
        // the reply arrives.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_dianzan).performClick();
        Waits.until(() -> "13".equals(row(list, 0, R.id.tv_count)));

        feedback.findViewById(R.id.tv_goto_feedback).performClick();
        ShadowActivity.IntentForResult post = shadowOf(feedback).getNextStartedActivityForResult();
        // The form is started for a result, and the request code 257 is pinned here.
        assertEquals(257, post.requestCode);
        MyFeedBackActivity form = Robolectric.buildActivity(MyFeedBackActivity.class, post.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_user_input)).setText("画个图就明白了");
        GridView grid = form.findViewById(R.id.grid_img);
        layOut(grid);
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ClipChoseActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is asked to return a file path, which the form then reads from
        // KEY_IMAGE_PATH.
        assertEquals(ClipChoseActivity.TYPE_RETURN_PATH, pick.intent.getIntExtra(ClipChoseActivity.KEY_CLIP_TYPE, 0));
        File picture = new File(app.getCacheDir(), "picked.jpg");
        // A real 300×200 JPEG is written so the returned path points to an image that can be
        // decoded.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(ClipChoseActivity.KEY_IMAGE_PATH, picture.getAbsolutePath()));
        // The grid grows from one cell to two once the picture is added.
        Waits.until(() -> grid.getAdapter().getCount() == 2);

        form.findViewById(R.id.tv_post).performClick();
        Waits.until(() -> "提交成功！将返回评论列表".equals(Waits.lastToast()));
        // The form closes a while after the success toast; a second of looper time lets that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(form.isFinishing());
        // The store maps a question id to its feedback in posting order, so the last entry is the
        // new one.
        Map<String, List<JsonObject>> stored = (Map<String, List<JsonObject>>) TestApplication.SERVER.stores.get("feedback");
        JsonObject posted = stored.get(SID).get(stored.get(SID).size() - 1);
        assertEquals("画个图就明白了", posted.get("content").getAsString());
        // The picture was uploaded and stored as one http URL under /feedback/ ending in .jpg,
        // with no comma.
        assertTrue(posted.get("img").getAsString().matches("http://[^,]+/feedback/[^,]+\\.jpg"));

        ShadowActivity shadowForm = shadowOf(form);
        // Passing the form's result back reloads the list: five items, and by time the new
        // feedback comes first.
        shadowOf(feedback).receiveResult(post.intent, shadowForm.getResultCode(), shadowForm.getResultIntent());
        feedback.findViewById(R.id.tv_bytime).performClick();
        Waits.until(() -> list.getAdapter().getItemCount() == 5 && "画个图就明白了".equals(row(list, 0, R.id.tv_content)));
        layOut(list);
        ViewGroup images = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_imgs);
        // The new feedback's picture row is shown.
        assertEquals(View.VISIBLE, images.getVisibility());
    }
}

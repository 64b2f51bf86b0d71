/*
 * Covers HomeworkActivity from camera to results. Opening the screen starts DXCameraActivity, and
 * the photo comes back as the camera result. The list then fills with two rows: classmates' photos
 * and the questions found. setUp grants the camera and storage permissions so the camera starts at
 * once. The permission test denies them first to reach the consent dialog, then grants them
 * through setUp before agreeing. The upload helper repeats the first steps for a given login,
 * which lets the last test upload the same generated photo as two users.
 */
package com.renrevex.paita.takephoto.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dto.ArchivesInfoBean;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.NewAnswerFragment;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.renrevex.android.dxcamera.DXCameraActivity;
import com.renrevex.android.dxcamera.data.CameraParams;
import com.renrevex.paita.takephoto.single.TpActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Homework photos: taken, uploaded, and listed with the questions found in them. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkActivityTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aHomeworkPhotoIsUploadedAndListedWithItsQuestions() throws Exception {
        TestApplication.logIn("13800002003");
        HomeworkActivity homework = Robolectric.buildActivity(HomeworkActivity.class, new Intent()).setup().get();
        // With permissions granted, building the activity starts the camera straight away. The
        // intent is kept so the result can be returned against it.
        Intent camera = shadowOf(homework).getNextStartedActivity();
        assertEquals(DXCameraActivity.class.getName(), camera.getComponent().getClassName());

        String photo = TpActivityTest.photo("0f0f0f0f0f0f0f0f").getPath();
        // The photo path goes back under CameraParams.KEY_IMG_RESULT, the key HomeworkActivity
        // reads.
        shadowOf(homework).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CameraParams.KEY_IMG_RESULT, photo));
        RecyclerView list = (RecyclerView) homework.findViewById(R.id.rv_list);
        // Two rows are expected: position 0 for classmates' photos, position 1 for the questions
        // found.
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        // Runs pending main-thread work so the rows' inner views are filled before they are read.
        ShadowLooper.idleMainLooper();
        // no classmate has sent this homework yet; the questions found in it are listed
        View recommend = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.tv_no_recommend).getVisibility());
        // The inner list has the same id, rv_list, as the outer one. It is therefore found from
        // the row's item view, not from the activity.
        RecyclerView quests = (RecyclerView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) quests.getAdapter();
        assertEquals(2, found.getItemCount());
        // The questions are listed in the order the server returned them, 100101 before 100103.
        assertEquals("dxh100101", ((ArchivesInfoBean.ResultBean.QuestListBean) found.getItem(0)).getDxh());
        assertEquals("dxh100103", ((ArchivesInfoBean.ResultBean.QuestListBean) found.getItem(1)).getDxh());

        // a question of the list opens its answer page
        quests.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent answer = shadowOf(homework).getNextStartedActivity();
        assertEquals(NewAnswerActivityExt.class.getName(), answer.getComponent().getClassName());
        assertEquals("dxh100101", answer.getStringExtra("questId"));
        // The default 0 here would show up a missing from_source extra.
        assertEquals(NewAnswerFragment.KEY_THIRD, answer.getIntExtra("from_source", 0));
    }

    @Test
    public void theCameraOpensOnceWhenItsTwoPermissionsAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApplication.logIn("13800002003");
        HomeworkActivity homework = Robolectric.buildActivity(HomeworkActivity.class, new Intent()).setup().get();
        // The dialog is taken before any permission is granted; it is the one shown because they
        // were denied.
        Dialog askFirst = ShadowDialog.getLatestDialog();
        // Calling setUp grants the permissions again, so agreeing can start the camera.
        setUp();
        askFirst.findViewById(R.id.privacy_agree).performClick();
        assertEquals(DXCameraActivity.class.getName(),
                shadowOf(homework).getNextStartedActivity().getComponent().getClassName());
        // The second read finds no further intent, so the camera was started only once.
        assertNull(shadowOf(homework).getNextStartedActivity());
    }

    @Test
    public void aClassmatesPhotoOfTheSameHomeworkIsListed() throws Exception {
        // The first user's upload comes first, so the server already holds a photo of this
        // homework when the second user uploads.
        upload("13800002004");
        HomeworkActivity second = upload("13800002005");
        RecyclerView list = (RecyclerView) second.findViewById(R.id.rv_list);
        RecyclerView photos = (RecyclerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_list);
        // The second user's classmates row must list at least one photo.
        assertTrue(photos.getAdapter().getItemCount() >= 1);
    }

    /**
     * Logs in, opens the screen, returns the generated photo as the camera result, and waits until
     * both rows exist. The screen is returned for further checks.
     */
    private HomeworkActivity upload(String phone) throws Exception {
        TestApplication.logIn(phone);
        HomeworkActivity homework = Robolectric.buildActivity(HomeworkActivity.class, new Intent()).setup().get();
        Intent camera = shadowOf(homework).getNextStartedActivity();
        String photo = TpActivityTest.photo("00000000ffffffff").getPath();
        shadowOf(homework).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CameraParams.KEY_IMG_RESULT, photo));
        RecyclerView list = (RecyclerView) homework.findViewById(R.id.rv_list);
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        return homework;
    }
}

/*
 * Follows two ways into the question-type list screen. One starts from a book's knowledge list,
 * where clicking a point's child row starts the screen. The other builds the screen directly from
 * a DictBookInfoNode for a key point. Both wait for the list to hold three rows and then read its
 * texts. The second test also taps the video links of two knowledge points and checks that only
 * the one with a video starts the full-screen player, at a URL on the test server.
 */
package com.prinotix.turn.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotix.data.dto.TmBookBean;
import com.prinotix.data.dto.DictBookInfoNode;
import com.prinotix.turn.Await;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.renrevex.video.DXHVideoFullPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A knowledge point's required question types, and a key point's knowledge videos. */
@RunWith(RobolectricTestRunner.class)
public class TiXingListTabActivityTest {
    private Application app;

    @Before
    public void logIn() {
        // Both tests run as the same logged-in user, with the libraries set up before any screen
        // is built.
        TestApplication.logIn("13800000041");
        app = (Application) RuntimeEnvironment.getApplication();
        MyApplication.instance.initLibraries(app);
    }

    /**
     * Shared by both tests: waits until the list's adapter holds three rows, then returns the list
     * after Await.layout so row views exist for text lookups and clicks.
     */
    private ListView questionTypes(TiXingListTabActivity activity) {
        ListView list = activity.findViewById(R.id.list_tixing);
        Await.until("the question types", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return Await.layout(list);
    }

    @Test
    public void aBooksKnowledgePointOpensItsQuestionTypes() {
        Intent open = new Intent(app, KnowleageListActivity.class);
        open.putExtra("VIDEOQUEST_SUBSCRIBE", new TmBookBean.ResultBean.RecordsBean());
        KnowleageListActivity book = Robolectric.buildActivity(KnowleageListActivity.class, open).setup().get();
        ExpandableListView points = book.findViewById(R.id.expandableListView);
        // Both knowledge groups must have arrived before the first one can be expanded.
        Await.until("the knowledge points", () -> points.getExpandableListAdapter() != null
                && points.getExpandableListAdapter().getGroupCount() == 2);
        points.expandGroup(0);
        // Flat position 1 is the first child under group 0 once that group is expanded, since
        // position 0 is the group's own header.
        points.performItemClick(points, 1, 0);
        Intent types = shadowOf(book).getNextStartedActivity();
        assertEquals(TiXingListTabActivity.class.getName(), types.getComponent().getClassName());

        ListView list = questionTypes(Robolectric.buildActivity(TiXingListTabActivity.class, types).setup().get());
        // The header quotes the point's name and counts its two required question types.
        assertTrue(Await.texts(list).contains("\"一元一次方程\"有2种必考题型"));
        assertTrue(Await.texts(list).contains("解一元一次方程"));
    }

    @Test
    public void aKeyPointShowsItsKnowledgeVideos() {
        // Built by hand and passed under KEY_BOOK_DATA, so this test opens the screen without
        // going through the knowledge list.
        DictBookInfoNode node = new DictBookInfoNode();
        node.examType = 3;
        node.gradeId = 8;
        node.subjectId = 2;
        node.sectionId = 2;
        node.knowledgeId = 31;
        node.knowledgeName = "一元一次方程";
        node.tabType = 1;
        Intent open = new Intent(app, TiXingListTabActivity.class);
        open.putExtra("KEY_BOOK_DATA", node);
        TiXingListTabActivity activity = Robolectric.buildActivity(TiXingListTabActivity.class, open).setup().get();
        ListView list = questionTypes(activity);
        // With this node the header counts the knowledge points the key point covers.
        assertTrue(Await.texts(list).contains("本命题点涉及2个知识点"));

        // The video link is looked up inside the parent of the view showing 移项, so the tap goes to
        // that point's own link and not another row's.
        TextView withVideo = (TextView) ((android.view.View) Await.withText(list, "移项").getParent())
                .findViewById(R.id.tv_knowledge_video);
        withVideo.performClick();
        // Lets 100 ms of main-looper time pass so the work posted by the click can start the
        // player.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(DXHVideoFullPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The video path is resolved against the test server's base URL.
        assertEquals(TestApplication.SERVER.url() + "/oss.studyhub.example/lftresource/video/yixiang.mp4",
                video.getStringExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity"));

        // A knowledge point without a video opens nothing.
        ((android.view.View) Await.withText(list, "行程问题").getParent()).findViewById(R.id.tv_knowledge_video).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the same wait, nothing was started for the point without a video.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

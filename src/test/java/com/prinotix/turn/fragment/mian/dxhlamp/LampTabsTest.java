/*
 * Walks from the lamp home's subject and workbook tabs down to the homework pages. A subject's
 * homework is paged with next, one page is saved to the downloads folder, and one is deleted on
 * the server. The subject tab must keep its rows when its view is rebuilt. A workbook's page shows
 * its source and pages, then its answers, and favouriting the book is recorded in the test
 * server's store. Helpers locate a tab's child fragment, wait for its list rows, tap a row and
 * read the toolbar title.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.QID;
import static com.prinotix.turn.Await.until;
import static com.prinotix.turn.fragment.mian.dxhlamp.LampTesting.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.fragment.mian.dxhlamp.homework.info.HomeworkInfoActivity;
import com.prinotix.turn.fragment.mian.dxhlamp.homework.info.answer.HomeworkAnswerActivity;
import com.prinotix.turn.fragment.mian.dxhlamp.jfbook.JfBookFragment;
import com.prinotix.turn.fragment.mian.dxhlamp.jfbook.info.JfBookInfoActivity;
import com.prinotix.turn.fragment.mian.dxhlamp.subject.SubjectFragment;
import com.prinotix.turn.fragment.mian.dxhlamp.subject.info.SubjectInfoActivity;
import com.prinotix.turn.ui.LampIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The lamp home's subject and workbook tabs lead to the homework pages, paged, saved and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LampTabsTest {

    /** An owner who bound the lamp before this start: the stored user has its qid. */
    private static void owner(String phone) {
        // Unlike the call tests, the user is saved with its qid set, so the lamp home opens as for
        // an already bound lamp.
        UserInfo user = LampTesting.user(phone, QID);
        user.setQid(QID);
        DataAccessDao.getInstance().saveUserInfo(user);
    }

    /** The lamp home's tab of this type, shown, its list loaded. */
    private static RecyclerView tab(LampIndexActivity home, int index, Class<?> type) {
        ((ViewPager) home.findViewById(R.id.vp_lamp_pager)).setCurrentItem(index);
        // The tabs live as child fragments of the fragment in fl_lamp_content, not in the
        // activity's own manager.
        Fragment lamp = home.getSupportFragmentManager().findFragmentById(R.id.fl_lamp_content);
        Fragment[] tab = new Fragment[1];
        // The one-element array lets the lambda hand out the fragment it found. Only a fragment
        // whose view already exists is accepted, since its list is read from that view.
        until("the tab " + type.getSimpleName(), () -> {
            for (Fragment f : lamp.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    tab[0] = f;
                }
            }
            return tab[0] != null;
        });
        // Each tab shows its rows in a RecyclerView with id rv_comm.
        return loaded((RecyclerView) tab[0].getView().findViewById(R.id.rv_comm));
    }

    /** The list once its rows are there. */
    private static RecyclerView loaded(RecyclerView list) {
        // The wait requires both loaded data and a laid-out holder at position 1, because the
        // tests tap rows 0 and 1 and need their item views.
        until("the rows", () -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    private static Intent tap(Activity from, RecyclerView list, int position) {
        click(list.findViewHolderForAdapterPosition(position).itemView);
        // Returns the next started intent, or null when the tap started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent;
    }

    private static String title(Activity activity) {
        // The title is read from the toolbar's centre view, which assumes the activity extends
        // BaseMVPFrameActivity.
        return ((com.renrevex.mvp.frame.base.BaseMVPFrameActivity<?, ?>) activity).getToolBarManager().getCenterView().getText().toString();
    }

    @Test
    public void aSubjectsHomeworkOpensPageByPage() {
        owner("13800000151");
        LampIndexActivity home = Robolectric.buildActivity(LampIndexActivity.class).setup().get();
        // Index 1 of the pager is the subject tab.
        RecyclerView subjects = tab(home, 1, SubjectFragment.class);
        // the subjects in the order the lamp photographed them: 数学 first
        Intent intent = tap(home, subjects, 0);
        assertEquals(SubjectInfoActivity.class.getName(), intent.getComponent().getClassName());
        SubjectInfoActivity subject = Robolectric.buildActivity(SubjectInfoActivity.class, intent).setup().get();
        RecyclerView groups = loaded(subject.findViewById(R.id.rv_comm));
        // row 0 is the date's header, row 1 the photographing of 7001 (three pages)
        Intent pages = tap(subject, groups, 1);
        assertEquals(HomeworkInfoActivity.class.getName(), pages.getComponent().getClassName());
        // Subject id 2 is the id of the subject at row 0.
        assertEquals(2, pages.getIntExtra(HomeworkInfoActivity.SUBJECT_ID_KEY, 0));

        HomeworkInfoActivity info = Robolectric.buildActivity(HomeworkInfoActivity.class, pages).setup().get();
        // The (n/m) in the title gives the current page out of the group's total: 1/3 on opening.
        until("the lamp's answer", () -> title(info).equals("作业详情(1/3)"));
        click(info.findViewById(R.id.tv_next));
        // Next updates the title at once, so no wait is needed: 2/3.
        assertEquals("作业详情(2/3)", title(info));

        // the page saved, once storage is granted
        shadowOf(info.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.tv_download));
        until("the page saved", () -> "图片保存成功".equals(Waits.lastToast()));
        // Exactly one non-empty file must be in the app's downloads folder.
        File[] saved = info.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // the second page deleted, after the question, on the server too
        click(info.findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn));
        // Deleting page 2 of 3 leaves two pages and shows the second, 2/2.
        until("the page deleted", () -> title(info).equals("作业详情(2/2)"));
        HomeworkInfoActivity again = Robolectric.buildActivity(HomeworkInfoActivity.class, pages).setup().get();
        // A new activity from the same intent loads 1/2, so the deletion was kept on the server
        // and not only in the first screen.
        until("the pages again", () -> title(again).equals("作业详情(1/2)"));
    }

    @Test
    public void theSubjectTabBuiltAgainShowsItsSubjects() {
        owner("13800000153");
        LampIndexActivity home = Robolectric.buildActivity(LampIndexActivity.class).setup().get();
        int subjects = tab(home, 1, SubjectFragment.class).getAdapter().getItemCount();
        // the tab's view is destroyed and built again while the fragment is kept, as a pager does
        Fragment lamp = home.getSupportFragmentManager().findFragmentById(R.id.fl_lamp_content);
        for (Fragment f : lamp.getChildFragmentManager().getFragments()) {
            if (f instanceof SubjectFragment) {
                // detach and then attach, each committed now, destroy and rebuild the fragment's
                // view while keeping the fragment. The rebuilt list must show the same number of
                // subjects as before.
                lamp.getChildFragmentManager().beginTransaction().detach(f).commitNow();
                lamp.getChildFragmentManager().beginTransaction().attach(f).commitNow();
                RecyclerView list = f.getView().findViewById(R.id.rv_comm);
                assertEquals(subjects, list.getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void aWorkbooksPageOpensWithItsAnswers() {
        owner("13800000152");
        LampIndexActivity home = Robolectric.buildActivity(LampIndexActivity.class).setup().get();
        // Index 2 of the pager is the workbook tab, and its first row is book 501.
        RecyclerView books = tab(home, 2, JfBookFragment.class);
        Intent intent = tap(home, books, 0);
        assertEquals(JfBookInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(501, intent.getIntExtra("bookId", 0));
        JfBookInfoActivity book = Robolectric.buildActivity(JfBookInfoActivity.class, intent).setup().get();
        RecyclerView pages = loaded(book.findViewById(R.id.rv_comm));
        // Row 1 is tapped here, the same position the loaded wait guarantees is laid out.
        Intent page = tap(book, pages, 1);
        assertEquals(HomeworkInfoActivity.class.getName(), page.getComponent().getClassName());

        HomeworkInfoActivity info = Robolectric.buildActivity(HomeworkInfoActivity.class, page).setup().get();
        // The page-number view is looked up by id until it exists, which marks the page details as
        // loaded.
        until("the lamp's answer", () -> info.findViewById(R.id.tv_subject_page) != null);
        assertEquals("来源于：《数学练习册 四年...》", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        // Both pages of the entry are joined in one label: 12 and 13.
        assertEquals("第12页、第13页", ((TextView) info.findViewById(R.id.tv_subject_page)).getText().toString());

        // its answers, after the hint that no guardian password is set ("暂不设置")
        click(info.findViewById(R.id.tv_answer));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn));
        // The answers screen starts only after that dialog is dismissed.
        Intent answers = shadowOf(info).getNextStartedActivity();
        assertEquals(HomeworkAnswerActivity.class.getName(), answers.getComponent().getClassName());
        HomeworkAnswerActivity answer = Robolectric.buildActivity(HomeworkAnswerActivity.class, answers).setup().get();
        TabLayout tabs = answer.findViewById(R.id.tl_homework_tab);
        // One tab per workbook page, so two tabs, labelled in page order.
        until("the answers", () -> tabs.getTabCount() == 2);
        assertEquals("第12页答案", tabs.getTabAt(0).getText().toString());
        assertEquals("第13页答案", tabs.getTabAt(1).getText().toString());

        // the workbook favourited: a book of the book calls, kept for the user
        click(answer.findViewById(R.id.tv_book_favorite));
        // The server's books.collect store maps each phone to the set of favourited book ids. The
        // favourite must appear there under this user as 501.
        Map<String, Set<Integer>> kept = TestApplication.SERVER.store("books.collect", HashMap::new);
        until("the favourite kept", () -> kept.containsKey("13800000152") && kept.get("13800000152").contains(501));
    }
}

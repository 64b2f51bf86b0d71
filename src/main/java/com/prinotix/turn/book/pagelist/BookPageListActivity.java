/*
 * Loads the questions of one page, given book id, page label, page number and permissions in the
 * intent, and shows them through BookPageListAdapter. Before the adapter is built, questions that
 * can be picked are marked from the page cache. The adapter calls back to confirm a pick, to
 * re-mark after a switch and to flip between questions and answers, a mode this activity holds and
 * hands to the adapter.
 */
package com.prinotix.turn.book.pagelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookPagesData;
import com.prinotix.turn.R;
import com.prinotix.turn.book.adapt.BookPageListAdapter;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;

/**
 * 题目列表: the questions of one page of a book, each opening its answer; the header switches
 * between the questions and their answers, and a question can be picked for the lesson sheet.
 */
public class BookPageListActivity extends BaseActivity implements BookPageListAdapter.BookPageListListener {

    private static final String KEY_BOOK_ID = "KEY_BOOK_ID";
    private static final String KEY_PAGE_LABEL = "KEY_PAGE_LABEL";
    private static final String KEY_PAGE_NUM = "KEY_PAGE_NUM";
    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";

    private RecyclerView recyclerView;
    private BookPageListAdapter adapter;
    private BookPagesData pagesData;
    private int bookId;
    private String pageLabel;
    private int pageNum;
    private int permissions;
    private boolean showAnswer = false;

    public static void start(Context context, int bookId, String pageLabel, int pageNum, int permissions) {
        Intent intent = new Intent(context, BookPageListActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        intent.putExtra(KEY_PAGE_LABEL, pageLabel);
        intent.putExtra(KEY_PAGE_NUM, pageNum);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        UIUtils.startLFTActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_page_list);
    }

    @Override
    public void initData() {
        // Missing extras give bookId -1, pageNum 0 and permissions -1.
        bookId = getIntent().getIntExtra(KEY_BOOK_ID, -1);
        pageLabel = getIntent().getStringExtra(KEY_PAGE_LABEL);
        pageNum = getIntent().getIntExtra(KEY_PAGE_NUM, 0);
        permissions = getIntent().getIntExtra(KEY_PERMISSIONS, -1);
    }

    @Override
    public void initView() {
        // With no label the title is just the page, "第3页" for page 3; with label "U1" it reads "U1
        // 第3页".
        getToolBarManager().setCenterText(TextUtils.isEmpty(pageLabel) ? "第" + pageNum + "页" : pageLabel + " 第" + pageNum + "页");
        recyclerView = (RecyclerView) findViewById(R.id.rv_questions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initLoad() {
        // Ids and page number go as strings, and a null label as an empty string.
        HttpRequestManger.getInstance().getDXHApis().getQuestionByPage(bookId + "", pageNum + "", pageLabel == null ? "" : pageLabel)
                .compose(RxSchedulerHelper.<BookPagesData>ioMain())
                .subscribe(new ProgressSubscriber<BookPagesData>(getLftProgressDlg()) {
                    @Override
                    public void onNext(BookPagesData data) {
                        // A failed or empty reply shows a toast and leaves the list without an
                        // adapter.
                        if (data == null || !data.isSuccess() || data.getList() == null) {
                            UIUtils.toast(data != null && data.getMessage() != null ? data.getMessage() : getString(R.string.dxh_error_hint));
                            return;
                        }
                        pagesData = data;
                        // Marks are set before the adapter is built, so the first rows already
                        // show them.
                        markPickedQuestions();
                        adapter = new BookPageListAdapter(BookPageListActivity.this, pagesData, BookPageListActivity.this);
                        adapter.setBookId(bookId);
                        adapter.setPageNumber(pageNum);
                        adapter.setPermissions(permissions);
                        // The adapter starts in the answer mode this activity holds, false at
                        // first.
                        adapter.setShowAnswer(showAnswer);
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    /**
     * A question that can be picked (state 0 or 1) shows whether it is in the lesson sheet now.
     */
    private void markPickedQuestions() {
        for (BookPagesData.ListBean item : pagesData.getList()) {
            // State -1 marks a question that can't be picked and is left alone; any other state is
            // replaced by 1 if the page cache holds the item and 0 if not.
            if (item.getWrongQuestState() != -1) {
                item.setWrongQuestState(CacheManager.getInstance().getPageCache().containsPage(item) ? 1 : 0);
            }
        }
    }

    @Override
    public void onLessonClick(BookPagesData.ListBean item, int page) {
        adapter.showSwitchConfirm(item);
    }

    @Override
    public void onBookSwitched() {
        // After a switch the cache may differ, so the marks are recomputed before the redraw.
        markPickedQuestions();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnswerClick() {
        // Flips the mode for every row at once; the field keeps it for the adapter.
        showAnswer = !showAnswer;
        adapter.setShowAnswer(showAnswer);
        adapter.notifyDataSetChanged();
    }
}

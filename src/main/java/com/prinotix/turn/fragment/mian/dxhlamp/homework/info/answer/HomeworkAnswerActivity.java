/*
 * Shows the answers for one homework. The homework id comes from the launching Intent, and the
 * presenter loads a LampPageAnswerBean. showAnswer then fills a book header and adds one pager tab
 * for each answer page. A failed load or a null result goes to a lazily inflated error layout, and
 * tapping that layout reruns the load. The book's collect state lives in bookInfo's colStatus; the
 * favorite button, the presenter callbacks and the EventBus subscriber each update that field and
 * then call refreshFavoriteStatus to redraw the button.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.common.BaseFragmentAdapter;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.LampPageAnswerBean;
import com.prinotix.turn.R;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkAnswerActivity extends BaseMVPFrameActivity<HomeworkAnswerPresenterImpl, HomeworkAnswerModelImpl> implements HomeworkAnswerContract.HomeworkAnswerView {
    /**
     * Read from the "homeworkId" extra that start writes; it stays 0 when the Intent has no
     * extras, and loadAnswer is then called with 0.
     */
    private long homeworkId;

    private View bookInfoLayout;
    /**
     * Assigned only when a loaded answer carries book info; the click handler, the collect
     * callbacks and the event handler all read and write its colStatus.
     */
    private LampPageAnswerBean.BookInfoBean bookInfo;
    private ImageView coverImage;
    private TextView titleView;
    private TextView subjectView;
    private TextView gradeView;
    private TextView favoriteView;

    private TabLayout tabLayout;
    private ViewPager pager;
    private BaseFragmentAdapter<BaseFragment> pagerAdapter;

    private ViewStub errorStub;// 错误页面
    private View errorView;// 错误布局
    private LinearLayout emptyHintLayout;// 再次获取布局
    private TextView emptyHintText;// 再次获取布局 描述


    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            homeworkId = extras.getLong("homeworkId");
        }
    }

    @Override
    public void initListener() {
        // The load starts here, and a tap on the error layout calls this method again, so it is
        // also the retry path.
        mPresenter.loadAnswer(homeworkId);
    }


    @Override
    public void initView() {
        // 顶部信息
        bookInfoLayout = findViewById(R.id.bl_book_info);
        // Kept hidden until showAnswer receives book info, so no empty header shows while loading
        // or after a failure.
        bookInfoLayout.setVisibility(View.GONE);
        coverImage = (ImageView) findViewById(R.id.iv_book);
        titleView = (TextView) findViewById(R.id.tv_title);
        subjectView = (TextView) findViewById(R.id.tv_subject);
        gradeView = (TextView) findViewById(R.id.tv_grade);
        favoriteView = (TextView) findViewById(R.id.tv_book_favorite);

        // 错误栏
        errorStub = (ViewStub) findViewById(R.id.error_view);
        tabLayout = (TabLayout) findViewById(R.id.tl_homework_tab);
        pager = (ViewPager) findViewById(R.id.vp_homework_pager);
        pagerAdapter = new BaseFragmentAdapter<>(this);


        // Registered before anything can inflate the stub, because showMessage's first inflate()
        // relies on this listener to assign emptyHintText before setting its text.
        errorStub.setOnInflateListener(
                (ViewStub stub, View inflated) -> bindEmptyHint(stub, inflated));
    }



    @Override
    public void showLoadError() {
        showMessage(getString(R.string.dxh_error_hint));
    }

    @Override
    public void onCancelCollectSuccess() {
        UIUtils.toast("已取消");
        // Local state changes only after the server call succeeds; refreshFavoriteStatus then
        // redraws the button.
        bookInfo.setColStatus(0);
        refreshFavoriteStatus();
    }

    @Override
    public void onCollectSuccess() {
        UIUtils.toast("已收藏");
        bookInfo.setColStatus(1);
        refreshFavoriteStatus();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_source:
                BookChosePageActivity.startByBookId(this, bookInfo.getBookId());
                break;
            case R.id.tv_book_favorite:
                // A colStatus of 0 collects and any other value cancels; for example, 0 leads to
                // collectBook, onCollectSuccess sets 1, and the next tap cancels.
                if (bookInfo.getColStatus() == 0) {
                    mPresenter.collectBook(String.valueOf(bookInfo.getBookId()));
                } else {
                    mPresenter.cancelCollectBook(String.valueOf(bookInfo.getBookId()));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Entity<Boolean> event) {
        // 同步收藏
        if (ObjectUtils.isNotEmpty(event)) {
            // Only events tagged "book_favorite" apply; a true payload maps to colStatus 1 and
            // false to 0, keeping the button in step with collect changes posted elsewhere.
            if (event.getInfo().equals("book_favorite")) {
                bookInfo.setColStatus(event.getData() ? 1 : 0);
                refreshFavoriteStatus();
            }
        }
    }

    @Override
    public void showAnswer(LampPageAnswerBean answer) {
        if (ObjectUtils.isNotEmpty(answer)) {
            // On an already inflated ViewStub, setVisibility acts on the inflated layout, so this
            // hides an error left by an earlier failed attempt.
            errorStub.setVisibility(View.GONE);
            // 顶部信息
            LampPageAnswerBean.BookInfoBean book = answer.getBookInfo();
            if (ObjectUtils.isNotEmpty(book)) {
                bookInfoLayout.setVisibility(View.VISIBLE);
                bookInfo = book;
                // 顶部收藏
                bookInfo.setColStatus(answer.getColStatus());
                refreshFavoriteStatus();
                ImageLoaderUitls.displayImage(ImageUrlUtils.getSizedUrl(book.getBookCover(), 40), coverImage);
                titleView.setText(book.getBookName());
                subjectView.setText(book.getSubjectName());
                // Grade and edition names are joined with no separator.
                gradeView.setText(book.getGradeName() + book.getEditionName());
            }

            List<LampPageAnswerBean.PageAnswerBean> pageAnswer = answer.getPageAnswer();
            // With no pages the pager never gets an adapter and stays empty, and no error message
            // is shown.
            if (ObjectUtils.isNotEmpty(pageAnswer)) {
                addPageFragments(pageAnswer);
            }

        } else {
            showMessage("没有数据");
        }
    }

    /**
     * 添加各页答案
     */
    private void addPageFragments(List<LampPageAnswerBean.PageAnswerBean> pages) {
        for (LampPageAnswerBean.PageAnswerBean page : pages) {
            HomeworkAnswerFragment answerFragment = HomeworkAnswerFragment.newInstance();
            // Tab order follows list order, and each title is built from the page number; for
            // example, page 3 gives "第3页答案".
            pagerAdapter.addFragment(answerFragment, "第" + page.getPageNum() + "页答案");
            Bundle args = new Bundle();
            // Arguments are attached before the adapter is set on the pager, so each fragment
            // finds "img" when its onCreate runs.
            args.putString("img", page.getPageAnswerImg());
            answerFragment.setArguments(args);
        }
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * 错误页面
     */
    private void bindEmptyHint(ViewStub stub, View inflated) {
        emptyHintLayout = (LinearLayout) inflated.findViewById(R.id.lin_empty_hint);
        emptyHintText = (TextView) inflated.findViewById(R.id.tv_empty_hint);
        // Retries through initListener, which calls loadAnswer again with the same homeworkId.
        emptyHintLayout.setOnClickListener(v -> onEmptyHintClick(v));
    }

    private void onEmptyHintClick(View v) {
        initListener();
    }

    /**
     * 错误提示
     */
    private void showMessage(String message) {
        // A ViewStub can be inflated only once, so the inflated view is kept and later calls only
        // change visibility.
        if (errorView == null) {
            errorView = errorStub.inflate();
        }
        errorStub.setVisibility(View.VISIBLE);
        emptyHintText.setText(message);
    }


    /**
     * 刷新收藏
     */
    private void refreshFavoriteStatus() {
        // Stays null for -1 and for any value not listed, so the button text is left as it was in
        // those cases.
        String logo = null;
        switch (bookInfo.getColStatus()) {
            case 0:
                // 未收藏
                logo = "<font color=\"#888888\">\ue8c3</font> ";
                break;
            case 1:
                // 已收藏
                logo = "<font color=\"#FF735F\">\ue8c4</font> ";
                break;
            case -1:
                // 版本无法收藏
                favoriteView.setVisibility(View.GONE);
                break;
        }
        if (ObjectUtils.isNotEmpty(logo)) {
            favoriteView.setText(Html.fromHtml(logo));
        }
    }


    /**
     * 跳转到作业答案页面
     *
     * @param homeworkId 作业id
     */
    public static void start(Activity context, long homeworkId) {
        Intent intent = new Intent(context, HomeworkAnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("homeworkId", homeworkId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lamp_homwork_answer;
    }
}

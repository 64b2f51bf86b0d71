/*
 * Shows the answer image for one book page and lets the user step to the previous or next page.
 * The launching intent carries a serialized page bean and a book id. initView copies the bean's
 * id, label and number into fields, and initListener asks the presenter to load the answer for
 * them. The presenter replies through showAnswer or showLoadError. Both end in updateNavigation,
 * which asks the shared page store whether neighbours exist, shows or hides the prev/next buttons,
 * and records the current page as the book's last page.
 */
package com.prinotix.turn.book.pageanswer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.ScreenUtils;

import com.renrevex.data.BookPageNewStore;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.PageAnswerBean;
import com.prinotix.data.dto.PageNewBean;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;

public class PageAnswerActivity extends BaseMVPFrameActivity<PageAnswerPresenter, PageAnswerModelImpl> implements PageAnswerContract.PageAnswerView{

    /**
     * pageLabel, pageNum and pageId together identify the page now shown. They start from the
     * intent bean and are overwritten by prev/next navigation, so they can differ from pageBean.
     */
    private String pageLabel;
    private int pageNum;
    private int pageId;
    private ImageView answerImage;
    private TextView prePageView, nextPageView;

    private PageNewBean.ResultBean.PageInfoBean.PageListBean pageBean;
    private View emptyHintView;
    private View bottomOperLayout;
    /**
     * Book id from the intent. It is part of every page key built here and is never changed by
     * navigation.
     */
    private int bookId;
    private String answerImageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_page_answer;
    }

    /**
     * The previous button shows when the store reports a previous page, and the next button when
     * getNext returns non-null. INVISIBLE keeps each button's space in the layout. The current key
     * is then stored as the last page, which the directory screen reads to highlight this page
     * when it resumes.
     */
    private void updateNavigation() {
        BookPageNewStore.PageKey curState = buildPageState();
        bottomOperLayout.setVisibility(View.VISIBLE);
        if (BookPageNewStore.INSTANCE.hasPre(curState)){
            prePageView.setVisibility(View.VISIBLE);
        }else {
            prePageView.setVisibility(View.INVISIBLE);
        }
        if (null != BookPageNewStore.INSTANCE.getNext(curState)){
            nextPageView.setVisibility(View.VISIBLE);
        }else {
            nextPageView.setVisibility(View.INVISIBLE);
        }
        BookPageNewStore.INSTANCE.setLastPage(curState);
    }

    private void addBookButton() {
        TextView addButton = getToolBarManager().createItemTextView("添加课本  ", R.drawable.sel_btn_toolbar_text);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        getToolBarManager().addRightItem(addButton);
    }

    /**
     * 取得当前页面的状态
     */
    private BookPageNewStore.PageKey buildPageState() {
        // Builds the key from the current fields, so callers must update those fields first for
        // the page they mean.
        return new BookPageNewStore.PageKey(bookId,pageLabel,pageNum,pageId);
    }

    /**
     * initView reads the bean back with getSerializableExtra and the id with getIntExtra, so both
     * keys here must match the ones used there.
     */
    public static void start(Context context, PageNewBean.ResultBean.PageInfoBean.PageListBean bean, int bookId){
        Intent starter = new Intent(context,PageAnswerActivity.class);
        starter.putExtra("KEY_ANSWER_BEAN",bean);
        starter.putExtra("bookId",bookId);
        context.startActivity(starter);
    }

    /**
     * Only a non-empty response with a non-empty result changes the image. A non-empty URL hides
     * the hint and loads the image fitted to the screen width; an empty URL clears the image and
     * shows the hint. A null response or result keeps the previous image. Navigation is refreshed
     * in every case.
     */
    @Override
    public void showAnswer(PageAnswerBean value) {
        if (ObjectUtils.isNotEmpty(value)) {
            PageAnswerBean.ResultBean result = value.getResult();
            if (ObjectUtils.isNotEmpty(result)) {
                if (ObjectUtils.isNotEmpty(result.getPageAnswerImg())){
                    emptyHintView.setVisibility(View.GONE);
                    // The URL is kept so a tap can open the full-size preview; it is cleared when
                    // the new page has no image.
                    answerImageUrl = result.getPageAnswerImg();
                    ImageLoaderUitls.displayImageFitWidth(this,result.getPageAnswerImg(),answerImage,ScreenUtils.getScreenWidth(this));
                }else {
                    answerImageUrl = null;
                    answerImage.setImageDrawable(null);
                    emptyHintView.setVisibility(View.VISIBLE);
                }
            }
        }
        updateNavigation();
    }

    /**
     * The previous image is not cleared here. Navigation is still refreshed, so the failed page
     * also becomes the store's last page.
     */
    @Override
    public void showLoadError() {
        emptyHintView.setVisibility(View.VISIBLE);
        updateNavigation();
    }

    /**
     * Loads the answer for the current fields. Prev/next navigation calls this again after
     * changing them, so it is the reload entry point.
     */
    @Override
    public void initListener() {
        mPresenter.loadAnswer(pageId,pageLabel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // pageBean must be present, since its getters are called without a check.
        pageBean = (PageNewBean.ResultBean.PageInfoBean.PageListBean) intent.getSerializableExtra( "KEY_ANSWER_BEAN" );
        pageId = pageBean.getPageId();
        pageLabel = pageBean.getPageLabel();
        // If the extra is absent, the default is the field's current value, which is 0 for a new
        // activity.
        bookId = intent.getIntExtra("bookId",bookId);
        pageNum = pageBean.getPageNum();
        // The title is label, page number and a fixed suffix; onClick rebuilds it the same way.
        getToolBarManager().setCenterText(pageLabel + pageNum + "页答案");

        answerImage = (ImageView) findViewById(R.id.tv_answer);
        prePageView = (TextView) findViewById(R.id.tv_bookpage_pre);
        nextPageView = (TextView) findViewById(R.id.tv_bookpage_next);
        bottomOperLayout = findViewById(R.id.ll_bottom_oper);

        emptyHintView = findViewById(R.id.lin_empty_hint);

        // Taps go to onImageClick, which ignores them while no image URL is held.
        answerImage.setOnClickListener(this::onImageClick);
    }

    //点击跳转大图
    private void onImageClick(View v){
        if (ObjectUtils.isNotEmpty(answerImageUrl)) {
            ImgPreviewActivity.startWithImages(this, answerImageUrl);
        }
    }

    /**
     * The neighbour key comes from the store, relative to the current key. When one exists, its
     * id, label and number replace the current fields before the reload, because the request and
     * the later updateNavigation both read those fields.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_bookpage_pre:
                BookPageNewStore.PageKey pageStatePre = BookPageNewStore.INSTANCE.getPre(buildPageState());
                if (null != pageStatePre) {
                    pageId = pageStatePre.pageId;
                    pageLabel = pageStatePre.pageLabel;
                    pageNum = pageStatePre.pageNum;
                    // Only the request starts here; the image and buttons change when the
                    // presenter calls back.
                    initListener();
                }
                break;
            case R.id.tv_bookpage_next:
                BookPageNewStore.PageKey pageStateNext = BookPageNewStore.INSTANCE.getNext(buildPageState());
                if (null != pageStateNext) {
                    pageId = pageStateNext.pageId;
                    pageLabel = pageStateNext.pageLabel;
                    pageNum = pageStateNext.pageNum;
                    initListener();
                }
                break;
        }
        // The title is set at once, before the new answer arrives. When no neighbour was found, it
        // is rebuilt from the unchanged fields.
        getToolBarManager().setCenterText(pageLabel + pageNum + "页答案");
    }
}

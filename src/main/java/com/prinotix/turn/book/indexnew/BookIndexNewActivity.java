/*
 * Shows one book's index screen: cover, details, a favorite toggle, a horizontal strip of answer
 * page thumbnails, and links to pages and resources. Startup reads the book id from the intent and
 * asks the presenter for book data. showBookInfo then stores bookInfo, restores the last viewed
 * page from CacheManager and, when answers exist, requests the images that showAnswerImages feeds
 * into the adapter. The chosen page is kept in kdPosition and saved to the cache whenever a
 * thumbnail click or ImgPreviewActivity's page listener changes it. The click handlers, payment
 * event and favorite callbacks each read or update bookInfo, so they expect showBookInfo to have
 * set it first.
 */
package com.prinotix.turn.book.indexnew;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookIndexNewBean;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.KdAnswerBean;
import com.prinotix.data.dto.SubjectType;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ViewHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookIndexNewActivity extends BaseMVPFrameActivity<BookIndexPresenterImpl, BookIndexModelImpl> implements BookIndexContract.BookIndexView {

    //讲义封面
    private ImageView bookCover;
    private View pagerView;
    private View answerView;
    private View sourcesView;
    //讲义信息
    private TextView bookInfoText;
    private TextView subjectText;//科目图标
    private TextView subInfoText;
    private TextView recordNumText;
    private TextView knowledgeNumText;
    private TextView sourcesText;
    private TextView buyText;
    //收藏
    private TextView collectItem;
    //答案图片
    private TextView pageNumText;
    private RecyclerView imageRecyclerView;
    //参数
    private int bookId;
    /**
     * Url of the first resource from showBookInfo, opened when the resources row is clicked.
     */
    private String sourceUrl;
    private String extraText;
    /**
     * Its colStatus and lockStatus are changed locally after favorite or payment events, so later
     * clicks act on the new state without reloading.
     */
    private BookIndexBook.ListBean bookInfo;
    private BookKdAdaper kdAdapter;
    /**
     * -1 means no page chosen yet; showAnswerImages then skips scrolling and no thumbnail is
     * highlighted.
     */
    private int kdPosition = -1;//在看的第几页
    /**
     * Comma-joined full-size page urls handed to ImgPreviewActivity, in the same order as adapter
     * positions so a click index maps to the same page.
     */
    private StringBuilder imageUrls = new StringBuilder();//讲义图片链接

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_index_new;
    }

    /**
     * 初始化收藏按钮
     */
    private void initCollectItem() {
        // Starts with empty text; the icon is set later by showBookInfo and the favorite
        // callbacks.
        collectItem = getToolBarManager().createItemTextView("", -1);
        collectItem.setOnClickListener(this::onCollectClick);
        getToolBarManager().addRightItem(collectItem);
    }

    //根据收藏状态收藏或取消收藏
    private void onCollectClick(View view) {
        // colStatus 1 means already collected. The int id becomes a String by concatenation, e.g.
        // 42 gives "42".
        if (bookInfo.getColStatus() == 1) {
            mPresenter.cancelCollectBook(bookId + "");
        } else {
            mPresenter.collectBook(bookId + "");
        }
    }

    private void initKdAdapter() {
        // Builds and attaches the adapter only once; a second call returns before adding another
        // click listener.
        if (kdAdapter == null) {
            kdAdapter = new BookKdAdaper(R.layout.item_book_kd_image);
            imageRecyclerView.setAdapter(kdAdapter);
        } else {
            return;
        }
        kdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //防止加锁时点击，跳转到阅读页面
                if (bookInfo.getLockStatus() == 0 && position != 0) {
                    // A locked book only lets page 0 open; any other page sends the user to the
                    // membership screen instead of the preview.
                    MemberActivity.launchFromFunction(BookIndexNewActivity.this);
                } else {
                    // Marks the page before opening the preview, so the strip and the cache
                    // already match the page shown.
                    selectKdPage(position);
                    ImgPreviewActivity.startWithIndex(BookIndexNewActivity.this, imageUrls.toString(), position);
                }
            }
        });
    }

    private void selectKdPage(int position) {
        kdPosition = position;
        // A full refresh is needed because the highlight in convert depends on kdPosition, not on
        // item data. Saving the cache lets showBookInfo restore this page on the next visit.
        kdAdapter.notifyDataSetChanged();
        bookInfo.setKdPosition(position);
        CacheManager.getInstance().getBookIndexCache().saveBook(bookInfo);
    }

    //启动活动
    public static void start(Context context, int bookId) {
        Intent intent = new Intent(context, BookIndexNewActivity.class);
        // Key must match the one read in initData.
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    @Override
    public void showAnswerImages(KdAnswerBean kdBean) {
        if (ObjectUtils.isNotEmpty(kdBean)) {
            KdAnswerBean.ResultBean kdBeanResult = kdBean.getResult();
            if (ObjectUtils.isNotEmpty(kdBeanResult)) {
                List<KdAnswerBean.ResultBean.ListBean> data = kdBeanResult.getList();
                if (ObjectUtils.isNotEmpty(data)) {
                    pageNumText.setText(String.format("共%d页", data.size()));
                    kdAdapter.setNewData(data);
                    if (kdPosition != -1) {
                        // Scrolls to two items before the saved page so it is not pinned to the
                        // left edge: kdPosition 5 scrolls to 3, while 0 to 2 scroll to themselves.
                        int index = kdPosition > 2 ? kdPosition - 2 : kdPosition;
                        imageRecyclerView.scrollToPosition(index);
                    }
                    for (KdAnswerBean.ResultBean.ListBean bean : data) {
                        // Builds "a,b,c," from the page urls; the trailing comma is removed below,
                        // so ImgPreviewActivity receives "a,b,c".
                        imageUrls.append(bean.getHdPageImg()).append(",");
                    }
                    if (imageUrls.length() > 0) {
                        imageUrls.deleteCharAt(imageUrls.length() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void hideAnswerViews() {
        pagerView.setVisibility(View.GONE);//分页栏
        answerView.setVisibility(View.GONE);//全书答案
        sourcesView.setVisibility(View.GONE);//资源列表
    }

    @Override
    public void initLoad() {

    }

    @Override
    public void initData() {
        // Falls back to the field's current value, 0 on a fresh instance, when the extra is
        // missing.
        bookId = getIntent().getIntExtra("bookId", bookId);

    }

    @Override
    public void initListener() {
        // Loads the book using the id read in initData.
        mPresenter.loadBookData(bookId);
        // Keeps the strip in step with swipes in the preview. A swipe onto a locked page opens the
        // membership screen and posts a "book_lock" event instead of changing the selection.
        ImgPreviewActivity.setPageListener(new ImgPreviewActivity.OnPageSelectedListener() {
            @Override
            public void onPageSelected2(int position) {
                if (bookInfo.getLockStatus() == 0 && position != 0) {
                    MemberActivity.launchFromFunction(BookIndexNewActivity.this);
                    EventBusUtils.post(new Entity<>("book_lock", true));
                } else {
                    selectKdPage(position);
                    // -1 is skipped because it is not a valid adapter position to scroll to.
                    if (position != -1) {
                        imageRecyclerView.scrollToPosition(position);
                    }
                }
            }
        });


    }


    @Override
    public void initView() {
        bookCover = (ImageView) findViewById(R.id.iv_book);
        pagerView = findViewById(R.id.lin_pager_view);
        answerView = findViewById(R.id.lin_answer_view);
        sourcesView = findViewById(R.id.lin_sources_view);
        bookInfoText = (TextView) findViewById(R.id.tv_book_info);
        subjectText = (TextView) findViewById(R.id.tv_subject);
        subInfoText = (TextView) findViewById(R.id.tv_sub_info);
        recordNumText = (TextView) findViewById(R.id.tv_record_num);
        knowledgeNumText = (TextView) findViewById(R.id.tv_knowledge_num);
        sourcesText = (TextView) findViewById(R.id.tv_sources);
        buyText = (TextView) findViewById(R.id.tv_book_buy);
        pageNumText = (TextView) findViewById(R.id.tv_page_num);
        imageRecyclerView = (RecyclerView) findViewById(R.id.rv_image);
        //设置item间距
        imageRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(DensityUtils.dp2px(this, 7), DensityUtils.dp2px(this, 10)));
        //设置管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(layoutManager);

        // The collect item and the adapter must exist before showBookInfo and showAnswerImages
        // run, since both use them.
        initCollectItem();
        initKdAdapter();
    }

    @Override
    public void showBookInfo(BookIndexNewBean newBean) {
        if (ObjectUtils.isNotEmpty(newBean)) {
            BookIndexBook.ListBean data = newBean.getBookInfo();
            if (ObjectUtils.isNotEmpty(data)) {
                // Stored first so the click handlers see this book even when answer loading is
                // skipped.
                bookInfo = data;
                //显示图片
                if (newBean.getAnswerStatus() == 1) {
                    //读取缓存中上次查看的页码
                    BookIndexBook.ListBean cahceBean = CacheManager.getInstance().getBookIndexCache().getBook(bookId);
                    // The cache is read before saveBook below, so the page comes from the earlier
                    // visit. Copying it onto data keeps it when data is saved.
                    if (ObjectUtils.isNotEmpty(cahceBean)) {
                        kdPosition = cahceBean.getKdPosition();
                        data.setKdPosition(kdPosition);
                    }
                    // Images are requested only when answerStatus is 1; otherwise kdPosition keeps
                    // its earlier value, -1 unless a previous call set it.
                    mPresenter.loadAnswerImages(bookId);
                }
                //存缓存
                CacheManager.getInstance().getBookIndexCache().saveBook(data);
                //导学号
                if (!"0".equals(data.getDxh()) && !"".equals(data.getDxh())) {
                    // The guide number is shown unless it is "0" or empty; in those cases the
                    // toolbar title is cleared.
                    getToolBarManager().setCenterText("导学号：" + data.getDxh());
                } else {
                    getToolBarManager().setCenterText("");
                }
                //封面
                ImageLoaderUitls.displayImage(ImageUrlUtils.getResizedUrl(data.getImage(), 40), bookCover, R.drawable.img_book_kd_default);
                //讲义信息
                bookInfoText.setText(String.format("%s %s", data.getYear(), data.getName()));
                subjectText.setText(SubjectType.getName(data.getSubject()));
                Drawable subjectDrawable = new DrawableCreator.Builder()
                        .setCornersRadius(DensityUtils.dp2px(this, 5))
                        .setSolidColor(SubjectType.getSubjectColor(data.getSubject()))
                        .build();
                subjectText.setBackground(subjectDrawable);
                subInfoText.setText(String.format("%s %s", data.getGradeName(), data.getEditionName()));
                recordNumText.setText(String.format("%d", data.getQuestionNum()));
                knowledgeNumText.setText(String.format("%d", data.getKnowCount()));
                // The icon follows colStatus here and is then kept in step by onCollectSuccess and
                // onCancelCollectSuccess.
                int resIdCollect = data.getColStatus() == 1 ? R.drawable.icon_collectd : R.drawable.icon_collect_no;
                ViewHelper.setTextDrawable(this, collectItem, resIdCollect, 30, 30);
                // The buy button shows only while lockStatus is 0, the same value that blocks
                // pages other than 0.
                buyText.setVisibility(data.getLockStatus() == 0 ? View.VISIBLE : View.GONE);
            }
            // These rows are set even when getBookInfo is empty. answerView follows pageNumStatus,
            // while pagerView follows answerStatus.
            answerView.setVisibility(newBean.getPageNumStatus() == 1 ? View.VISIBLE : View.GONE);//全书答案
            pagerView.setVisibility(newBean.getAnswerStatus() == 1 ? View.VISIBLE : View.GONE);
            List<BookIndexNewBean.ResourcesBean> sources = newBean.getResources();
            sourcesView.setVisibility(sources != null && sources.size() > 0 ? View.VISIBLE : View.GONE);//资源列表
            // Only the first resource is shown, and its url is kept for the resources click.
            if (ObjectUtils.isNotEmpty(sources)) {
                BookIndexNewBean.ResourcesBean sourcesBean = sources.get(0);
                sourcesText.setText(sourcesBean.getName());
                sourceUrl = sourcesBean.getUrl();
            }
        }
    }

    /**
     * 用于显示答案图片
     */
    public class BookKdAdaper extends BaseQuickAdapter<KdAnswerBean.ResultBean.ListBean, BaseViewHolder> {

        public static final int COLUMN_COUNT = 4;//一行4个图

        private int screenWidth = ScreenUtils.getScreenWidth(BookIndexNewActivity.this);
        /**
         * Fits four items per screen width after taking 15dp per item. For example, a 1080px
         * screen at 3x density gives (1080 - 45*4) / 4 = 225px wide, and 225*4/3 = 300px tall.
         */
        private int itemWidth = (screenWidth - DensityUtils.dp2px(BookIndexNewActivity.this, 15) * COLUMN_COUNT) / COLUMN_COUNT;
        private int itemHeight = itemWidth * 4 / 3;

        private BookKdAdaper(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, KdAnswerBean.ResultBean.ListBean item) {
            RoundedImageView imageView = helper.getView(R.id.iv_image);
            //根据屏幕大小调整高度，一行放四张
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            imageView.setLayoutParams(lp);
            ImageLoaderUitls.displayImage(ImageUrlUtils.getResizedUrl(item.getHdPageImg(), 20), imageView, R.drawable.img_book_kd_default);
            // The tag and border mark only the item at kdPosition, which is why selectKdPage
            // refreshes the whole list.
            helper.setGone(R.id.tv_tag, kdPosition == helper.getAdapterPosition());
            imageView.setBorderColor(kdPosition == helper.getAdapterPosition() ?
                    getResources().getColor(R.color.blue_bg) : getResources().getColor(R.color.colorButtonDisable));
        }
    }

    /**
     * 图片列表的Item间距
     */
    public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
        private int spacing;

        private GridSpacingItemDecoration2(int spacing, int spacing2) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //看是否是最后一条数据，是就设置右边距
            if (parent.getChildLayoutPosition(view) == kdAdapter.getData().size() - 1) {
                outRect.right = spacing;
            }
            outRect.left = spacing;
        }
    }

    /**
     * Routes clicks by view id: buy opens membership, the answer row opens page choosing for this
     * book, and the resources row opens sourceUrl in the in-app browser.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_book_buy:
                MemberActivity.launchFromFunction(this);
                break;
            case R.id.lin_answer_view:
                BookChosePageActivity.startByBookId(this, bookId);
                break;
            case R.id.lin_sources_view:

                DXHWebBrowserAcitivy.show(this, sourceUrl);
                break;
        }
    }

    //监听支付成功的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay pay) {
        // A successful or QR payment for one of the two project names unlocks the book locally.
        // The buy button is hidden, and lockStatus 1 lets thumbnail clicks and preview swipes open
        // any page.
        if (pay.isSuccess() || pay.getIsQRPay()) {
            if ("dxh-user-book".equals(PayBaseActivity.PROJECT_NAME) || PayBaseActivity.PROJECT_NAME.equals("dxh-user-vip")) {
                buyText.setVisibility(View.GONE);
                bookInfo.setLockStatus(1);
            }
        }

    }

    @Override
    public void onCollectSuccess() {
        UIUtils.toast("已收藏");
        // Updating colStatus makes the next click cancel; the new state is also posted on the
        // event bus under "book_favorite".
        bookInfo.setColStatus(1);
        ViewHelper.setTextDrawable(this, collectItem, R.drawable.icon_collectd, 30, 30);
        EventBusUtils.post(new Entity<>("book_favorite", true));
    }

    @Override
    public void onCancelCollectSuccess() {
        UIUtils.toast("已取消");
        // Resetting colStatus to 0 makes the next click collect again.
        bookInfo.setColStatus(0);
        ViewHelper.setTextDrawable(this, collectItem, R.drawable.icon_collect_no, 30, 30);
        EventBusUtils.post(new Entity<>("book_favorite", false));
    }
}

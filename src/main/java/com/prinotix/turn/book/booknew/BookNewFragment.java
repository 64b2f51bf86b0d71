/*
 * Shows one textbook: its cover, title, subject and grade from the bean passed in the fragment
 * arguments, a favorite toggle, and a three-column grid of page thumbnails grouped under section
 * headers. initView reads the bean and builds the views and the adapter, and initListener then
 * asks the presenter for the page list. The presenter answers through showBookPage or showError2.
 * Favorite taps also go through the presenter and come back as onCollectSuccess or
 * onCancelCollectSuccess, which update the bean's status and the icon. The loaded book object is
 * kept so the answer button can check its auth flag, which a successful payment event can later
 * set to 1.
 */
package com.prinotix.turn.book.booknew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookPageBean;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MySection;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.book.pagechoosenew.PageNewActivity;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教材作答
 */
public class BookNewFragment extends BaseMVPFrameFragment<BookNewPresenterImpl, BookNewModelImpl> implements BookNewContract.BookNewView {

    /**
     * Captured in onCreate; initView and the adapter constructor use it for layout and sizing, so
     * it must be set before the view is built.
     */
    private Activity activity;
    private View bookInfoView;
    private TextView tvFavorite;
    private ImageView ivBook;
    private TextView tvTitle;
    private TextView tvSubject;
    private TextView tvGrade;
    private TextView tvSource;

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    /**
     * Bean read from the arguments. It supplies the id for every request and the favorite status:
     * 0 means not collected, 1 means collected, and -1 hides the favorite button.
     */
    private BookIndexBook.ListBean bookBean;
    /**
     * Book returned with the page list. It stays null until showBookPage runs, so the answer
     * button leads to the member page before the data arrives.
     */
    private BookPageBean.ResultBean.BookBean book;
    private NewBookAdapter adapter;
    /**
     * Shared with the adapter. The same list is passed to its constructor and to setNewData, and
     * showBookPage appends header and page entries to it.
     */
    private List<MySection> sections = new ArrayList<>();
    /**
     * URL of the first book resource, opened by the source button. That button is only shown when
     * at least one resource exists.
     */
    private String bookUrl;
    /**
     * Delays the member-info refresh that follows a payment event.
     */
    Handler handler = new Handler();


    /**
     * 打开本页面
     *
     * @param context
     * @param item
     */
    public static void launch(Context context, BookIndexBook.ListBean item) {
        Intent intent = new Intent(context, BookNewFragment.class);
        intent.putExtra("KEY_BOOK_BEAN", item);
        context.startActivity(intent);
    }

    /**
     * 增加ToolBar的收藏按钮
     */
    private void addFavoriteItem() {
        TextView tvFavorite = getToolBarManager().createItemTextView("收藏", R.drawable.sel_btn_toolbar_text);
        tvFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        getToolBarManager().addRightItem(tvFavorite);
    }


    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // The adapter is created once; later calls keep the existing adapter and its click
        // listener.
        if (adapter == null) {
            adapter = new NewBookAdapter(R.layout.item_coach_answer, R.layout.item_coach_answer, sections);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MySection section = (MySection) adapter.getItem(position);
                    // Header entries carry no page, so only page entries respond to taps. A page
                    // without an HD image opens nothing.
                    if (section != null && !section.isHeader) {
                        BookPageBean.ResultBean.PageInfoBean.PageListBean pageBean = (BookPageBean.ResultBean.PageInfoBean.PageListBean) section.t;
                        if (ObjectUtils.isNotEmpty(pageBean.getHdPageImg())) {
                            ImgPreviewActivity.startWithImages(activity, pageBean.getHdPageImg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 创建Fragment
     *
     * @return
     */
    public static BookNewFragment newInstance() {
        BookNewFragment fragment = new BookNewFragment();
        return fragment;
    }

    /**
     * 显示教材页码
     *
     * @param bookPageBean
     */
    @Override
    public void showBookPage(BookPageBean bookPageBean) {
        if (ObjectUtils.isNotEmpty(bookPageBean)) {
            // The book info block stays hidden from initView until a non-empty response arrives
            // here.
            bookInfoView.setVisibility(View.VISIBLE);
            BookPageBean.ResultBean result = bookPageBean.getResult();
            if (ObjectUtils.isNotEmpty(result)) {
                book = result.getBook();
                List<BookPageBean.ResultBean.BookBean.ResourcesBean> resources = result.getBook().getResources();
                // The source link is visible only when the book has resources, and bookUrl is set
                // only in that case.
                tvSource.setVisibility(resources.size() > 0 ? View.VISIBLE : View.GONE);
                if (resources.size() > 0) {
                    bookUrl = resources.get(0).getUrl();
                }
                List<BookPageBean.ResultBean.PageInfoBean> pageInfo = result.getPageInfo();
                if (ObjectUtils.isNotEmpty(pageInfo)) {
                    // Builds the flat section list: one header per group labeled with its page
                    // label, then one entry per page, each stamped with the same label. For
                    // example, groups Unit 1 (pages 1 and 2) and Unit 2 (page 3) become header, 1,
                    // 2, header, 3, which is five entries in all.
                    for (int i = 0; i < pageInfo.size(); i++) {
                        sections.add(new MySection(true, pageInfo.get(i).getPageLabel()));
                        List<BookPageBean.ResultBean.PageInfoBean.PageListBean> pageList = pageInfo.get(i).getPageList();
                        if (ObjectUtils.isNotEmpty(pageList)) {
                            for (BookPageBean.ResultBean.PageInfoBean.PageListBean bean : pageList) {
                                bean.setPageLabel(pageInfo.get(i).getPageLabel());
                                sections.add(new MySection(bean));
                            }
                        }
                    }
                    adapter.setNewData(sections);
                } else {
                    // With no page groups, the empty view shows the server's message, or the
                    // fallback text if there is none.
                    emptyView.setNoMessageText(bookPageBean.getMessage(), "没有数据");
                    emptyView.isShowEmptyView(true);
                }
            }
        }
    }

    @Override
    public void showError2() {
        // Switches the empty view to its error state. Its click handler, set in initView, retries
        // the request.
        emptyView.isShowEmptyView(true).showError();
    }

    /**
     * 取消收藏返回信息
     */
    @Override
    public void onCancelCollectSuccess() {
        UIUtils.toast("已取消");
        // The local status changes before the refresh, so both the icon and the next tap see 0.
        // The posted event lets other subscribers mirror the change.
        bookBean.setColStatus(0);
        EventBusUtils.post(new Entity("book_favorite", false));
        refreshFavoriteIcon();
    }

    /**
     * 收藏返回信息
     */
    @Override
    public void onCollectSuccess() {
        UIUtils.toast("已收藏");
        // Status 1 makes the next tap on the favorite button call cancelCollectBook. The posted
        // event carries true for other subscribers.
        bookBean.setColStatus(1);
        EventBusUtils.post(new Entity("book_favorite", true));
        refreshFavoriteIcon();
    }

    /**
     * 请求教材页码
     */
    @Override
    public void initListener() {
        // Needs bookBean, which initView sets. The empty view's click handler also calls this
        // method again as a retry.
        mPresenter.loadBookPages(bookBean.getId());
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        View rootView = getContentView();
        Bundle arg = getArguments();
        if (arg != null) {
            // The rest of this method dereferences bookBean, so the arguments must carry it under
            // this key.
            bookBean = (BookIndexBook.ListBean) arg.getSerializable("KEY_BOOK_BEAN");
        }
        bookInfoView = rootView.findViewById(R.id.view_book_info);
        bookInfoView.setVisibility(View.GONE);
        tvFavorite = (TextView) rootView.findViewById(R.id.tv_book_favorite);
        ivBook = (ImageView) rootView.findViewById(R.id.iv_book);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvSubject = (TextView) rootView.findViewById(R.id.tv_subject);
        tvGrade = (TextView) rootView.findViewById(R.id.tv_grade);
        tvSource = (TextView) rootView.findViewById(R.id.tv_source);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Each cell gets equal left and right insets of 7dp, converted to pixels.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(DensityUtils.dp2px(activity, 7), DensityUtils.dp2px(activity, 15)));
        // Attached to the grid; tapping it reloads the pages.
        emptyView = new EmptyView(activity, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });
        initAdapter();
        ImageLoaderUitls.displayImage(ImageUrlUtils.buildImageUrl(bookBean.getImage(), 40), ivBook);
        tvTitle.setText(bookBean.getName());
        tvSubject.setText(bookBean.getSubjectName());
        tvGrade.setText(bookBean.getGradeName());

        // Draws the icon from the status already carried in the bean, before any request returns.
        refreshFavoriteIcon();
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_book_favorite) {
            // Status 0 collects and any other value cancels. The result arrives in
            // onCollectSuccess or onCancelCollectSuccess.
            if (bookBean.getColStatus() == 0) {
                mPresenter.collectBook(String.valueOf(bookBean.getId()));
            } else {
                mPresenter.cancelCollectBook(String.valueOf(bookBean.getId()));
            }
        } else if (i == R.id.iv_answer_vip) {
            // Opening the page chooser needs loaded book data with auth equal to 1 and a VIP
            // member. Anything else, including a tap before the pages load, leads to the member
            // page.
            if (ObjectUtils.isNotEmpty(book) && book.getAuth() == 1 && DataAccessDao.getInstance().isVip()) {
                PageNewActivity.start(activity, bookBean.getId());
            } else {
                MemberActivity.launchFromPersonalCenter(activity);
            }

        } else if (i == R.id.tv_source) {
            // bookUrl is only set when resources exist, and only then is this button visible.
            DXHWebBrowserAcitivy.show(activity, bookUrl);
        }
    }

    /**
     * 刷新收藏图标
     */
    private void refreshFavoriteIcon() {
        String favoriteHtml = null;
        // Values other than -1, 0 and 1 leave favoriteHtml null, so the current text is left
        // unchanged.
        switch (bookBean.getColStatus()) {
            case -1:
                tvFavorite.setVisibility(View.GONE);
                break;
            case 0:
                // Each state renders a font glyph in its own color through Html.fromHtml; the two
                // states differ in both glyph and color.
                favoriteHtml = "<font color=\"#888888\">\ue8c3</font> ";
                break;
            case 1:
                favoriteHtml = "<font color=\"#FF735F\">\ue8c4</font> ";
                break;
        }

        if (ObjectUtils.isNotEmpty(favoriteHtml)) {
            tvFavorite.setText(Html.fromHtml(favoriteHtml));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept before the view is created, because initView and the adapter constructor read it.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is set before delegating to the base class, whose returned view becomes the
        // fragment's view.
        setContentView(R.layout.activity_coach_book_new, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 支付信息：支付成功后延迟刷新会员信息
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay data) {
        // Runs on the main thread. It acts on a successful payment or a QR payment, and only when
        // the project name matches.
        if (data.isSuccess() || data.getIsQRPay()) {
            if (PayBaseActivity.PROJECT_NAME.equals("dxh-user-vip")) {
                // The member info request starts 1200 ms after the event and shows a loading
                // dialog while it runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestManger.getInstance().getDXHApis().getMemberInfo()
                                .compose(RxSchedulerHelper.cacheNullIoMain())
                                .subscribe(new ProgressSubscriber<MemberInfo>(new LoadingDialog2(activity)) {
                                    @Override
                                    public void onNext(MemberInfo memberInfo) {
                                        // A non-null reply marks the loaded book as authorized and
                                        // stores the new member info. The answer button can then
                                        // open the page chooser if the member is now a VIP.
                                        if (memberInfo != null) {
                                            if (book != null) {
                                                book.setAuth(1);
                                            }
                                            DataAccessDao.getInstance().updateMemberInfo(memberInfo);
                                        }
                                    }
                                });
                    }
                }, 1200);
            }

        }
    }

    /**
     * Page rows and header rows share one item layout. convert hides the title, and convertHead
     * hides the image and the page number.
     */
    public class NewBookAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
        private int contentWidth;
        private int itemWidth;
        private int itemHeight;

        public NewBookAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
            super(layoutResId, sectionHeadResId, data);
            // Cell size is fixed once: the screen width minus 30dp of margins, split into three,
            // with a 3:4 width-to-height ratio. For example, on a 1080 px screen where 30dp is 90
            // px, the content is 990, so each cell is 330 wide and 440 high.
            contentWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 15 * 2);
            itemWidth = contentWidth / 3;
            itemHeight = itemWidth * 4 / 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, MySection item) {
            helper.setGone(R.id.tv_title, false);
            // Page entries carry their page bean as the section payload.
            BookPageBean.ResultBean.PageInfoBean.PageListBean page = (BookPageBean.ResultBean.PageInfoBean.PageListBean) item.t;
            ImageView imageView = helper.getView(R.id.iv_answer);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            imageView.setLayoutParams(layoutParams);
            ImageLoaderUitls.displayImage(page.getPageImg(), imageView);
            // Appending an empty string turns the integer page number into text.
            helper.setText(R.id.tv_page, page.getPageNum() + "");
        }

        @Override
        protected void convertHead(BaseViewHolder helper, MySection item) {
            helper.setGone(R.id.iv_answer, false);
            helper.setGone(R.id.tv_page, false);
            // The title is shown only when the header label is non-empty.
            helper.setGone(R.id.tv_title, ObjectUtils.isNotEmpty(item.header));
            helper.setText(R.id.tv_title, item.header);
        }
    }

    /**
     * Gives every cell equal left and right offsets of spacing pixels; no top or bottom offset is
     * set here.
     */
    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int verticalSpacing;

        public ItemSpaceDecoration(int spacing, int verticalSpacing) {
            this.spacing = spacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = outRect.left = spacing;
        }
    }

}

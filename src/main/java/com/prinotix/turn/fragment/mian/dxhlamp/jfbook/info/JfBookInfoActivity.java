/*
 * Shows the pages of one book in a three-column grid, grouped under label headers, with
 * pull-to-refresh and no load-more. The book id, cover, name and list of alternative books come
 * from the launching Intent. Tapping the toolbar title opens a picker that switches the book and
 * reloads it. Each reload goes through the presenter's loadBookInfo, which calls back showBookInfo
 * or showError10. showBookInfo flattens the response into header and page rows in the shared
 * sections list the adapter displays, and tapping a page copies the current book id, cover and
 * name onto it before opening the homework detail screen.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.jfbook.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.LampBookInfo;
import com.prinotix.data.dto.MySection;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.homework.info.HomeworkInfoActivity;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.wedgit.SubjectPickerPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JfBookInfoActivity extends BaseMVPFrameActivity<JfBookPresenterImpl, JfBookModelImpl> implements JfBookContract
        .JfBookView {
    private Activity activity;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RefreshListView listHelper;
    private BookJfInfoAdaper adapter;
    private EmptyView emptyView;
    /**
     * Used both as the grid's column count and, in the adapter, as the divisor for each item's
     * width.
     */
    private int spanCount = 3;//每行显示的数量
    /**
     * Starts as an empty list and is replaced by the Intent's list; its size decides whether the
     * title carries the picker glyph and feeds the picker's choices.
     */
    private List<Entity> bookList = new ArrayList<>();
    private String bookCover;//书封面
    private String bookName;//书名
    private int bookId;
    /**
     * The adapter is built on this one instance, and buildSections clears and refills it in place
     * on every load.
     */
    private List<MySection> sections = new ArrayList<>();//section data


    public static JfBookInfoActivity newInstance() {
        return new JfBookInfoActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_rv_refresh;
    }

    public void onClick(View view) {
    }

    /**
     * 显示书信息
     */
    @Override
    public void showBookInfo(LampBookInfo bookInfo) {
        // Ends the refresh indicator before the content changes; load-more stays off because the
        // whole book arrives in one response.
        listHelper.finishAll();
        listHelper.setEnableLoadMore(false);
        // A null response and a response with an empty list both end in the same empty state with
        // the same message.
        if (ObjectUtils.isNotEmpty(bookInfo)) {
            if (ObjectUtils.isNotEmpty(bookInfo.getList()))
                adapter.setNewData(buildSections(bookInfo.getList()));
            else {
                // Clearing the data lets the adapter fall back to the empty view registered in
                // initAdapter.
                adapter.setNewData(null);
                emptyView.isShowEmptyView(true).setNoMessageText("暂无教辅作业").setImageResource(R.drawable.img_lamp_no_data);
            }
        } else {
            adapter.setNewData(null);
            emptyView.isShowEmptyView(true).setNoMessageText("暂无教辅作业").setImageResource(R.drawable.img_lamp_no_data);
        }

    }

    @Override
    public void showError10() {
        // On failure the old content is dropped, so the error image shows instead of stale pages.
        listHelper.finishAll();
        adapter.setNewData(null);
        listHelper.setEnableLoadMore(false);
        emptyView.isShowEmptyView(true).showError().setImageResource(R.drawable.img_lamp_failed);

    }

    @Override
    public void initData() {
        activity = this;
        Intent intent = getIntent();
        if (ObjectUtils.isNotEmpty(intent)) {
            // Defaults to 0 when the extra is absent, and that id is what the first refresh
            // requests.
            bookId = intent.getIntExtra("bookId", 0);
            bookCover = intent.getStringExtra("bookCover");
            bookName = intent.getStringExtra("bookName");
            // Names of 10 or more characters are cut to their first 8 plus "...": a 12-character
            // name becomes 11 characters, while a 9-character name stays whole. The picker applies
            // the same rule.
            if (bookName.length() >= 10) {
                bookName = bookName.substring(0, 8) + "...";
            }
            bookList = (List<Entity>) intent.getSerializableExtra("bookList");
        }
        // The glyph suffix appears only when there is more than one book to choose from. The click
        // handler swaps it for a second glyph while the picker is open, and the dismiss listener
        // restores the first.
        getToolBarManager().setCenterText(bookName + (bookList.size() > 1 ? "\ue623" :
                ""));
        // The listener reads subjectPicker, which is created a few lines below, so it is set
        // before any click can be delivered.
        getToolBarManager().getCenterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getToolBarManager().setCenterText(bookName + (bookList.size() > 1 ? "\ue64a" :
                        ""));
                subjectPicker.show();
            }
        });
        subjectPicker = SubjectPickerPopup.create(this);
        subjectPicker.setData(bookList).setOnSubjectPickListener(new SubjectPickerPopup.SubjectPickListener() {
            @Override
            public void onPick(int position, Entity bean) {
                // The picked entry's type is taken as the book id and its data as the name.
                // Storing both here makes later refreshes, events and item taps use the picked
                // book.
                bookId = bean.getType();
                bookName = (String) bean.getData();
                if (bookName.length() >= 10) {
                    bookName = bookName.substring(0, 8) + "...";
                }
                mPresenter.loadBookInfo(getUser_2().getQid(), bean.getType());
            }
        });
        subjectPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getToolBarManager().setCenterText(bookName + (bookList.size() > 1 ? "\ue623" :
                        ""));
            }
        });
    }

    private SubjectPickerPopup subjectPicker;

    @Override

    public void initListener() {
        listHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView listRefreshView) {
                // Reloads whatever bookId is current, so after a pick a pull-to-refresh fetches
                // the picked book rather than the one from the Intent.
                mPresenter.loadBookInfo(getUser_2().getQid(), bookId);
            }

            @Override
            public void onLoadMore(ListRefreshView listRefreshView) {
            }
        });
        // The refresh listener is attached first, so a refresh started here has the load handler
        // above to run.
        listHelper.autoRefresh();
    }

    @Override
    public void initView() {
        // Reads the activity field, which only initData assigns, both here and in the adapter's
        // field initializers.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Adds 5 dp on the left and right of every cell; the top and bottom are left unchanged.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(activity,
                5.0F)));
        emptyView = new EmptyView(activity, recyclerView);
        listHelper = new RefreshListView(refreshLayout, recyclerView, true, false);
        initAdapter();
    }

    /**
     * Headers and pages share one item layout: convertHead hides the picture block and convert
     * hides the label, so each row shows only its own part.
     */
    public class BookJfInfoAdaper extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
        private int screenWidth = ScreenUtils.getScreenWidth(activity);
        /**
         * Computed once when the adapter is created: three horizontal margins are taken from the
         * screen width before it is split across spanCount columns. For example, a 1080 px screen
         * with 48 px margins gives (1080 - 144) / 3 = 312 px wide and 234 px high.
         */
        private int itemWidth = (screenWidth - getHorizontalMargin() * (2 + 1)) / spanCount; // 去除分割线的空间
        private int itemHeight = itemWidth * 3 / 4;

        public BookJfInfoAdaper(int layoutResId, int sectionHeadResId, List<MySection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        /**
         * Read from the enclosing activity's resources; it is called while the adapter's fields
         * are being initialised.
         */
        public int getHorizontalMargin() {
            return JfBookInfoActivity.this.getResources().getDimensionPixelSize(R.dimen
                    .activity_horizontal_margin);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, MySection item) {
            helper.setGone(R.id.view_pic_info, false);
            helper.setText(R.id.tv_lable, item.header);
            // The label is hidden when ObjectUtils.isEmpty2 reports the header as empty, so an
            // unlabelled group shows no text row.
            helper.setGone(R.id.tv_lable, !ObjectUtils.isEmpty2(item.header));
        }

        @Override
        protected void convert(BaseViewHolder helper, MySection item) {
            helper.setGone(R.id.tv_lable, false);
            LampBookInfo.ListBean.PagesBean info = (LampBookInfo.ListBean.PagesBean) item.t;
            ImageView imageView = helper.getView(R.id.iv_pic);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Only the height is forced, to itemHeight, which is three quarters of the computed
            // width; the width is left to the grid cell.
            params.height = itemHeight;
            imageView.setLayoutParams(params);
            ImageLoaderUitls.displayImage(ImageUrlUtils.getScaledUrl(info.getThumbnail(),
                    50), imageView);
            // pageNum is read as a comma-separated pair, with the first part for the left badge
            // and the second for the right. A part equal to "0" hides its badge, so "12,0" shows
            // 12 on the left and hides the right badge.
            String[] intArray = info.getPageNum().split(",");
            helper.setVisible(R.id.tv_num_left, !intArray[0].equals("0"));
            helper.setVisible(R.id.tv_num_right, !intArray[1].equals("0"));
            helper.setText(R.id.tv_num_left, intArray[0])
                    .setText(R.id.tv_num_right, intArray[1]);
        }

    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = outRect.right = spacing;
        }
    }

    /**
     * Each group becomes one header row holding its label, followed by one row per page; a group
     * with no pages yields only its header. Groups A with 2 pages and B with none give A, page,
     * page, B. Returns the shared sections list itself.
     */
    private List<MySection> buildSections(List<LampBookInfo.ListBean> list) {
        sections.clear();
        for (int i = 0; i < list.size(); i++) {
            sections.add(new MySection(true, list.get(i).getLabel()));
            List<LampBookInfo.ListBean.PagesBean> pages = list.get(i).getPages();
            if (ObjectUtils.isNotEmpty(pages))
                for (LampBookInfo.ListBean.PagesBean list2 : pages)
                    sections.add(new MySection(list2));
        }
        return sections;
    }

    public void initAdapter() {
        // Created once; later loads only replace the data through setNewData.
        if (adapter == null) {
            adapter = new BookJfInfoAdaper(R.layout.item_lamp_jf_info,
                    R.layout.item_lamp_jf_info, sections);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MySection mySection = (MySection) adapter.getItem(position);
                    // Taps on header rows are ignored; only page rows open the detail screen.
                    if (!mySection.isHeader) {
                        LampBookInfo.ListBean.PagesBean pagesBean = (LampBookInfo.ListBean
                                .PagesBean) mySection.t;
                        // These setters write into the page object held in the adapter's list, so
                        // the current book's id, cover and name travel with it to
                        // HomeworkInfoActivity.
                        pagesBean.setBookId(bookId);
                        pagesBean.setBookCover(bookCover);
                        pagesBean.setBookName(bookName);
                        HomeworkInfoActivity.startWithPage(activity, pagesBean);
                    }
                }
            });
        }
    }

    @Override
    public void onEventLamp(Entity<String> str) {
        if (ObjectUtils.isNotEmpty(str)) {
            String info = str.getInfo();
            if (info.equals("lamp_mes")) {
                parseLampMessage(str.getData());
            } else if (info.equals("lamp_homework")) {
                mPresenter.loadBookInfo(getUser_2().getQid(), bookId);
            }
        }
    }

    /**
     * Reloads the current book when type equals "lamp-photograph-homework" or contains
     * "lamp-photograph-file". The count and imgUrl reads throw when the key is absent or of the
     * wrong type, which skips the reload, and any JSONException is only printed.
     */
    public void parseLampMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.getString("type");
            if (type.equals("lamp-photograph-homework")) {
                jsonObject.getInt("count");
                mPresenter.loadBookInfo(getUser_2().getQid(), bookId);
            } else if (type.contains("lamp-photograph-file")) {
                jsonObject.getString("imgUrl");
                mPresenter.loadBookInfo(getUser_2().getQid(), bookId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

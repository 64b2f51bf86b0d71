/*
 * Shows a grid of book pages grouped under label titles, with an optional full-width book header
 * first. buildChosePageUnits flattens the page labels of a BookPageBean into title and page units
 * and marks the last viewed page from BookPageStore. The caller then hands those units, the book,
 * the page bean, the span count and the header layout to the setters before the list is laid out.
 * When hasHeader() holds, every adapter position is shifted by one, and titles and the header each
 * take a whole grid row. Tapping a page either opens the membership screen or stores it as the
 * last page and reports it through PageChooseListener.
 */
package com.prinotix.turn.book.adapt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import common.base.util.ScreenUtils;
import common.base.util.DensityUtils;

import com.renrevex.data.BookPageStore;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebView;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookChosePageUnit;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookPageBean;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BookChoosePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. TYPE_HEADER is only ever returned for adapter
     * position 0, and only while hasHeader() holds.
     */
    private static final int TYPE_TITLE = 256;
    private static final int TYPE_PAGE = 257;
    private static final int TYPE_HEADER = 258;
    /**
     * Number of grid columns that a full-width row spans in the span lookup. It stays 0 until
     * setSpanCount is called, so it must be set before the grid is laid out.
     */
    private int spanCount = 0;
    private int headerLayoutId = -1;
    private Context context;
    /**
     * Raw list holding BookChosePageUnit objects, normally the result of buildChosePageUnits.
     * Every read casts its elements, so nothing else may be stored in it.
     */
    private List units;
    /**
     * Book cover size in pixels, derived once in the constructor and used only when binding the
     * header.
     */
    private int itemWidth;
    private int itemHeight;
    private BookIndexBook.ListBean book;
    private BookPageBean pageBean;
    private int selectedIndex;
    private String extraText = "";
    private boolean isMember = false;
    private boolean showHeader = true;
    private PageChooseListener callback;
    /**
     * Holds the header views from the most recent header bind, so that later page-row binds can
     * re-show parts of the header. It stays null until the header has been bound.
     */
    private BookInfoViewHolder headerHolder;
    /**
     * Only whether this is null is read here: when it is non-null, binding a page row makes the
     * header's radio group visible again.
     */
    private List<BookIndexBook.ListBean.ResourcesBean> resources;

    /**
     * Becomes true once the first resource URL has been loaded through the tab switch, so
     * reselecting that tab does not load the page again.
     */
    private boolean urlLoaded = false;

    public BookChoosePageAdapter(Context context, PageChooseListener callback) {
        super();
        this.context = context;
        this.callback = callback;
        // A third of the screen width, with a 3:4 aspect ratio. For example, a 1080 px wide screen
        // gives a 360 x 480 px cover.
        int width = ScreenUtils.getScreenWidth(context) / 3;
        this.itemWidth = width;
        this.itemHeight = width * 4 / 3;
    }

    /**
     * 创建数据
     */
    public static List<BookChosePageUnit> buildChosePageUnits(BookPageBean pageBean, int bookId) {
        // Walks every label group in order. Each non-empty group adds one title unit followed by
        // one unit per page, and groups with a null page list are skipped. Page units carry the
        // bookId and a running index, and the page that matches the stored last page is marked as
        // focused.
        int position = 0;
        List<BookChosePageUnit> units = new ArrayList<>();
        BookPageStore.PageKey lastPage = BookPageStore.INSTANCE.getLastPage(bookId);
        List<BookPageBean.ResultBean.PageLabelListBean> list = pageBean.getResult().getPageLabelList();
        // Makes sure that only the first title with an empty label gets its label hidden. Any
        // later title with an empty label is left unchanged.
        boolean show = true;
        if (ObjectUtils.isNotEmpty(list)) {
            for (BookPageBean.ResultBean.PageLabelListBean labelBean : list) {
                if (labelBean.getList() != null) {
                    // A title is only added for a group that has pages, so an empty group adds no
                    // rows at all.
                    if (labelBean.getList().size() > 0) {
                        BookChosePageUnit title = new BookChosePageUnit();
                        title.setHaveTitle(true);
                        title.setBookId(bookId);
                        title.setLabel(labelBean.getPageLabel());
                        units.add(title);
                        if (TextUtils.isEmpty(labelBean.getPageLabel())) {
                            if (show) {
                                title.setShowLabel(false);
                                show = false;
                            }
                        }
                    }
                    for (int i = 0; i < labelBean.getList().size(); i++) {
                        BookChosePageUnit unit = new BookChosePageUnit();

                        // A page counts as free only when its permissions value is exactly 1. The
                        // raw value is also kept on the unit.
                        unit.setFree(labelBean.getList().get(i).getPermissions() == 1);
                        unit.setPermissions(labelBean.getList().get(i).getPermissions());
                        // Page units store a null label as an empty string, while the title unit
                        // above keeps the raw label. findPosition and updateFocus compare against
                        // this stored label.
                        unit.setLabel(labelBean.getPageLabel() == null ? "" : labelBean.getPageLabel());
                        unit.setPage(labelBean.getList().get(i).getPageNum());
                        // Only page units advance this counter. For example, with groups of 2 and
                        // 3 pages, the pages get indexes 0 to 4 while the two titles get none.
                        unit.setIndex(position++);
                        unit.setBookId(bookId);
                        unit.setHaveFlag(labelBean.getList().get(i).getExamType() == 1);
                        //选中上次浏览的页
                        if (lastPage != null && lastPage.pageLabel.equals(labelBean.getPageLabel()) && lastPage.pageNum ==
                                labelBean.getList().get(i).getPageNum()) {
                            unit.setFocus(true);
                        }
                        units.add(unit);
                    }
                }
            }

        }

        return units;
    }

    /**
     * Converts an adapter position to an index in units. With a header, adapter position 3 maps to
     * unit 2; without a header the two are the same.
     */
    private int toUnitPosition(int position) {
        return hasHeader() ? position - 1 : position;
    }

    /**
     * For members the header exists only when a layout id has been set. Non-members get no
     * header. Changing isMember or headerLayoutId therefore changes the item count and every
     * position, so the list must be notified after either change.
     */
    private boolean hasHeader() {
        if (this.isMember) {
            return headerLayoutId != -1;
        } else {
            return false;
        }
    }

    /**
     * Expects an index in units, not an adapter position, so callers convert it first through
     * toUnitPosition.
     */
    private boolean isTitleAt(int position) {
        BookChosePageUnit unitAt = (BookChosePageUnit) this.units.get(position);
        return unitAt.isHaveTitle();
    }

    public List getData() {
        return this.units;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header. units must already be set, because a null list
        // throws here.
        return hasHeader() ? units.size() + 1 : units.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        } else {
            // Every non-header row takes its type from the unit at the shifted index.
            return isTitleAt(toUnitPosition(position)) ? TYPE_TITLE : TYPE_PAGE;
        }
    }

    private int dpToPx(Context context, int dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    /**
     * Returns the index in units of the first unit whose label and page number match, without the
     * header offset. It returns null when lastPage is null or when nothing matches.
     */
    public Integer findPosition(BookPageStore.PageKey lastPage) {
        if (lastPage == null) return null;
        for (int i = 0; i < units.size(); i++) {
            BookChosePageUnit unit = (BookChosePageUnit) units.get(i);
            if (TextUtils.equals(unit.getLabel(), lastPage.pageLabel) && unit.getPage() == lastPage.pageNum) {
                return i;
            }
        }
        return null; // 无匹配项
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The cast assumes the RecyclerView uses a GridLayoutManager; any other layout manager
        // makes this cast throw.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header and title rows span spanCount columns, so each sits on a row of its
                // own. Page cells take one column each.
                if (hasHeader() && position == 0) {
                    return spanCount;
                } else {
                    return BookChoosePageAdapter.this.isTitleAt(toUnitPosition(position)) ? spanCount : 1;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reading pageBean here means setPageBean must have been called before any row is bound.
        List<BookPageBean.ResultBean.PageLabelListBean> list = pageBean.getResult().getPageLabelList();
        if (hasHeader() && position == 0) {
            // Saved so that page rows bound later can toggle the hint view and radio group inside
            // the header.
            headerHolder = (BookInfoViewHolder) holder;
            // The check is made on the page bean's book, but the fields below are read from the
            // book passed to setBook, so both must be set.
            if (pageBean.getResult().getBook() != null) {
                headerHolder.bookTitleText.setText(book.getName());
                headerHolder.subjectText.setText("科目：" + book.getSubjectName());
                headerHolder.gradeText.setText("年级：" + book.getGradeName());
                // When the book has no edition name, the edition line is hidden instead of being
                // shown empty.
                if (!TextUtils.isEmpty(book.getEditionName())) {
                    headerHolder.editionText.setText("版本：" + book.getEditionName());
                } else {
                    headerHolder.editionText.setVisibility(View.GONE);
                }

                headerHolder.descriptionText.setText(book.getDescription());
                // The guide number line is filled only when the value is non-empty and not "0";
                // otherwise the view keeps whatever text it had.
                if (!TextUtils.isEmpty(book.getDxh()) && !"0".equals(book.getDxh())) {
                    headerHolder.dxhText.setText("导学号：" + book.getDxh());
                }

                // Sizes the cover with the dimensions computed in the constructor. The cover loads
                // a compressed URL, while tapping it previews the original image URL.
                ViewGroup.LayoutParams para = headerHolder.bookCover.getLayoutParams();
                para.width = itemWidth;
                para.height = itemHeight;
                headerHolder.bookCover.setLayoutParams(para);
                final String bookImage = ImageUrlUtils.compressUrl(book.getImage(), 40);
                ImageLoaderUitls.displayImage(bookImage, headerHolder.bookCover);
                headerHolder.bookCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ImgPreviewActivity.class);
                        intent.putExtra("key-images", book.getImage());
                        UIUtils.startLFTActivity(context, intent);
                    }
                });
                ViewHelper.setIconFont(headerHolder.headerHintText, context);
                // Both views are hidden here. Because of that, the favourite text below gets its
                // icon and click handler but stays invisible unless some other code shows it.
                headerHolder.fansOpenText.setVisibility(View.GONE);
                headerHolder.favoriteText.setVisibility(View.GONE);
                int collectStatus = book.getColStatus();
                String collectionStatus = "";

                // A status of 0 or 1 picks one of two icon-font glyphs with different colours. A
                // status of -1, or any other value, leaves the text empty.
                switch (collectStatus) {
                    case 0:
                        collectionStatus = "<font color=\"#FFFFFF\">\ue8c3</font> ";
                        break;
                    case 1:
                        collectionStatus = "<font color=\"#FF735F\">\ue8c4</font> ";
                        break;
                    case -1:
                        headerHolder.favoriteText.setVisibility(View.GONE);
                        break;
                }
                headerHolder.favoriteText.setText(Html.fromHtml(collectionStatus));
                headerHolder.favoriteText.setPadding(0, dpToPx(context, 5), 0, dpToPx(context, 5));
                headerHolder.favoriteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onQuestionClick();
                    }
                });
                final BookInfoViewHolder view = (BookInfoViewHolder) holder;

                // Receives the messages forwarded by the JS bridge. A message whose what is 27
                // makes the header web view run showQuest in its page.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 27:
                                view.webView.evaluateJavascript("daoxuehaojs.showQuest()");
                                break;
                        }
                    }
                };

                // The bridge hands every message coming from the page's JavaScript to the handler
                // above. The cast means the context must be an Activity.
                DXHJSBridge jsBridge = new DXHJSBridge((Activity) context, view.webView.getDXHWebView(),
                        new DXHJSBridge.JsBridgeCallBack() {
                            @Override
                            public void action(Message msg) {
                                handler.sendMessage(msg);
                            }
                        });
                view.webView.addJavascripInterfaceObject(jsBridge);

                final List<BookIndexBook.ListBean.ResourcesBean> bookResources = book.getResources();

                // The tab switch is shown only when the book has both page labels and resources.
                // The first tab shows the hint and reports true through onPanelToggle; the second
                // shows the web view with the first resource and reports false.
                if (ObjectUtils.isNotEmpty(list)
                        && ObjectUtils.isNotEmpty(bookResources)) {
                    headerHolder.radioGroup.setVisibility(View.VISIBLE);
                    view.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (group.getCheckedRadioButtonId()) {
                                case R.id.rb_xtfd:
                                    callback.onPanelToggle(true);
                                    view.webView.setVisibility(View.GONE);
                                    view.hintView.setVisibility(View.VISIBLE);
                                    break;
                                case R.id.rb_ptzy:
                                    // The URL of the first resource is loaded only on the first
                                    // selection of this tab. Later selections only swap which view
                                    // is visible.
                                    if (!urlLoaded) {
                                        view.webView.loadUrl(bookResources.get(0).getUrl());
                                        urlLoaded = true;
                                    }
                                    callback.onPanelToggle(false);
                                    view.hintView.setVisibility(View.GONE);
                                    view.webView.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    });
                } else {
                    headerHolder.radioGroup.setVisibility(View.GONE);
                    // Without tabs, the first resource is loaded straight into the web view, but
                    // only if its URL is non-empty.
                    if (ObjectUtils.isNotEmpty(bookResources) && !TextUtils.isEmpty(bookResources.get(0).getUrl())) {
                        headerHolder.webView.setVisibility(View.VISIBLE);
                        headerHolder.webView.loadUrl(bookResources.get(0).getUrl());
                        headerHolder.hintView.setVisibility(View.VISIBLE);
                        headerHolder.headerTitleText.setText("配套资源");
                    }
                }
            }

            // The hint row is shown only when the note has non-empty content. The icon is loaded
            // only when it has a URL, and in every other case the whole hint layout is hidden.
            if (pageBean.getResult().getNote() != null) {
                if (!TextUtils.isEmpty(pageBean.getResult().getNote().getContent())) {
                    headerHolder.headerHintText.setText(pageBean.getResult().getNote().getContent());
                    if (!TextUtils.isEmpty(pageBean.getResult().getNote().getIcon())) {
                        ImageLoaderUitls.displayImage(pageBean.getResult().getNote().getIcon(), headerHolder.noteIcon);
                    }
                } else {
                    headerHolder.hintLayout.setVisibility(View.GONE);
                }
            } else {
                headerHolder.hintLayout.setVisibility(View.GONE);
            }
        } else {
            // When the page bean has no labels, a non-header row is left exactly as it was
            // inflated.
            if (ObjectUtils.isNotEmpty(list)) {
                // When showHeader is false, rows are still bound and still take their grid cells,
                // but their content is hidden.
                if (showHeader) {
                    if (headerHolder != null) {
                        headerHolder.hintView.setVisibility(View.VISIBLE);
                        if (resources != null) {
                            headerHolder.radioGroup.setVisibility(View.VISIBLE);
                        }
                    }
                    BookChosePageUnit unit = (BookChosePageUnit) this.units.get(toUnitPosition(position));
                    if (isTitleAt(toUnitPosition(position))) {
                        TitleViewHolder holder1 = (TitleViewHolder) holder;
                        if (unit.isShowLabel()) {
                            holder1.titleText.setVisibility(View.VISIBLE);
                            holder1.titleText.setText(unit.getLabel());
                        } else {
                            holder1.titleText.setVisibility(View.GONE);
                        }
                    } else {
                        PageViewHolder holder2 = (PageViewHolder) holder;
                        holder2.pageView.setVisibility(View.VISIBLE);
                        holder2.pageIndexText.setText(unit.getPage() + "");
                        holder2.pageIndexText.setTag(unit);
                        // The unit is read back from the view's tag, so the click always acts on
                        // the unit most recently bound to this recycled holder.
                        holder2.pageIndexText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BookChosePageUnit cUnit = (BookChosePageUnit) view.getTag();
                                // Non-members can only open free pages. Any other tap opens the
                                // membership screen instead of saving the last page.
                                if (!BookChoosePageAdapter.this.isMember && !cUnit.isFree()) {
                                    MemberActivity.launchFromFunction(BookChoosePageAdapter.this.context);
                                } else {
                                    BookPageStore.INSTANCE.setLastPage(new BookPageStore.PageKey(cUnit.getBookId(), cUnit.getLabel(), cUnit.getPage()));
                                    if (BookChoosePageAdapter.this.callback != null) {
                                        BookChoosePageAdapter.this.callback.onPageChosen(cUnit);
                                    }
                                }
                            }
                        });
                        // Members never see the lock. Non-members see it on every page that is not
                        // free.
                        if (isMember) {
                            holder2.lockIcon.setVisibility(View.GONE);
                        } else {
                            holder2.lockIcon.setVisibility(unit.isFree() ? View.GONE : View.VISIBLE);
                        }
                        holder2.flagText.setVisibility(unit.isHaveFlag() ? View.VISIBLE : View.GONE);
                        // The pressed state is used to highlight the page that is focused as the
                        // last viewed one.
                        holder2.pageIndexText.setPressed(unit.isFocus());
                    }
                } else {
                    if (isTitleAt(toUnitPosition(position))) {
                        TitleViewHolder holder1 = (TitleViewHolder) holder;
                        holder1.titleText.setVisibility(View.GONE);
                    } else {
                        PageViewHolder holder2 = (PageViewHolder) holder;
                        holder2.pageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // This inflates headerLayoutId, which is set whenever the header exists.
            View view = LayoutInflater.from(this.context).inflate(this.headerLayoutId, parent, false);
            return new BookInfoViewHolder(view);
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.book_cho_p_item_tit, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_book_preview, parent, false);
            return new PageViewHolder(view);
        }
    }

    /**
     * Moves the focus to whatever page is now stored as the last page, clears the focus on every
     * other unit, and then redraws the whole list. It does nothing when no last page is stored.
     */
    public void updateFocus() {
        if (units != null && !units.isEmpty()) {
            // Takes the book id from the first unit, which works because every unit built by
            // buildChosePageUnits carries the same bookId.
            BookChosePageUnit bookChosePageUnit = (BookChosePageUnit) units.get(0);
            BookPageStore.PageKey lastPage = BookPageStore.INSTANCE.getLastPage(bookChosePageUnit.getBookId());
            if (lastPage == null) return;

            for (BookChosePageUnit unit : (List<BookChosePageUnit>) units) {
                if (TextUtils.equals(unit.getLabel(), lastPage.pageLabel) && unit.getPage() == lastPage.pageNum) {
                    unit.setFocus(true);
                } else {
                    unit.setFocus(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setBook(BookIndexBook.ListBean book) {
        this.book = book;
    }

    public void setPageBean(BookPageBean pageBean) {
        this.pageBean = pageBean;
    }

    /**
     * Only replaces the list; the caller has to notify the adapter before the change is shown.
     */
    public void setUnits(List units) {
        this.units = units;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShowHeader(boolean show) {
        this.showHeader = show;
    }

    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    /**
     * Receives the events from this adapter. onPageChosen comes after the page has been saved as
     * the last page, onQuestionClick comes from the favourite text, and onPanelToggle reports true
     * for the hint tab and false for the resource tab.
     */
    public interface PageChooseListener {
        void onPageChosen(BookChosePageUnit unit);

        void onQuestionClick();

        void onRefresh();

        void onPanelToggle(boolean show);
    }

    /**
     * Caches the header views that are looked up once in the layout given by headerLayoutId. That
     * layout must contain every id read here.
     */
    private class BookInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView bookCover;
        private TextView bookTitleText;
        private TextView subjectText;
        private TextView gradeText;
        private TextView editionText;
        private TextView descriptionText;
        private TextView dxhText;
        private TextView favoriteText;
        private TextView headerHintText;
        private ImageView noteIcon;
        private LinearLayout hintLayout;
        private TextView fansOpenText;
        private TextView materialText;
        private RadioGroup radioGroup;
        private DXHWebView webView;
        private View hintView;
        private TextView headerTitleText;

        private BookInfoViewHolder(View itemView) {
            super(itemView);
            this.bookCover = (ImageView) itemView.findViewById(R.id.iv_book);
            this.bookTitleText = (TextView) itemView.findViewById(R.id.tv_book_title);
            this.subjectText = (TextView) itemView.findViewById(R.id.tv_book_subject);
            this.gradeText = (TextView) itemView.findViewById(R.id.tv_book_grade);
            this.editionText = (TextView) itemView.findViewById(R.id.tv_book_edition);
            this.descriptionText = (TextView) itemView.findViewById(R.id.tv_book_description);
            this.dxhText = (TextView) itemView.findViewById(R.id.tv_book_dxh);
            this.hintLayout = (LinearLayout) itemView.findViewById(R.id.lin_hint);
            this.noteIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.headerHintText = (TextView) itemView.findViewById(R.id.tv_header_hint);
            this.favoriteText = (TextView) itemView.findViewById(R.id.tv_book_favorite);
            this.fansOpenText = (TextView) itemView.findViewById(R.id.tv_fans_open);
            this.materialText = (TextView) itemView.findViewById(R.id.tv_book_material);
            this.radioGroup = (RadioGroup) itemView.findViewById(R.id.rg_group_book);
            this.webView = (DXHWebView) itemView.findViewById(R.id.webview);
            this.hintView = itemView.findViewById(R.id.rl_hint);
            this.headerTitleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        private TitleViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.book_page_chose_item_title);
        }
    }

    private class PageViewHolder extends RecyclerView.ViewHolder {
        private TextView pageIndexText;
        private ImageView lockIcon;
        private TextView flagText;
        private View pageView;

        private PageViewHolder(View itemView) {
            super(itemView);
            this.pageIndexText = (TextView) itemView.findViewById(R.id.tv_page_index);
            this.lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
            this.flagText = (TextView) itemView.findViewById(R.id.img_flag);
            this.pageView = itemView.findViewById(R.id.view_page);
            // Applies the icon font so that the flag text shows a glyph instead of plain
            // characters.
            ViewHelper.setIconFont(flagText, itemView.getContext());
        }
    }
}

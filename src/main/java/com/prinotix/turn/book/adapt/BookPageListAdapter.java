/*
 * Lists the questions of one book page below a header row that shows the book title. Each question
 * row shows either its question image or its answer image, depending on setShowAnswer, along with
 * its add-to-basket state. Tapping the image or the check view records the row in clickedPosition
 * and selectedItem and then opens the answer screen for a result. showSwitchConfirm asks for
 * confirmation before the page cache is switched to another book, and reports through
 * BookPageListListener.
 */
package com.prinotix.turn.book.adapt;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import common.base.util.ScreenUtils;
import common.base.util.DensityUtils;

import com.renrevex.data.BookPagesCache;
import com.renrevex.data.CacheManager;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookPagesData;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.book.pagelist.BookPageListActivity;
import com.prinotix.turn.listview.viewholder.ViewHolderBookPageListHeader;
import com.prinotix.turn.listview.viewholder.ViewHolderBookPagelist;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;

/**
 * 书籍目录列表
 */
public class BookPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int DEFAULT_VALUE = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PAGE = 1;
    private static final int MAX_IMAGE_WIDTH = 1080;
    private Context context;

    /**
     * Page number that is shown in the answer screen title and handed to each page holder when
     * that holder is created.
     */
    private int pageNumber = 0;     //页号
    private int bookId = 1;
    private int permissions = -1;  //权限

    private BookPagesData pagesData;

    /**
     * Adapter position of the last tapped row, including the header offset. It stays -1 until a
     * row has been tapped.
     */
    private int clickedPosition = -1;

    private BookPagesData.ListBean selectedItem;  //点击的条目
    private CommonDialog confirmDialog;
    private int imageWidth;
    private boolean showAnswer = false;
    private BookPageListListener listener;

    public BookPageListAdapter(Context context, BookPagesData data, BookPageListListener listener) {
        this.context = context;
        this.listener = listener;
        this.pagesData = data;
        // Screen width minus 25 dp of margin on each side. For example, a 1080 px screen at
        // density 3 gives 1080 - 2 * 75 = 930 px.
        this.imageWidth = ScreenUtils.getScreenWidth(context) -
                DensityUtils.dp2px(this.context, 25.0F) * 2;
        // One dialog is built here and reused by every call to showSwitchConfirm. Only its buttons
        // are replaced on each call.
        this.confirmDialog = new CommonDialog(this.context);
        this.confirmDialog.setTitle(this.context.getString(R.string.app_name));
        this.confirmDialog.setCancelable(true);
        this.confirmDialog.setContent(this.context.getString(R.string.xuean_clearlast));
    }

    @Override
    public int getItemCount() {
        // The list of pagesData must not be null; the extra row is the header at position 0.
        return this.pagesData.getList().size() + 1;
    }

    public int getClickedPosition() {
        return this.clickedPosition;
    }

    public BookPagesData.ListBean getSelectedItem() {
        return this.selectedItem != null ? this.selectedItem : null;
    }

    public void setShowAnswer(boolean show) {
        this.showAnswer = show;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setPageNumber(int number) {
        this.pageNumber = number;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int page;
            if (this.getItemViewType(position) == 0) {
                ViewHolderBookPageListHeader headerHolder = (ViewHolderBookPageListHeader) holder;
                headerHolder.tvHeader.setText(this.pagesData.getBookTitle());
                headerHolder.mViewAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookPageListAdapter.this.listener.onAnswerClick();
                    }
                });
            } else {
                // Turns the adapter position into a list index by skipping the header row; for
                // example, position 1 reads item 0.
                page = position - 1;
                final BookPagesData.ListBean item = this.pagesData.getList().get(page);
                if (item == null) return;

                ViewHolderBookPagelist pageHolder = (ViewHolderBookPagelist) holder;
                pageHolder.title.setText(item.getTitle());
                pageHolder.questImg.setTag(item);
                pageHolder.tvCheck.setTag(item);

                // The scale type is set on every bind because recycled holders can move between
                // showing answers and showing questions.
                pageHolder.questFlag.setVisibility(item.getExamType() == 1 ? View.VISIBLE : View.GONE);
                if (this.showAnswer) {
                    pageHolder.questImg.setScaleType(ImageView.ScaleType.FIT_START);
                    ImageLoaderUitls.displayImageFitWidth(this.context, item.getAnswer(), pageHolder.questImg, imageWidth);
                } else {
                    pageHolder.questImg.setScaleType(ImageView.ScaleType.CENTER);
                    UIUtils.displayImageWithTransform(item.getQuest(), pageHolder.questImg, imageWidth);
                }
                // A state of 0 shows the add button, 1 shows the added view, and -1 hides both.
                // Any other value leaves both views as they were in the recycled holder.
                if (item.getWrongQuestState() == 0) {
                    pageHolder.addBasket.setVisibility(View.VISIBLE);
                    pageHolder.rvBasket.setVisibility(View.GONE);
                } else if (item.getWrongQuestState() == 1) {
                    pageHolder.addBasket.setVisibility(View.GONE);
                    pageHolder.rvBasket.setVisibility(View.VISIBLE);
                } else if (item.getWrongQuestState() == -1) {
                    pageHolder.addBasket.setVisibility(View.GONE);
                    pageHolder.rvBasket.setVisibility(View.GONE);
                }

                pageHolder.lessonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the adapter position, which is the list index plus
                        // one, not the item's list index.
                        BookPageListAdapter.this.listener.onLessonClick(item, position);
                    }
                });
                pageHolder.questImg.setOnClickListener(new View.OnClickListener() {
                    //打开答疑详情
                    @Override
                    public void onClick(View view) {
                        BookPageListAdapter.this.clickedPosition = position;
                        BookPageListAdapter.this.selectedItem = item;
                        BookPageListAdapter.this.startAnswerActivity(view);
                    }
                });
                pageHolder.tvCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BookPageListAdapter.this.clickedPosition = position;
                        BookPageListAdapter.this.selectedItem = item;
                        BookPageListAdapter.this.startAnswerActivity(view);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int rid = viewType == 0 ? R.layout.item_bookpagelist_header : R.layout.item_bookpageliste;
        View view = LayoutInflater.from(this.context).inflate(rid, parent, false);
        // The page number is captured when the holder is created, so setPageNumber must be called
        // before the holders are built for them to see it.
        return viewType == 0 ? new ViewHolderBookPageListHeader(view) : new ViewHolderBookPagelist(this.context, view, this.pageNumber);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Reads the item from the tapped view's tag and opens the answer screen only when that item
     * has a non-empty guide number. The result comes back with request code 1.
     */
    private void startAnswerActivity(View view) {
        BookPagesData.ListBean selectedItem = (BookPagesData.ListBean) view.getTag();
        if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getDxh())) {
            Intent intent = new Intent(view.getContext(), NewAnswerActivityExt.class);
            intent.putExtra("questId", selectedItem.getDxh());
            intent.putExtra("bookId", this.bookId + "");
            // The title is made of the page number and the item title; for page 5 it reads "第5页 "
            // followed by the title.
            intent.putExtra("KEY_TITLE", "第" + pageNumber + "页 " + selectedItem.getTitle());
            intent.putExtra("KEY_DXH_TYPE", 4);
            intent.putExtra("KEY_DXH_PERMISSIONS", this.permissions);
            intent.putExtra("from", BookPageListActivity.class.getName());
            UIUtils.startLFTActivityForResult(view, intent, 1);
        }
    }

    private String buildImageUrl(String origin, int width) {
        // Caps the width at 1080 before resizing, so a request for 1200 px produces a 1080 px URL.
        width = width > 1080 ? 1080 : width;
        return ImageUrlUtils.resizeUrl(origin, width);
    }

    public void showSwitchConfirm(final BookPagesData.ListBean item) {
        // The cache holds pages for one book at a time, and a book id of -1 is treated as meaning
        // that no book is cached.
        final BookPagesCache pagesCache = CacheManager.getInstance().getPageCache();
        int cachedBookId = pagesCache.getBookId();
        // Only a cache that holds pages of a different book needs confirmation. Confirming clears
        // those pages before this item is toggled, while cancelling just closes the dialog and
        // leaves the cache unchanged.
        if (cachedBookId != -1 && cachedBookId != this.bookId) {
            this.confirmDialog.setLeftButton(this.context.getString(R.string.dxh_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookPageListAdapter.this.confirmDialog.dismissDialog();
                    pagesCache.clearPages();
                    pagesCache.togglePage(context, confirmDialog, item, bookId);
                    listener.onBookSwitched();
                }
            });
            this.confirmDialog.setMiddleButton(this.context.getString(R.string.dxh_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookPageListAdapter.this.confirmDialog.dismissDialog();
                }
            });
            this.confirmDialog.show();
        } else {
            // Same book or empty cache, so the item is toggled straight away and the listener is
            // told about the switch.
            pagesCache.togglePage(this.context, this.confirmDialog, item, this.bookId);
            this.listener.onBookSwitched();
        }
    }

    public interface BookPageListListener {

        void onLessonClick(BookPagesData.ListBean item, int page);

        void onBookSwitched();

        void onAnswerClick();
    }
}

/*
 * Binds book entries into a three-column list through the helper base adapter, setting each
 * cover's size from the screen width computed once in the constructor. Covers load through
 * Picasso, and the text fields are filled from the book's getters. The books field is separate
 * from the list handed to bindViewHolder and is set through setBooks or appendBooks.
 */
package com.prinotix.turn.book.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.R;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 课本页 展示绑定
 */
public class BookPageAdapter extends BaseRecyclerAdapter {
    public static final int columnCount = 3;//定制每行的列数
    private List books;
    private int screenWidth;
    private int coverWidth;
    private int coverHeight;
    private Context context;

    public BookPageAdapter(Context context) {
        super(context, null, R.layout.list_item_book_page);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Same formula as the grid adapter but with 10 dp gaps: for a 1080 px screen where dipToPx
        // gives 30, (1080 - 90) / 3 = 330 px wide and 440 px high.
        coverWidth = (screenWidth - (dipToPx(context) * columnCount)) / columnCount;
        coverHeight = coverWidth * 4 / 3;
    }

    /**
     * Append the given books to the set of books.
     */
    public void appendBooks(List<?> lst) {
        // The first append adopts the given list object itself, and later appends add into that
        // same object, so whoever passed it in also sees the added items.
        if (this.books != null) {
            this.books.addAll(lst);
        } else {
            this.books = lst;
        }
    }

    /**
     * Reset books in this adapter.
     */
    public void setBooks(List<?> lst) {
        this.books = lst;
    }

    @Override
    protected void bindViewHolder(List list, RecyclerView.ViewHolder viewHolder, int position) {
        // Each entry must be a BookIndexBook.ListBean and the holder must come from getViewHolder,
        // or the casts throw ClassCastException.
        BookIndexBook.ListBean book = (BookIndexBook.ListBean) list.get(position);
        BookPageViewHolder bpvh = (BookPageViewHolder) viewHolder;

        ViewGroup.LayoutParams lp = bpvh.coverView.getLayoutParams();
        lp.width = coverWidth;
        lp.height = coverHeight;
        bpvh.coverView.setLayoutParams(lp);

        // fit() resizes the image to the cover's measured bounds and centerCrop fills them, while
        // RGB_565 uses two bytes per pixel instead of four and has no alpha.
        Picasso.get()
                .load(book.getImage())
                .error(R.drawable.img_load_fail)
                .placeholder(R.drawable.empty_photo)
                .centerCrop()
                .noFade()
                .config(Bitmap.Config.RGB_565)
                .fit()
                .into(bpvh.coverView);
        // Concatenating with an empty string turns each value into text, so a null field shows as
        // the word null.
        bpvh.subjectText.setText("" + book.getSubjectName());
        bpvh.nameText.setText("" + book.getName());
        bpvh.gradeText.setText("" + book.getGradeName());
        bpvh.tagOneText.setText("" + book.getTagOne());
    }

    public int dipToPx(Context context) {
        return DensityUtils.dipToPx(context, 10);

    }


    @Override
    protected int getChildItemViewType(int position) {
        // This reads books directly, so setBooks or appendBooks must have run before the list asks
        // for a type.
        return books.size();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(View view, boolean headerOrFooter) {
        return new BookPageViewHolder(view, headerOrFooter);
    }

    @Override
    protected View getLayoutView(ViewGroup view, int viewType) {
        return null;
    }

    private class BookPageViewHolder extends BaseRecyclerViewHolder {

        public ImageView coverView;
        public TextView gradeText;
        public TextView nameText;
        public TextView subjectText;
        public TextView tagOneText;
        public TextView placeholderText;

        public BookPageViewHolder(View itemView, boolean headerOfFooter) {
            super(itemView, headerOfFooter);
            this.coverView = (ImageView) itemView.findViewById(R.id.img_book_cover);
            this.gradeText = (TextView) itemView.findViewById(R.id.tv_book_grade);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_book_name);
            this.subjectText = (TextView) itemView.findViewById(R.id.tv_book_subject);
            this.tagOneText = (TextView) itemView.findViewById(R.id.tv_book_tagone);


        }
    }
}

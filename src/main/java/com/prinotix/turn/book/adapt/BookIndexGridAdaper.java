/*
 * Binds book entries to grid cells three columns wide, sizing every cover from the screen width
 * once in the constructor and reusing that size on each bind. Callers toggle the delete overlay,
 * the bottom text block and the purchase badge through setters. The flags are read on each later
 * bind, so a change shows only when items are bound again.
 */
package com.prinotix.turn.book.adapt;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 主页下方课本 展示绑定
 */
public class BookIndexGridAdaper extends BaseQuickAdapter<BookIndexBook.ListBean, BaseViewHolder> {
    public static final int columnCount = 3;//定制每行的列数
    /**
     * 底部阴影
     */
    private boolean rvViewVisible = false;
    /**
     * 底部文字
     */
    private boolean bottomVisible = true;
    /**
     * 所有课本的边框
     */

    private boolean hasBorder = false;
    /**
     * 购买状态
     */
    private boolean showBuyStatus = false;

    private Context context;
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;

    public BookIndexGridAdaper(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Each cell is the screen width less three 20 dp gaps, split three ways: if the screen is
        // 1080 px and dipToPx gives 60, (1080 - 180) / 3 = 300 px wide and 300 * 4 / 3 = 400 px
        // high.
        itemWidth = (screenWidth - (dipToPx(context) * columnCount)) / columnCount;
        itemHeight = itemWidth * 4 / 3;

    }


    @Override
    protected void convert(BaseViewHolder holder, BookIndexBook.ListBean book) {


        RoundedImageView bookCoverView = holder.getView(R.id.img_book_cover);
        if (hasBorder) {
            bookCoverView.setBorderWidth(0.5f);
            bookCoverView.setBorderColor(Color.parseColor("#E3E3E3"));
        }
        View rvView = holder.getView(R.id.rv_view);
        // The overlay gets the very same params object as the cover, so it always matches the
        // cover's computed size.
        ViewGroup.LayoutParams lp = bookCoverView.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        bookCoverView.setLayoutParams(lp);
        rvView.setLayoutParams(lp);

        if (rvViewVisible) {
            rvView.setVisibility(View.VISIBLE);
        } else {
            rvView.setVisibility(View.GONE);
        }
        ImageLoaderUitls.displayImage(ImageUrlUtils.getThumbnailUrl(book.getImage(), 40), bookCoverView);
        // When showBuyStatus is off, the badge is not touched and keeps whatever visibility the
        // layout or an earlier bind gave it. setGone shows the view for true and removes it from
        // layout for false, so a lock status of 1 shows the badge.
        if (showBuyStatus) {
            if (book.getLockStatus() == 1) {
                holder.setGone(R.id.buy_sataus, true);
            } else {
                holder.setGone(R.id.buy_sataus, false);
            }
        }

        holder.setGone(R.id.ll_book_page_bottom, bottomVisible);
        holder.setGone(R.id.tv_empty, false);
        holder.setGone(R.id.tv_book_name, true);
        holder.setGone(R.id.tv_book_tagone, false);
        holder.setVisible(R.id.lin_book, true);
        holder.setGone(R.id.tv_book_grade, false);

        holder.setText(R.id.tv_book_subject, book.getSubjectName() + " " + book.getGradeName() + " " + book.getEditionName());
        holder.setText(R.id.tv_book_name, book.getName());
        //删除按钮
        holder.addOnClickListener(R.id.tv_del);

    }

    /**
     * 展示删除框
     *
     * @param rvViewVisible
     */
    public void setRvViewVisible(boolean rvViewVisible) {
        this.rvViewVisible = rvViewVisible;
    }

    public void setBuyStatusVisible(boolean showBuyStatus) {

        this.showBuyStatus = showBuyStatus;
    }


    public void setBottomVisible(boolean bottomVisible) {
        this.bottomVisible = bottomVisible;
    }

    public int dipToPx(Context context) {
        return DensityUtils.dipToPx(context, 20);

    }

    public BookIndexGridAdaper(int layoutResId, Context context, int spanCount, boolean hasBorder) {
        super(layoutResId);
        this.context = context;
        this.hasBorder = hasBorder;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Here the 20 dp gap is taken once, then spanCount is converted as a dp count and
        // subtracted per cell: with 1080 px, 60 px for 20 dp and 30 px for a spanCount of 10,
        // (1080 - 60) / 3 - 30 = 310 px wide and 413 px high after integer division.
        itemWidth = screenWidth - dipToPx(context);
        itemWidth = itemWidth / columnCount;
        itemWidth = itemWidth - DensityUtils.dipToPx(context, spanCount);
        itemHeight = itemWidth * 4 / 3;

    }

}

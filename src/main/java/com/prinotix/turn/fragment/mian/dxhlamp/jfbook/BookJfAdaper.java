/*
 * Sizes and fills the cells of a three-column grid of book covers. Each constructor derives a
 * cover width from the screen width, and a height of 4/3 of that width. convert applies that size
 * to the cover image and to the rv_view overlay, loads the cover, sets the name and count text,
 * and shows or hides fixed parts of the item. rvVisible and pageBottomVisible are read on every
 * bind, so a change to them reaches only the rows bound after it.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.jfbook;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.data.dto.LampJfBook;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class BookJfAdaper extends BaseQuickAdapter<LampJfBook.ListBean,BaseViewHolder>{
        private Context context ;
        private int screenWidth;
        private int itemWidth;
        private int itemHeight;
        /**
         * Matches the span count of 3 used by the fragment's grid, so three cells share the screen
         * width.
         */
        public static final int columnCount = 3;
        private boolean rvVisible = false;
        private boolean pageBottomVisible = true;
        private boolean showBorder = false;

        public BookJfAdaper(int layoutResId ,Context context) {
            super(layoutResId);
            this.context = context;
            screenWidth = ScreenUtils.getScreenWidth(context);
            // Example: a 1080 px screen at density 3 makes 20 dp equal 60 px, so the width is
            // (1080 - 60*3)/3 = 300 px and the height is 300*4/3 = 400 px.
            itemWidth = (screenWidth - dpToPx(context)*columnCount)/ columnCount;
            itemHeight=itemWidth*4/3;
        }

        public BookJfAdaper(int layoutResId ,Context context,int offset,boolean showBorder) {
            super(layoutResId);
            this.context = context;
            this.showBorder = showBorder;
            screenWidth = ScreenUtils.getScreenWidth(context);
            // Here only one 20 dp margin is subtracted before dividing, and then offset dp is
            // taken from each cell. With 1080 px, density 3 and offset 5: (1080 - 60)/3 = 340,
            // minus 15 gives 325, and the height is 325*4/3 = 433 by integer division.
            itemWidth = (screenWidth - dpToPx(context)) / columnCount;
            itemWidth = (itemWidth-DensityUtils.dp2px(context,offset));
            itemHeight=itemWidth*4/3;
        }

        @Override
        protected void convert(BaseViewHolder holder, LampJfBook.ListBean item) {
            RoundedImageView coverImage = (RoundedImageView) holder.getView(R.id.img_book_cover);
            if(showBorder){
                coverImage.setBorderWidth(0.5f);
                coverImage.setBorderColor(Color.parseColor("#E3E3E3"));
            }
            View rvView = holder.getView(R.id.rv_view);
            // The same LayoutParams object is set on both views, so rv_view always gets exactly
            // the cover's size.
            ViewGroup.LayoutParams para = coverImage.getLayoutParams();
            para.width=itemWidth;
            para.height=itemHeight;

            coverImage.setLayoutParams(para);
            rvView.setLayoutParams(para);
            if(rvVisible){
                rvView.setVisibility(View.VISIBLE);
            }else{
                rvView.setVisibility(View.GONE);
            }
            ImageLoaderUitls.displayImage(ImageUrlUtils.buildImageUrl(item.getBookCover(), 40),coverImage);
            // setGone shows a view when passed true and hides it with GONE when passed false. So
            // the status, empty text, tag and grade views are hidden, the name is shown, and the
            // page bottom follows pageBottomVisible.
            holder.setGone(R.id.buy_sataus,false);
            holder.setGone(R.id.ll_book_page_bottom,pageBottomVisible);
            holder.setGone(R.id.tv_empty,false);
            holder.setGone(R.id.tv_book_name,true);
            holder.setGone(R.id.tv_book_tagone,false);
            holder.setVisible(R.id.lin_book,true);
            holder.setGone(R.id.tv_book_grade,false);
            holder.setText(R.id.tv_book_name,item.getBookName());
            holder.setText(R.id.tv_book_subject,String.format("%d张作业",item.getCount()));
            // Registers tv_del so its clicks reach the adapter's child-click listener rather than
            // the item click.
            holder.addOnClickListener(R.id.tv_del);
        }

        public void setRvVisible(boolean visible) {
            this.rvVisible = visible;
        }

        public void setPageBottomVisible(boolean visible) {
            this.pageBottomVisible = visible;
        }

        /**
         * Converts a fixed 20 dp margin to pixels for the width maths in both constructors.
         */
        public int dpToPx(Context context) {
            return DensityUtils.dp2px(context, 20.0f);
        }

    }

/*
 * Holds the views of one question row in a page list. It binds them once in the constructor and
 * applies a shared font to the flag and basket labels. The page number passed in is kept for
 * building the title of the answer screen. queryDXH reads the row's ListBean from a clicked view's
 * tag and, when the bean has a non-empty DXH, opens NewAnswerActivityExt for that question with a
 * page-prefixed title.
 */
package com.prinotix.turn.listview.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookPagesData;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ViewHelper;

/**
 * Desc:习题要求Item哦
 */

public class ViewHolderBookPagelist extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView questImg;
    public TextView questFlag;
    public FrameLayout lessonLayout;
    public TextView addBasket;
    public TextView rvBasket;
    public TextView tvCheck;
    /**
     * Page number used in the answer screen title; it is 0 until the constructor sets it.
     */
    public int mPage = 0;

    public ViewHolderBookPagelist(Context context, View item, int page) {
        super(item);
        mPage = page;
        title = (TextView) item.findViewById(R.id.tv_bookpagelist_title);
        questImg = (ImageView) item.findViewById(R.id.iv_bookpagelist_img);
        questFlag = (TextView) item.findViewById(R.id.tv_bookpagelist_flag);
        lessonLayout = (FrameLayout) item.findViewById(R.id.rl_basket);
        addBasket = (TextView) item.findViewById(R.id.tv_add_basket);
        rvBasket = (TextView) item.findViewById(R.id.tv_ro_basket);
        tvCheck = (TextView) item.findViewById(R.id.tv_check);

        // Only these three labels get the font; title and tvCheck keep the font from the layout.
        ViewHelper.applyFont(questFlag, item.getContext());
        ViewHelper.applyFont(addBasket, item.getContext());
        ViewHelper.applyFont(rvBasket, item.getContext());
    }


    /**
     * 查询DXH，每个题目均需有DXH，才能走下面流程
     */
    private void queryDXH(View view) {
        // The view must carry a BookPagesData.ListBean as its tag. A null tag or an empty DXH does
        // nothing, while a tag of another type throws ClassCastException.
        BookPagesData.ListBean bean = (BookPagesData.ListBean) view.getTag();
        if (bean != null && !TextUtils.isEmpty(bean.getDxh())) {
            Intent intent = new Intent(view.getContext(), NewAnswerActivityExt.class);
            intent.putExtra("questId", bean.getDxh());
            // 添加 KEY_TITLE
            intent.putExtra("KEY_TITLE", "第" + mPage + "页 " + bean.getTitle());
            intent.putExtra("KEY_DXH_TYPE", 4);
            UIUtils.startLFTActivity(view.getContext(), intent);
        }
    }

}

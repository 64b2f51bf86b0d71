/*
 * Supplies the class cards shown in the class list pager and exposes each live CardView to
 * ShadowTransformer through CardPagerSource. items holds the data, and cardViews runs parallel to
 * it by index. addItem appends a null slot, instantiateItem fills it with the inflated card, and
 * destroyItem clears it again, so getCardView returns null for any page not currently attached.
 * Each card's join button opens the class home screen for a result.
 */
package com.prinotix.turn.ui.myClass.index;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.ClassBean;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.myClass.maininfo.ClassHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardPagerSource {
    public static final String EXTRA_CLASS_BEAN = "KEY_CLASS_BEAN";
    public static final String EXTRA_CLASS_ID = "KEY_CLASS_ID";
    private List<ClassItem> items;
    /**
     * Same length as items when both are filled through addItem. A null entry means the page at
     * that index is not instantiated.
     */
    private List<CardView> cardViews;
    /**
     * Elevation of the first card as set in the layout. It is zero until a page is instantiated
     * and is re-read on later pages while it is still zero.
     */
    private float baseElevation;

    public CardPagerAdapter() {
        this.items = new ArrayList<>();
        this.cardViews = new ArrayList<>();
    }

    public void addItem(ClassItem item) {
        // The placeholder keeps cardViews indexable by position, because instantiateItem uses set
        // rather than add.
        cardViews.add(null);
        items.add(item);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot stops ShadowTransformer from styling a view that is no longer in the
        // pager.
        cardViews.set(position, null);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_my_class, container, false);

        container.addView(view);
        final ClassItem item = items.get(position);
        bindCardView(item, view);

        final CardView cardView = (CardView) view.findViewById(R.id.cardView);

        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        // Reserves shadow space for the largest elevation ShadowTransformer sets, baseElevation *
        // 8, so the card does not resize as it is lifted. For example, a 2 dp base gives a 16 dp
        // maximum.
        cardView.setMaxCardElevation(baseElevation * MAX_ELEVATION_FACTOR);
        cardViews.set(position, cardView);

        // The inflated view is its own key, which isViewFromObject checks by identity.
        return view;
    }

    @Override
    public CardView getCardView(int position) {
        return cardViews.get(position);
    }


    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    private void bindCardView(ClassItem item, final View itemView) {
        TextView first = (TextView) itemView.findViewById(R.id.tv_title);
        TextView second = (TextView) itemView.findViewById(R.id.tv_title_1);
        TextView tv_teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
        TextView tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
        TextView tv_member = (TextView) itemView.findViewById(R.id.tv_member);
        TextView tv_jion_class = (TextView) itemView.findViewById(R.id.tv_jion_class);
        final ClassBean.ResultBean resultBean = item.getResultBean();
        int maxLength = 8;
        // Names of 8 or more characters go to the second title view and shorter ones to the first,
        // so a 7-character name shows in tv_title.
        if (resultBean.getName().length() >= maxLength) {
            second.setVisibility(View.VISIBLE);
            first.setVisibility(View.GONE);
            second.setText(resultBean.getName());
        } else {
            second.setVisibility(View.GONE);
            first.setVisibility(View.VISIBLE);
            first.setText(resultBean.getName());
        }

        tv_teacher.setText("创建人:" + resultBean.getUsername());
        tv_phone.setText("电    话:" + resultBean.getPhone());
        tv_member.setText("成    员:" + resultBean.getCount() + "人");
        tv_jion_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(itemView.getContext(), ClassHomeActivity.class);
                mIntent.putExtra(EXTRA_CLASS_BEAN, resultBean);
                // Started for a result with REQUEST_JOIN_CLASS, so MyClassActivity reloads the
                // list when the class screen returns RESULT_OK.
                UIUtils.startLFTActivityForResult(itemView, mIntent, MyClassActivity.REQUEST_JOIN_CLASS);

            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

}

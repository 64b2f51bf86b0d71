/*
 * Drives card styling for the class pager in two ways. As a page change listener, registered in
 * the constructor, it scales and lifts the two cards involved in a scroll. As a page transformer
 * it fades pages with distance the same way AlphaTransformer does. Card views and the base
 * elevation come from CardPagerSource, so cards not yet instantiated are skipped. lastOffset keeps
 * the previous scroll offset to tell the scroll direction.
 */
package com.prinotix.turn.ui.myClass.index;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardPagerSource pagerAdapter;
    private boolean scaled;
    private float lastOffset;
    private float minAlpha = 0.5f;

    public ShadowTransformer(ViewPager viewPager, CardPagerSource adapter) {
        viewPager.addOnPageChangeListener(this);
        this.viewPager = viewPager;
        this.pagerAdapter = adapter;
    }

    public void setScaled(boolean scaled) {
        // Animates only when the flag changes: turning it on grows the current card to 1.1, and
        // turning it off returns it to 1. The card is skipped when its page is not instantiated.
        if (this.scaled && !scaled) {
            CardView back = pagerAdapter.getCardView(viewPager.getCurrentItem());
            if (back != null) {
                back.animate().scaleY(1);
                back.animate().scaleX(1);
            }
        } else if (!this.scaled && scaled) {
            CardView front = pagerAdapter.getCardView(viewPager.getCurrentItem());
            if (front != null) {
                front.animate().scaleY(1.1f);
                front.animate().scaleX(1.1f);
            }
        }
        this.scaled = scaled;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = pagerAdapter.getBaseElevation();
        float realOffset;
        // A falling offset means the drag is heading back toward position, so the card at position
        // + 1 is the one leaving and realOffset is measured from it.
        boolean goingLeft = lastOffset > positionOffset;
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }
        // At the last page the next index passes the end, and the method returns before touching
        // any card.
        if (nextPosition > pagerAdapter.getCount() - 1
                || realCurrentPosition > pagerAdapter.getCount() - 1) {
            return;
        }
        CardView currentCard = pagerAdapter.getCardView(realCurrentPosition);
        if (currentCard != null) {
            if (scaled) {
                // Example moving forward at position 0 with offset 0.3: realOffset is 0.3, so the
                // current card scales to 1.07 and the next card to 1.03.
                float currentScale = (float) (1 + 0.1 * (1 - realOffset));
                currentCard.setScaleY(currentScale);
                currentCard.setScaleX(currentScale);
            }
            // Elevation runs from baseElevation * 8 at the centre to baseElevation at a full page
            // away. With realOffset 0.3 the current card gets base * (1 + 7 * 0.7) = base * 5.9.
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (CardPagerAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset)));
        }
        CardView nextCard = pagerAdapter.getCardView(nextPosition);
        if (nextCard != null) {
            if (scaled) {
                float nextScale = (float) (1 + 0.1 * realOffset);
                nextCard.setScaleX(nextScale);
                nextCard.setScaleY(nextScale);
            }
            nextCard.setCardElevation((baseElevation + baseElevation
                    * (CardPagerAdapter.MAX_ELEVATION_FACTOR - 1) * (realOffset)));
        }
        lastOffset = positionOffset;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)  当前页面左边的页面
            view.setAlpha(minAlpha);
        } else if (position <= 1) {// [-1,1]
            if (position < 0) {
                float scale = 1 + position;
                view.setAlpha(minAlpha + (1 - minAlpha) * scale);
            } else {
                float scale = 1 - position;
                view.setAlpha(minAlpha + (1 - minAlpha) * scale);
            }
        } else {//(1,+Infinity) 右边的页面
            view.setAlpha(minAlpha);
        }
    }
}

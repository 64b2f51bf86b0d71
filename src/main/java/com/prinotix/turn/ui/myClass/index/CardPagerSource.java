/*
 * Gives ShadowTransformer the page count, base elevation and live CardView per position that it
 * needs.
 */
package com.prinotix.turn.ui.myClass.index;

import android.support.v7.widget.CardView;

public interface CardPagerSource {
    int MAX_ELEVATION_FACTOR = 8;

    int getCount();

    float getBaseElevation();

    CardView getCardView(int position);
}

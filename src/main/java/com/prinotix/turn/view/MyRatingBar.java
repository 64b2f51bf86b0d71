/*
 * Shows a rating as five star characters in one text, colouring the first ones with the filled
 * colour and the rest with the empty colour.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A row of five stars, as many filled as the rating (a question's difficulty, 0 to 5).
 */
public class MyRatingBar extends TextView {

    private static final int MAX = 5;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRating(0);
    }

    public void setRating(int rating) {
        // Clamped to 0..5, so an out-of-range rating never gives setSpan a bad index; e.g. 7 fills
        // all five stars and -2 fills none.
        int filled = Math.max(0, Math.min(MAX, rating));
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < MAX; i++) {
            stars.append('★');
        }
        SpannableString text = new SpannableString(stars);
        // The filled colour covers indices 0 to filled and the second colour the rest; e.g. rating
        // 3 colours indices 0-2 and 3-4.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB400")), 0, filled, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#DDDDDD")), filled, MAX, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}

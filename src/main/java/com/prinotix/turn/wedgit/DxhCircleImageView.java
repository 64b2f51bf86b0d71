/*
 * Shows its image clipped to an oval: each constructor calls setOval(true) after the superclass
 * has read the layout attributes, so this overrides any oval setting given there.
 */
package com.prinotix.turn.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A round image, for user heads.
 */
public class DxhCircleImageView extends RoundedImageView {

    public DxhCircleImageView(Context context) {
        super(context);
        setOval(true);
    }

    public DxhCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}

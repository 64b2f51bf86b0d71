/*
 * Scales the drawable uniformly from the top-left corner so its intrinsic width fills the view's
 * width, only when the scale type is MATRIX. The matrix is recomputed each time the frame is set.
 */
package com.renrevex.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {
  public MatrixImageView(Context context) {
    super(context);
  }

  private void transformMatrix(){
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getDrawable() != null
        && getDrawable().getIntrinsicWidth() != -1){
      // A 1080-pixel-wide view with a 540-pixel drawable gives scale 2. A zero view width gives 0
      // and is skipped, as is an exact 1, which leaves the current matrix in place.
      float scale = (float) getWidth() / getDrawable().getIntrinsicWidth();
      if(scale != 1 && scale != 0){
        try{
          Matrix m = new Matrix();
          m.setScale(scale,scale,0,0);
          setImageMatrix(m);
        }catch (Exception e){
          e.printStackTrace();
        }

      }
    }
  }

  @Override protected boolean setFrame(int l, int t, int r, int b) {
    // Runs after super.setFrame, so getWidth() returns the new frame's width.
    boolean changed = super.setFrame(l, t, r, b);
    if(getScaleType() == ScaleType.MATRIX){
      transformMatrix();
    }
    return changed;
  }

  public MatrixImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}

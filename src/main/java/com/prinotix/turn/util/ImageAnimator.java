/*
 * Slowly pans an ImageView's image toward the top-left. start3 scales the image matrix so the
 * image is wider than the view by a 100dp margin, then a ValueAnimator shifts it from 0 up to that
 * margin over 8 seconds and restarts. The animator built in start3 is the state that stop later
 * cancels, and the optional callback is told when the animation begins.
 */
package com.prinotix.turn.util;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import common.base.util.DensityUtils;

/**
 * activity结束后应该调用 {@link #stop()}
 */
public class ImageAnimator {

    private ImageView imageView;
    private static final int DURATION_MS = 8000;
    private static final int REPEAT_COUNT=10;
    private static final int EXTRA_PX = 100;
    private ValueAnimator animator;

    public void setCallback(StartCallback callback) {
        this.callback = callback;
    }

    private StartCallback callback;
    public ImageAnimator(ImageView imageView) {
        this.imageView=imageView;
    }

    public void start3(){
        if(null!=imageView) {
            // Posting waits until the view is laid out, so getWidth is set. The ImageView must
            // already have a drawable.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    int width = imageView.getDrawable().getBounds().width();
                    Matrix imodel = imageView.getImageMatrix();
                    float[] sValue = new float[10];
                    imodel.getValues(sValue);
                    // The displayed width is the drawable width times the x scale. s maps it to
                    // the view width plus the margin, e.g. a 1000 px view, a 300 px margin and an
                    // 800 px image give s = 1.625.
                    float current_bitmap_width = width * sValue[Matrix.MSCALE_X];
                    int extral=DensityUtils.dp2px(imageView.getContext(),EXTRA_PX);
                    //放大view对应的bitmap
                    Matrix selfMatrix = new Matrix(imageView.getImageMatrix());
                    float s = (imageView.getWidth() + extral) / current_bitmap_width;
                    selfMatrix.postScale(s, s);
                    imageView.setImageMatrix(selfMatrix);

                    animator = ValueAnimator.ofInt(0, extral);
                    // animator is assigned only here, so stop() has nothing to cancel until this
                    // runnable has run.
                    animator.addUpdateListener(new MatrixUpdateListener(selfMatrix));
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setStartDelay(0);
                    animator.setDuration(DURATION_MS);
                    // 11 runs in all, each starting again from 0: about 88 seconds.
                    animator.setRepeatCount(REPEAT_COUNT);// 重复10次
                    animator.start();
                    if(null!=callback) {
                        callback.start();
                    }
                }
            });
        }
    }

    public interface StartCallback {
        void start();
    }

    public void stop(){
        if(null!=animator&&animator.isRunning()) {
            animator.cancel();
        }
    }
    class MatrixUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private Matrix startMatrix;

        public MatrixUpdateListener(Matrix matrix) {
            // The copy keeps every frame starting from the same scaled matrix, so the offsets are
            // absolute and do not add up.
            this.startMatrix = new Matrix(matrix);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int update = (int) animation.getAnimatedValue();
            Matrix matrix = new Matrix(startMatrix);// 在原来的Matrix上累加，若用new
            // Matrix()，改变后的Matrix会还原
            matrix.postTranslate(-update, -update);// x、y都是负值，bitmap向左上移动
            imageView.setImageMatrix(matrix);
        }
    }
}

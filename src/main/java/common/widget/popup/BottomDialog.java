/*
 * Wraps a PopupWindow that apply builds from the settings made before it. Calls must come in
 * order: setContentView before apply and findViewById, and apply before any show method, since
 * popupWindow stays null until then. Dimming is a black drawable put on the activity's root
 * overlay at show time. The dismiss listener that apply installs takes it off again, so any way of
 * closing clears it. setOnDismissListener works before or after apply, because the installed
 * listener reads the field only when the popup closes.
 */
package common.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built in a chain (create, setContentView, the setters, apply) and shown at the bottom
 * of a parent, under a list row or beside an anchor view; the screen behind it can be dimmed.
 */
public class BottomDialog {

    /** Vertical places against the anchor, for showAtAnchorView. */
    public static final int V_CENTER = 0, V_ABOVE = 1, V_BELOW = 2, V_ALIGN_TOP = 3, V_ALIGN_BOTTOM = 4;
    /** Horizontal places against the anchor, for showAtAnchorView. */
    public static final int H_CENTER = 0, H_LEFT = 1, H_RIGHT = 2, H_ALIGN_LEFT = 3, H_ALIGN_RIGHT = 4;

    /**
     * Used only to reach the activity window for dimming; the content is inflated from the context
     * passed to setContentView.
     */
    private final Context context;
    private View contentView;
    private PopupWindow popupWindow;
    /**
     * Below zero (WRAP_CONTENT) means the measured size; only values above 0 are taken as exact
     * pixels in showAtAnchorView.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Passed to PopupWindow as focusable and also used as outside-touchable, so this one flag
     * controls both.
     */
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    private float dimValue = 0.7f;
    /**
     * -1 keeps the PopupWindow's default animation.
     */
    private int animationStyle = -1;
    private PopupWindow.OnDismissListener onDismissListener;
    /**
     * Non-null while the dim is on the overlay, which stops a repeated show call from adding a
     * second layer.
     */
    private ColorDrawable dimDrawable;

    private BottomDialog(Context context) {
        this.context = context;
    }

    public static BottomDialog create(Context context) {
        return new BottomDialog(context);
    }

    public BottomDialog setContentView(Context context, int layoutId) {
        // Inflated with a null parent, so the layout root's own layout params are not applied, and
        // the popup size comes from width and height.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public BottomDialog setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public BottomDialog setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    /** Darkness of the dim, 0 (none) to 1 (black). */
    public BottomDialog setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public BottomDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BottomDialog setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public BottomDialog apply() {
        // Width, height, the focus flag and the animation are read here, so changing them later
        // needs another apply. The dim settings are read at show time instead.
        popupWindow = new PopupWindow(contentView, width, height, focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // A background lets a touch outside close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment.
        return (T) contentView.findViewById(id);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyDim();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        applyDim();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        showAtAnchorView(anchor, vertGravity, horizGravity, 0, 0);
    }

    /**
     * Places the popup against the anchor (V_* and H_* values), moved by x and y.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        // Measures the content before it is shown, so the offsets below know its size: exact for a
        // positive size, unbounded otherwise.
        contentView.measure(measureSpec(width), measureSpec(height));
        int popupWidth = width > 0 ? width : contentView.getMeasuredWidth();
        int popupHeight = height > 0 ? height : contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // Offsets count from the anchor's bottom left corner, where a drop-down starts.
        int yOff;
        switch (vertGravity) {
            // With an anchor 100 high and a popup 300 high, V_ABOVE gives -400, so the popup ends
            // at the anchor's top. The default gives -200, which puts both midpoints at the same
            // height.
            case V_ABOVE: yOff = -(anchorHeight + popupHeight); break;
            case V_BELOW: yOff = 0; break;
            case V_ALIGN_TOP: yOff = -anchorHeight; break;
            case V_ALIGN_BOTTOM: yOff = -popupHeight; break;
            default: yOff = -(anchorHeight + popupHeight) / 2; break;
        }
        int xOff;
        switch (horizGravity) {
            // With an anchor 200 wide and a popup 80 wide, H_LEFT gives -80 and H_RIGHT gives 200.
            // H_ALIGN_RIGHT gives 120 and the default center gives 60.
            case H_LEFT: xOff = -popupWidth; break;
            case H_RIGHT: xOff = anchorWidth; break;
            case H_ALIGN_LEFT: xOff = 0; break;
            case H_ALIGN_RIGHT: xOff = anchorWidth - popupWidth; break;
            default: xOff = (anchorWidth - popupWidth) / 2; break;
        }
        // The caller's x and y are added after the gravity offsets.
        showAsDropDown(anchor, xOff + x, yOff + y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private static int measureSpec(int size) {
        // A size of 0 or less, such as WRAP_CONTENT (-2) or MATCH_PARENT (-1), is measured without
        // a bound.
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void applyDim() {
        // Skips when dimming is off, when no activity window can be reached, or when a dim is
        // already on.
        if (!backgroundDimEnable || !(context instanceof Activity) || dimDrawable != null) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        dimDrawable = new ColorDrawable(Color.BLACK);
        // Overlay drawables draw only inside their bounds, so this covers the root's current size.
        // A dimValue of 0.7 gives alpha (int) 178.5 = 178.
        dimDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
        dimDrawable.setAlpha((int) (255 * dimValue));
        root.getOverlay().add(dimDrawable);
    }

    private void clearDim() {
        if (dimDrawable != null && context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().getRootView().getOverlay().remove(dimDrawable);
        }
        // Cleared in every case so that the next show adds a fresh dim.
        dimDrawable = null;
    }
}

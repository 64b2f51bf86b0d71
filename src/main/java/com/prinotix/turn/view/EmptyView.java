package com.prinotix.turn.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.turn.R;

/**
 * What a list shows when it has nothing: a picture and a line, either "no data" or an error
 * ("tap to retry"); a tap runs the listener given to setOnClick. Every setter returns the view,
 * so calls chain.
 */
public class EmptyView extends LinearLayout {

    private static final String NO_DATA = "暂无数据";
    private static final String ERROR = "加载失败，点击重试";

    private ImageView imageView;
    private TextView textView;
    private RecyclerView recyclerView;

    public EmptyView(Context context) {
        // The cast selects the AttributeSet constructor, since a bare null would match both
        // two-argument constructors.
        this(context, (AttributeSet) null);
    }

    /** The empty view of the given list: it takes the list's height when shown. */
    public EmptyView(Context context, RecyclerView recyclerView) {
        this(context, (AttributeSet) null);
        this.recyclerView = recyclerView;
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 40dp above and below; the text gets a quarter of that (10dp) above it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.uikit_empty_data);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, padding / 4, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // These MATCH_PARENT params are replaced when addViewGroup inserts the view with its
        // sibling's params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Every new view starts in the "no data" state.
        showNoData();
    }

    private void showNoData() {
        imageView.setImageResource(R.drawable.uikit_empty_data);
        textView.setText(NO_DATA);
    }

    /** Shown: the "no data" state (until showError or a setter changes it); hidden: nothing. */
    public EmptyView isShowEmptyView(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            // Showing always resets to "no data", so call showError or the text setters after
            // isShowEmptyView(true).
            showNoData();
            // The list's height is 0 before its layout, so no minimum is set then; once set, the
            // minimum stays on later calls.
            if (recyclerView != null && recyclerView.getHeight() > 0) {
                setMinimumHeight(recyclerView.getHeight());
            }
        }
        return this;
    }

    public EmptyView showError() {
        imageView.setImageResource(R.drawable.uikit_empty_error);
        textView.setText(ERROR);
        return this;
    }

    public EmptyView isShowIamge(boolean show) {
        imageView.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public EmptyView setNoMessageText(String text) {
        // An empty or null text gives the default message. Any other text is parsed as HTML, so a
        // literal < or & must be escaped.
        textView.setText(TextUtils.isEmpty(text) ? NO_DATA : Html.fromHtml(text));
        return this;
    }

    /** The message, and a second line under it when hint is not empty. */
    public EmptyView setNoMessageText(String text, String hint) {
        setNoMessageText(text);
        if (!TextUtils.isEmpty(hint)) {
            // The hint is appended as plain text, not parsed as HTML.
            textView.append("\n" + hint);
        }
        return this;
    }

    public EmptyView setImageResource(int resId) {
        imageView.setImageResource(resId);
        return this;
    }

    /** Shows the given message and picture. */
    public EmptyView showManager(String text, int resId) {
        // Not parsed as HTML, unlike setNoMessageText.
        textView.setText(text);
        imageView.setImageResource(resId);
        return this;
    }

    public EmptyView setEmptyBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public EmptyView setOnClick(OnClickListener listener) {
        setOnClickListener(listener);
        return this;
    }

    /** Puts this view beside the given one in its parent, so an AdapterView can use it as its empty view. */
    public EmptyView addViewGroup(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // Added only when the sibling has a parent and this view has none, so a repeat call does
        // nothing.
        if (parent != null && getParent() == null) {
            // Placed right after the sibling, sharing the same LayoutParams object.
            parent.addView(this, parent.indexOfChild(view) + 1, view.getLayoutParams());
        }
        return this;
    }
}

/*
 * Wraps the toolbar view from the shared base layout. It looks up the back button, centered title,
 * right-side container and search widgets once, then exposes setters and getters for them. The
 * base pages create one per content view and call show when a page fetches the manager, so until
 * then the toolbar keeps the visibility its layout gives it.
 */
package com.renrevex.mvp.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.turn.R;

/**
 * 页面标题栏（layout mvp_toolbar）：返回、居中标题、右侧按钮和搜索框。
 * 标题栏在页面第一次取用它时显示。
 */
public class ToolBarManager {

    private final View mToolBar;
    private final TextView mBackView;
    private final TextView mCenterView;
    private final LinearLayout mRightLayout;
    private final View mSearchView;
    private final TextView mTextViewLeftSearch;
    private final EditText mSearchEditView;
    private final View mSearchRightView;

    /**
     * Each lookup assumes the toolbar layout contains that id; the views are cached in final
     * fields.
     */
    public ToolBarManager(View toolBar) {
        mToolBar = toolBar;
        mBackView = (TextView) toolBar.findViewById(R.id.mvp_toolbar_back);
        mCenterView = (TextView) toolBar.findViewById(R.id.mvp_toolbar_center);
        mRightLayout = (LinearLayout) toolBar.findViewById(R.id.mvp_toolbar_right);
        mSearchView = toolBar.findViewById(R.id.mvp_toolbar_search);
        mTextViewLeftSearch = (TextView) toolBar.findViewById(R.id.mvp_toolbar_search_left);
        mSearchEditView = (EditText) toolBar.findViewById(R.id.mvp_toolbar_search_edit);
        mSearchRightView = toolBar.findViewById(R.id.mvp_toolbar_search_right);
    }

    void show() {
        // Package-private; pages reach it through the base classes' getToolBarManager.
        mToolBar.setVisibility(View.VISIBLE);
    }

    public void setCenterText(CharSequence text) {
        mCenterView.setText(text);
    }

    public TextView getCenterView() {
        return mCenterView;
    }

    /** 返回按钮的点击，替换默认的关闭页面 **/
    public void addBackClickListener(View.OnClickListener listener) {
        // Also makes the back button visible, which matters in fragments where it starts GONE.
        mBackView.setVisibility(View.VISIBLE);
        mBackView.setOnClickListener(listener);
    }

    View getBackView() {
        return mBackView;
    }

    /**
     * 标题栏右侧的文字按钮
     *
     * @param bgRes 背景drawable；-1为无背景
     */
    public TextView createItemTextView(String text, int bgRes) {
        // The width wraps the text, with horizontal padding from resources and no vertical
        // padding; the caller then passes the view to addRightItem.
        Context context = mToolBar.getContext();
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.mvp_toolbar_text));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.mvp_toolbar_item_padding);
        textView.setPadding(padding, 0, padding, 0);
        // -1 means no background; any other value is used as a drawable id.
        if (bgRes != -1) {
            textView.setBackgroundResource(bgRes);
        }
        return textView;
    }

    public void addRightItem(View view) {
        // Each item is as wide as its content and fills the container's height; items line up in
        // the order they are added.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public View getSearchView() {
        return mSearchView;
    }

    public EditText getSearchEditView() {
        return mSearchEditView;
    }

    public View getSearchRightView() {
        return mSearchRightView;
    }

    public TextView getTextViewLeftSearch() {
        return mTextViewLeftSearch;
    }

    /** 搜索框可输入（true），或只显示提示文字当作按钮（false） **/
    public void showSearchEditView(boolean show) {
        // Hides the centered title in both modes. true shows the edit box and its right view;
        // false shows only the left text.
        mSearchEditView.setVisibility(show ? View.VISIBLE : View.GONE);
        mSearchRightView.setVisibility(show ? View.VISIBLE : View.GONE);
        mTextViewLeftSearch.setVisibility(show ? View.GONE : View.VISIBLE);
        mCenterView.setVisibility(View.GONE);
    }

    public int getToolBarHeight() {
        int height = mToolBar.getHeight();
        // Before the first layout pass the height reads 0, so the mvp_toolbar_height dimension is
        // returned instead.
        return height > 0 ? height
                : mToolBar.getResources().getDimensionPixelSize(R.dimen.mvp_toolbar_height);
    }
}

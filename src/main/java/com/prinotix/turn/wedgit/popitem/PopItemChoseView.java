/*
 * Turns PopItemData into one equal-width title per filter and opens a PopListUtil popup under the
 * bar for the tapped filter. A pick writes the name back into that FilterItem, so getTitleList
 * reflects it, and updates the title text before the listener is told. The last title is special:
 * with a title listener set, a tap asks the caller to load its options. The caller then opens them
 * through changeEdition() after setting the data again.
 */
package com.prinotix.turn.wedgit.popitem;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.turn.util.PopListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of filter titles (grade, subject, edition...). A tap on a title opens its options in a
 * popup below the bar; the chosen option becomes the title and the listener hears it.
 */
public class PopItemChoseView extends LinearLayout {

    private static final int COLOR_TITLE = Color.parseColor("#333333");
    private static final int COLOR_OPEN = Color.parseColor("#3D7EFF");

    /**
     * Replaced whole by setData; open reads filter items from it by the index captured when the
     * titles were built.
     */
    private PopItemData data;
    private boolean sectioned;
    private final List<TextView> titleViews = new ArrayList<>();
    private PopItemChoseListener itemChoseListener;
    private OnPopTitleChoseListener titleChoseListener;
    private PopListUtil popList;

    public PopItemChoseView(Context context) {
        this(context, null);
    }

    public PopItemChoseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setData(PopItemData data) {
        setData(data, false);
    }

    /**
     * Shows the filters of data; with sectioned the options of a filter that has a section list
     * are its sections, the others' (and all without sectioned) their name lists.
     */
    public void setData(PopItemData data, boolean sectioned) {
        this.data = data;
        this.sectioned = sectioned;
        // Old titles are dropped first, so calling setData twice never leaves stale titles, and
        // null leaves an empty bar.
        removeAllViews();
        titleViews.clear();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getFilterItems().size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(COLOR_TITLE);
            // 12 dp in pixels, for example 36 at density 3. Titles get this above and below, and
            // half of it, 18, on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            title.setPadding(padding / 2, padding, padding / 2, padding);
            title.setText(data.getFilterItems().get(i).getSelectedName() + " ▾");
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check uses the title count at tap time, so it means the last filter of
                    // the current data.
                    if (index == titleViews.size() - 1 && titleChoseListener != null) {
                        titleChoseListener.request();
                    } else {
                        open(index);
                    }
                }
            });
            titleViews.add(title);
            // A width of 0 with weight 1 shares the bar equally among the titles.
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The selected name of each filter, in order. */
    public List<String> getTitleList() {
        List<String> titles = new ArrayList<>();
        if (data != null) {
            for (PopItemData.FilterItem item : data.getFilterItems()) {
                titles.add(item.getSelectedName());
            }
        }
        return titles;
    }

    /** Opens the options of the last filter (the edition), once they are loaded. */
    public void changeEdition() {
        if (!titleViews.isEmpty()) {
            open(titleViews.size() - 1);
        }
    }

    public void setPopItemChoseListener(PopItemChoseListener listener) {
        this.itemChoseListener = listener;
    }

    public void setPopTitleChoseListener(OnPopTitleChoseListener listener) {
        this.titleChoseListener = listener;
    }

    private void open(final int index) {
        final PopItemData.FilterItem item = data.getFilterItems().get(index);
        final TextView title = titleViews.get(index);
        // A new popup is built for each open, so its callbacks capture this filter's item, title
        // and index.
        popList = new PopListUtil(getContext());
        popList.setCallback(new PopListUtil.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, String name) {
                item.setSelectedName(name);
                // The shown title keeps the arrow mark, while the FilterItem and the listener get
                // the bare name.
                title.setText(name + " ▾");
                if (itemChoseListener != null) {
                    itemChoseListener.onItemChose(name, index);
                }
            }
        });
        popList.setOnDismissListener3(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                title.setTextColor(COLOR_TITLE);
            }
        });
        // A sectioned bar falls back to the plain names for any filter whose section list is
        // empty.
        if (sectioned && !item.getSectionList().isEmpty()) {
            popList.showSections(item.getSectionList(), 1);
            popList.selectSection(item.getSelectedName());
        } else {
            popList.showSubjects(item.getNameList());
            popList.selectSubject(item.getSelectedName());
        }
        // The title stays in the open colour until the dismiss listener resets it.
        title.setTextColor(COLOR_OPEN);
        popList.showAt(this);
    }
}

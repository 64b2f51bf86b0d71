/*
 * Builds a full-width, focusable popup around a grid once, in the private constructor that
 * create() calls. setData fills a name list that stays index-aligned with the entity list, and the
 * grid's adapter reads those names. A tap passes the same position into the entity list before the
 * popup closes, and show() places the popup under the toolbar found in the activity's window.
 */
package com.prinotix.turn.wedgit;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.prinotix.data.dto.Entity;
import com.prinotix.turn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of names dropped from the top of the screen to switch between subjects or workbooks; each
 * entry's data is the name shown, its type the id the caller reloads with.
 */
public class SubjectPickerPopup {

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final List<String> names = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    /**
     * Held by reference; names is rebuilt only in setData, so entries added to this list later get
     * no grid cell.
     */
    private List<Entity> data = new ArrayList<>();
    private SubjectPickListener listener;

    private SubjectPickerPopup(Activity activity) {
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_subject_picker, null);
        GridView gridView = contentView.findViewById(R.id.gv_subject_picker);
        adapter = new ArrayAdapter<>(activity, R.layout.item_subject_picker, names);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so a dismiss listener hears of the close after
                // onPick. The position indexes data directly because setData gives names exactly
                // one entry per entity.
                if (listener != null) {
                    listener.onPick(position, data.get(position));
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a touch outside the grid
        // close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public static SubjectPickerPopup create(Activity activity) {
        return new SubjectPickerPopup(activity);
    }

    public SubjectPickerPopup setData(List<Entity> data) {
        // Null becomes an empty list, which clears the grid instead of failing in the loop.
        this.data = data == null ? new ArrayList<Entity>() : data;
        names.clear();
        for (Entity entity : this.data) {
            names.add(String.valueOf(entity.getData()));
        }
        adapter.notifyDataSetChanged();
        return this;
    }

    public SubjectPickerPopup setOnSubjectPickListener(SubjectPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * Drops the grid below the title bar.
     */
    public void show() {
        View decorView = activity.getWindow().getDecorView();
        View titleBar = decorView.findViewById(R.id.mvp_toolbar);
        int[] location = new int[2];
        int y = 0;
        if (titleBar != null) {
            titleBar.getLocationInWindow(location);
            // Toolbar top plus its height; for example, a top of 72 and a height of 168 give y =
            // 240. Without a toolbar of that id, the popup opens at the window top.
            y = location[1] + titleBar.getHeight();
        }
        popupWindow.showAtLocation(decorView, Gravity.TOP, 0, y);
    }

    public interface SubjectPickListener {
        void onPick(int position, Entity data);
    }
}

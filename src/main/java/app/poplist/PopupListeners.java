/*
 * Builds a full-width drop-down PopupWindow around an inflated layout and routes item taps from a
 * list or grid inside it to a selection callback. The constructor inflates the layout given by the
 * subclass, prepares the shared item click listener and the window, and then calls initViews so
 * the subclass can find its AdapterView and attach that listener. setData stores the items and
 * calls setupAdapter, where the subclass builds a PoplistAdapter whose row views come from an
 * ItemViewCreator. The adapter, the subclass row code and the click listener all read the shared
 * items, selectedItem and focusColor fields.
 */
package app.poplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 下拉列表
 */
public abstract class PopupListeners<T> {
    protected Context context;
    protected PopupWindow popupWindow;
    /**
     * 实现了popupwindow的主显示布局的View
     */
    protected View contentView;
    /**
     * 要在下拉列表中显示的数据集合
     */
    protected List<T> items;
    protected T selectedItem = null;

    /**
     * 选择时的颜色
     */
    protected int focusColor = Color.BLACK;

    protected OnGradeSelectedListener selectListener;
    /**
     * 下拉列表数据的自定义适配器
     */
    protected PoplistAdapter adapter;

    /**
     * 列表项点击事件的监听
     */
    protected AdapterView.OnItemClickListener itemClickListener;

    /**
     * 下拉框消失时候的监听器
     */
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * 在该方法中实现设置了内容ListView的布局的初始化
     * 并在其中进行所有组件的初始化
     */
    protected abstract void initViews();

    /**
     * 在该方法中实现下拉列表的自定义布局的初始化
     * 即PoplistAdapter中getView函数需要的视图转化器
     */
    protected abstract void setupAdapter();

    public PopupListeners(Context context, int parentLayoutId) {
        this.context = context;
        // The default highlight color is read from the library resources; setFocusColor can
        // replace it later.
        focusColor = context.getResources().getColor(PoplistRes.ColorRes.focus_color);

        contentView = LayoutInflater.from(context).inflate(parentLayoutId, null);
        // A tap on the popup's own layout, rather than on a row, closes the window.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        // 初始化下拉列表点击监听器
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // If no data was set, selectedItem keeps its previous value, and that value is
                // what the callback receives.
                if(items != null) {
                    selectedItem = items.get(position);
                }
                if(selectListener != null) {
                    selectListener.onItemSelected(position, selectedItem);
                }
                popupWindow.dismiss();
            }
        };

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window's listener is installed once and forwards to whatever dismissListener holds
        // at dismissal time, so setOnDismissListener works whether it is called before or after
        // showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(dismissListener != null)
                    dismissListener.onDismiss();
            }
        });
        popupWindow.setFocusable(true);
        // Together with focusable and the background drawable below, outside touch lets a tap
        // outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();

        // Called last so that the window and the click listener already exist for the subclass; it
        // runs before any subclass field initializers.
        initViews();
    }

    public PopupListeners setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Builds a new adapter on every call. It must be called before setSelected, because
     * adapter stays null until then.
     */
    public PopupListeners setData(List<T> items) {
        this.items = items;
        setupAdapter();
        return this;
    }

    public PopupListeners setFocusColor(int focusColor) {
        this.focusColor = focusColor;
        return this;
    }

    public PopupListeners setSelected(T selectedItem) {
        this.selectedItem = selectedItem;
        adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 设置选择项监听器
     */
    public PopupListeners setOnItemSelectedListener(OnGradeSelectedListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public interface OnGradeSelectedListener<T> {
        /**
         * 在点击选择时调用
         */
        void onItemSelected(int position, T item);
    }

    public PopupListeners show(View v) {
        showPopupAt(v, 0, 0);
        return this;
    }

    public PopupListeners showAsDropDownWithOffset(View v, int offX, int offY) {
        showPopupAt(v, offX, offY);
        return this;
    }

    public void showPopupAt(View anchor, int offX, int offY) {
        // On API 24 and above, the height is fixed to the space between the anchor's visible
        // bottom and the bottom of the screen. For a display 1920 pixels high and an anchor ending
        // at 300, the popup gets 1620 pixels.
        if(Build.VERSION.SDK_INT >= 24) {
            // 适配Android 7.0
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, offX, offY);
        }
        else{
            popupWindow.showAsDropDown(anchor, offX, offY);
        }
    }

    /**
     * 与下拉列表项自定义布局的初始化有关
     *
     * 将有关getView函数的新建Adapter套路封装来易于使用
     */
    public interface ItemViewCreator {
        View getView(int position, View convertView, ViewGroup parent);
    }

    public class PoplistAdapter extends BaseAdapter {
        private ItemViewCreator itemViewCreator;

        public PoplistAdapter(ItemViewCreator itemViewCreator) {
            this.itemViewCreator = itemViewCreator;
        }

        @Override
        public int getCount() {
            // Adapters are created in setupAdapter, which setData calls right after storing items,
            // so items is set by the time this runs.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener identifies rows by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return itemViewCreator.getView(position, convertView, parent);
        }
    }
}

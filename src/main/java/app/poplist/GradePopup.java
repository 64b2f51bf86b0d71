/*
 * Shows a list of strings as a grid inside the popup that PopupListeners builds, and marks the
 * selected string with the focus color and a focus background. The parent constructor inflates the
 * grid layout and calls initViews, which finds the GridView and wires the shared click listener.
 * Later, setData calls setupAdapter, which attaches an adapter whose row views come from
 * GridItemViewCreator. The hideArrow flag chooses between the arrow backgrounds and the no-arrow
 * backgrounds.
 */
package app.poplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 网格下拉列表
 */
public class GradePopup extends PopupListeners<String> {
    /**
     * Has no initializer because initViews assigns it during the parent constructor, before this
     * class's field initializers run; an initializer here would overwrite that value afterwards.
     */
    private GridView gridView;
    /**
     * Read every time a row is bound and also when a row is first inflated; when true, the rows
     * use the _r backgrounds and keep the arrow hidden.
     */
    private boolean hideArrow = false;

    public GradePopup(Context context) {
        /**
         * 初始化下拉框，在该构造方法中调用了initViews()方法
         */
        super(context, PoplistRes.LayoutRes.poplist_grid_poplist);
    }

    /**
     * 与自定义网格项View的初始化有关
     */
    @Override
    protected void setupAdapter() {
        adapter = new PoplistAdapter(new GridItemViewCreator());
        gridView.setAdapter(adapter);
    }

    /**
     * 初始化各种需要的组件
     */
    @Override
    protected void initViews() {
        gridView = (GridView) contentView.findViewById(PoplistRes.IdRes.grid_poplist);
        // 设置列表项点击监听器
        gridView.setOnItemClickListener(itemClickListener);
        // 重置gridview焦点时的背景为透明，移除gridview所选项被背景隐藏的问题
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean getHideArrow() {
        return hideArrow;
    }

    public void setHideArrow(boolean hide) {
        hideArrow = hide;
    }

    class GridItemViewCreator implements ItemViewCreator {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        PoplistRes.LayoutRes.poplist_item_grid_poplist, null);
                holder.titleView = (TextView) convertView.findViewById(PoplistRes.IdRes.tv_item_grid_poplist);
                holder.arrowView = (ImageView) convertView.findViewById(PoplistRes.IdRes.iv_grid_arrow);
                // A newly inflated row hides its arrow at once when hideArrow is set, because the
                // selected branch below only makes the arrow visible when hideArrow is false.
                if(hideArrow) {
                    holder.arrowView.setVisibility(View.GONE);
                }
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(items.get(position));
            // Rows are matched to the selection by string equality, so duplicate strings all
            // render as selected.
            if(items.get(position).equals(selectedItem)) {
                holder.titleView.setTextColor(focusColor);
                int shapeBg = 0;
                if(hideArrow) {
                    // 不需要设置
                    shapeBg = PoplistRes.DrawableRes.poplist_shape_grid_item_focus_r;
                }
                else {
                    holder.arrowView.setVisibility(View.VISIBLE);
                    shapeBg = PoplistRes.DrawableRes.poplist_shape_grid_item_focus;
                }
                holder.titleView.setBackgroundResource(shapeBg);
            }
            else {
                holder.titleView.setTextColor(Color.BLACK);

                int shapeBg = PoplistRes.DrawableRes.poplist_shape_grid_item;
                if(hideArrow) {
                    shapeBg = PoplistRes.DrawableRes.poplist_shape_grid_item_r;
                }
                holder.titleView.setBackgroundResource(shapeBg);
                // A recycled row may have shown the arrow for an earlier selected item, so the
                // arrow is hidden again here.
                holder.arrowView.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            ImageView arrowView;
        }
    }


}

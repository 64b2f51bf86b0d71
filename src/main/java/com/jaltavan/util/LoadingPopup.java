/*
 * Inflates the loading layout and puts the given text into its message view. It then shows the
 * view at once as a popup near the top of the window's decor view, pushed down by the pop_btn_h
 * dimension. The popup is returned already showing, and nothing here dismisses it, so the caller
 * must.
 */
package com.jaltavan.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinotix.turn.R;

/*
显示加载提示的popup，可设置loadingText
*/
public class LoadingPopup {

    private static final String TAG = "d";


    public static PopupWindow initPopup(String loadingText, Context context, Window window) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_loading, null);
        TextView msg = (TextView) contentView.findViewById(R.id.msg);
        // The PopupWindow below takes pop_w for both width and height, so the popup is square
        // whatever the text length.
        msg.setText(loadingText);

        // 创建PopupWindow对象，指定宽度和高度
        PopupWindow popWindow = new PopupWindow(contentView, (int) context.getResources().getDimension(R.dimen.pop_w), (int) context.getResources().getDimension(R.dimen.pop_w));


        popWindow.setFocusable(true);

        popWindow.setBackgroundDrawable(new BitmapDrawable());

        popWindow.setOutsideTouchable(false);
        // With touchable false, touch events are not delivered to the popup's content.
        popWindow.setTouchable(false);
        // 设置好参数之后再show

        popWindow.showAtLocation(window.getDecorView(), Gravity.TOP, 0, (int) context.getResources().getDimension(R.dimen.pop_btn_h));


        return popWindow;
    }

}

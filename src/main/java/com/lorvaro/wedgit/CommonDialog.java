/*
 * Wraps a platform Dialog around a layout that the constructor inflates once. Setters fill in the
 * title, content, a check box and up to two buttons, in any order, and then show, showDialog or
 * showWithColors attaches that layout to the dialog. Each show variant calls dialog.show() before
 * setContentView(rootView). The button helpers that wrap the caller's listener dismiss the dialog
 * through dismissDialog, some before and some after running that listener.
 */
package com.lorvaro.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.prinotix.turn.R;

public class CommonDialog {

    private LinearLayout titleLayout;
    private ScrollView contentScroll;
    private LinearLayout buttonsLayout;
    private TextView titleView ,contentView;
    private TextView leftButton;
    private TextView middleButton;

    /**
     * Public so callers can reach the underlying Dialog directly; setCancelable and
     * setOnCancelListener forward to this same instance.
     */
    public Dialog dialog;

    private LayoutInflater inflater;

    private Context context;

    private LinearLayout checkLayout;

    private CheckBox knowCheckBox;

    /**
     * Inflated with a null parent and only becomes the dialog's content inside show, so every
     * lookup in the setters searches this detached tree.
     */
    private View rootView;

    public CommonDialog(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog, null);
        leftButton = (TextView) rootView.findViewById(R.id.dialog_left_btn);
        middleButton = (TextView) rootView.findViewById(R.id.dialog_mid_btn);
        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.dialog_btns);
        contentScroll = (ScrollView)rootView.findViewById(R.id.dialog_content_lay);
        dialog = new Dialog(context);
        try {
            // Resolves the platform title divider id by name at runtime; getIdentifier returns 0
            // when the name is unknown, so the guard skips the lookup in that case.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            if (dividerId > 0) {
                View divider = dialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Clears the window's default background so that only what the inflated layout draws is
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void dismissDialog(){
        try {
            // Checking isShowing first means a second call, for example from both a wrapper and
            // the caller's own listener, does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            e.toString();
        }
    }

    /**
     * Returns null until setCheckVisible has run, since only that method assigns the field.
     */
    public CheckBox getCheckBox(){
        return knowCheckBox;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getMiddleButton(){
        return middleButton;
    }

    public boolean isShowing(){
        if (dialog !=null )
           return dialog.isShowing();
        return false;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /**
     * ScrollView accepts only one direct child, so the old content must be removed before the new
     * view is added.
     */
    public void setContentView(View view){
        contentScroll.removeAllViews();
        contentScroll.addView(view);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancel){
        dialog.setOnCancelListener(onCancel);
    }

    /**
     * Looks the title views up again on each call and always forces the title bar visible,
     * whatever setTitleVisible chose earlier.
     */
    public void setTitle(String title) {

        titleLayout = (LinearLayout) rootView.findViewById(R.id.dialog_title_lay);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);

    }

    public void setContent(String content){
        contentView = (TextView)rootView.findViewById(R.id.dialog_content);
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * The 20dp top padding on the content is applied whether the title is shown or hidden,
     * converted to pixels for the current screen density.
     */
    public void setTitleVisible(boolean isVisibility){
        titleLayout = (LinearLayout) rootView.findViewById(R.id.dialog_title_lay);
        titleLayout.setVisibility(isVisibility?View.VISIBLE:View.GONE);
        contentScroll.setPadding(0, DensityUtils.dip2px(context,20.0F),0,0);
    }


    /**
     * The wrapper dismisses the dialog first and then forwards the click, so the listener runs
     * with the dialog already closed.
     */
    public void setMiddleButton(String texte, final View.OnClickListener listener) {
        buttonsLayout.setVisibility(View.VISIBLE);
        middleButton.setVisibility(View.VISIBLE);
        middleButton.setText(texte);
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                listener.onClick(v);
            }
        });
    }

    /**
     * Installs the listener unchanged, so this button leaves the dialog open unless the listener
     * itself closes it.
     */
    public void setLeftButton(String texte, View.OnClickListener listener) {
        buttonsLayout.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(texte);
        leftButton.setOnClickListener(listener);
    }

    /**
     * Middle button labelled 确定 that dismisses the dialog before running the listener.
     */
    public void setConfirmButton(final View.OnClickListener listener) {
        setMiddleButton("确定", listener);
    }

    /**
     * Left button labelled 确定's counterpart 取消; the caller's listener runs first and the dismiss
     * follows, the reverse of setConfirmButton. This label also decides the colours chosen in
     * show.
     */
    public void setCancelButton(final View.OnClickListener listener){
        setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismissDialog();
            }
        });
    }

    /**
     * Like setLeftButton, but a null listener is accepted and the dialog is dismissed after the
     * listener runs.
     */
    public void addLeftButton(String text, final View.OnClickListener clickListener){
        buttonsLayout.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(text);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismissDialog();
            }
        });
    }

    /**
     * Fetches the middle button from the layout again rather than reusing the field; the wrapper
     * dismisses first, then calls the listener only if it is non-null.
     */
    public void addMiddleButton(String text, final View.OnClickListener clickListener) {
        buttonsLayout.setVisibility(View.VISIBLE);
        middleButton = (TextView) rootView.findViewById(R.id.dialog_mid_btn);
        middleButton.setVisibility(View.VISIBLE);
        middleButton.setText(text);
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

    }

    /**
     * Colours follow the trimmed left-button text: if it equals 取消, left gets #F35E48 and middle
     * gets #317CF3; any other text, including empty, swaps the two.
     */
    public void show(){
        try {
            if ("取消".equals(leftButton.getText().toString().trim())) {
                leftButton.setTextColor(Color.parseColor("#F35E48"));
                middleButton.setTextColor(Color.parseColor("#317CF3"));
            } else {
                leftButton.setTextColor(Color.parseColor("#317CF3"));
                middleButton.setTextColor(Color.parseColor("#F35E48"));
            }
            // The dialog is shown before its content view is set, and any exception in this block,
            // including one from show, is caught and dropped.
            dialog.show();
            dialog.setContentView(rootView);
        }catch (Exception e){
            e.toString();
        }
    }

    public void showDialog(){
        show();
    }

    /**
     * Each colour must be a string that Color.parseColor accepts, such as #RRGGBB. A bad value
     * throws before dialog.show(), so the exception is swallowed and nothing is shown.
     */
    public void showWithColors(String leftColor,String middleColor){
        try {
            leftButton.setTextColor(Color.parseColor(leftColor));
            middleButton.setTextColor(Color.parseColor(middleColor));
            dialog.show();
            dialog.setContentView(rootView);
        }catch (Exception e){
            e.toString();
        }
    }

    /**
     * Must run before getCheckBox is useful; the box is assigned even when the row is being
     * hidden.
     */
    public void setCheckVisible(boolean isVisibility){
        checkLayout = (LinearLayout)rootView.findViewById(R.id.lin_check);
        checkLayout.setVisibility(isVisibility?View.VISIBLE:View.GONE);
        knowCheckBox = (CheckBox)checkLayout.findViewById(R.id.cb_know);
    }
}

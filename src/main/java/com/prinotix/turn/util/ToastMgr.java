/*
 * Shows text messages in one reused Toast with a custom layout, centred on the screen, from an
 * enum singleton. init inflates the view and creates the Toast; until it runs, tv is null and
 * every show call does nothing. Each show replaces the text and shows the same Toast again.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.turn.R;

/**
 * 吐丝提示
 *
 */
public enum ToastMgr
{
    builder;

    public void init(final Context context)
    {
        view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        tv = (TextView) view.findViewById(R.id.toast_textview);

        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0); // 一屏中居中
        toast.setView(view);
    }

    public void show(CharSequence s)
    {
        if(TextUtils.isEmpty(s))
            return ;

        if (null != tv)
        {
            tv.setText(s);
            tv.setGravity(Gravity.CENTER);
            // 0 is Toast.LENGTH_SHORT.
            toast.setDuration(0);
            toast.show();
        }
    }

    /**   duration 0 is Toast.LENGTH_SHORT, 1 is Toast.LENGTH_LONG */
    public void show(CharSequence s, int duration)
    {
        // Calls length() directly, so a null message throws NullPointerException here, unlike the
        // other overloads.
        if(s.length() == 0)
            return ;
        if (null != tv)
        {
            tv.setText(s);
            toast.setDuration(duration);
            toast.show();
        }
    }
    public void show(CharSequence s, String def)
    {
        // A null or empty message falls back to def, and if def is also empty nothing is shown.
        if(TextUtils.isEmpty(s))
            s = def;

        if(TextUtils.isEmpty(s))
            return ;

        if (null != tv)
        {
            tv.setText(s);
            toast.setDuration(0);
            toast.show();
        }
    }

    private Toast toast;
    private TextView tv;
    private View view;

}

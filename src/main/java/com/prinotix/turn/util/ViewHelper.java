package com.prinotix.turn.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.TextView;

import common.base.util.DensityUtils;

/**
 * Small view helpers of the screens: texts from the server with simple HTML (colours, line
 * breaks), the icon font for labels that show glyphs, and sized icons beside a text.
 */
public class ViewHelper {

    /** The icon font the glyph labels ("\ue7d2") are drawn with, from the app's assets. */
    private static final String ICON_FONT = "iconfont.ttf";
    private static Typeface iconFont;
    private static boolean iconFontLoaded;

    /**
     * Draws the label with the icon font; where the app carries none, it keeps its font.
     */
    public static void setIconFont(TextView textView, Context context) {
        // The flag is set before the attempt, so a missing font is tried only once per process.
        if (!iconFontLoaded) {
            iconFontLoaded = true;
            try {
                // Uses the application's assets, so the typeface kept in a static field holds no
                // activity.
                iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ICON_FONT);
            } catch (RuntimeException e) {
                // A missing asset leaves iconFont null, and labels keep their own font.
                iconFont = null;
            }
        }
        if (iconFont != null) {
            textView.setTypeface(iconFont);
        }
    }

    /**
     * Another name for setIconFont, as are the three methods below.
     */
    public static void applyFont(TextView textView, Context context) {
        setIconFont(textView, context);
    }

    public static void initSearchText(TextView textView, Context context) {
        setIconFont(textView, context);
    }

    public static void setupInfoText(TextView textView, Context context) {
        setIconFont(textView, context);
    }

    public static void styleVideoButton(TextView textView, Context context) {
        setIconFont(textView, context);
    }

    public static String videoButtonText(Context context) {
        return "观看视频";
    }

    public static CharSequence getNotFoundText() {
        return "没有找到这道题的答案，试试找到它所在的图书";
    }

    /**
     * A server text, which may carry simple HTML, as it is shown; null shows nothing.
     */
    public static CharSequence formatText(String text) {
        // Tags become spans. Plain newlines in the source count as spaces, so only <br> breaks a
        // line.
        return text == null ? "" : Html.fromHtml(text);
    }

    public static CharSequence toDisplayText(String text) {
        return formatText(text);
    }

    /**
     * Puts the drawable left of the text, widthDp x heightDp in size.
     */
    public static void setDrawable(Context context, TextView textView, int drawableRes, int widthDp, int heightDp) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            // Sized here, with dp converted to px, because setCompoundDrawables draws nothing
            // without bounds.
            drawable.setBounds(0, 0, DensityUtils.dp2px(context, widthDp), DensityUtils.dp2px(context, heightDp));
        }
        // A missing drawable clears the left drawable.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Another name for setDrawable.
     */
    public static void setTextDrawable(Context context, TextView textView, int drawableRes, int widthDp, int heightDp) {
        setDrawable(context, textView, drawableRes, widthDp, heightDp);
    }
}

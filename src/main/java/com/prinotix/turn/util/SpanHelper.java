/*
 * Builds styled text piece by piece with a fluent builder. Setters record pending styles for the
 * current piece. When the next piece is appended, or when build or into is called, those styles
 * become spans over that piece. applyPendingSpans appends the piece to one SpannableStringBuilder,
 * adds a span for each setting that differs from its unset marker, and resets that setting, so
 * styles never carry over. The expected order is of(text), setters, append(next), setters, and so
 * on, ending with one build or into.
 */
package com.prinotix.turn.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.prinotix.turn.MyApplication;

public class SpanHelper {

    /**
     * Starts a builder whose first pending piece is text; nothing is appended until the next
     * append, build or into.
     */
    public static SpanBuilder of(@NonNull CharSequence text) {
        return new SpanBuilder(text);
    }

    public static class SpanBuilder {

        /**
         * The piece whose styles are being collected; only applyPendingSpans adds it to builder.
         */
        private CharSequence text;
        /**
         * Colour fields hold defaultColor when unset. Any other value, including 0 for
         * transparent, produces a span.
         */
        @ColorInt
        private int foregroundColor;
        @ColorInt
        private int backgroundColor;
        /**
         * Boolean flags like this one record whether the matching values were set, since 0 is a
         * valid margin or gap.
         */
        private boolean hasLeadingMargin;
        private int marginFirst;
        private int marginRest;
        @ColorInt
        private int quoteColor;
        private int bulletGap;
        private int bulletColor;
        /**
         * -1 means unset for both factors, so a factor of exactly -1 can never be applied.
         */
        private float relativeSizeFactor;
        private float scaleXFactor;
        private boolean hasStrikethrough;
        private boolean hasUnderline;
        private boolean hasSuperscript;
        private boolean hasSubscript;
        private boolean hasBold;
        private boolean hasItalic;
        private boolean hasBoldItalic;
        private String fontFamily;
        private Layout.Alignment alignment;
        /**
         * Four image sources, each with its own has flag; applyPendingSpans uses at most one of
         * them per piece.
         */
        @DrawableRes
        private int resId;
        private boolean hasResId;
        private Uri uri;
        private boolean hasUri;
        private Drawable drawable;
        private boolean hasDrawable;
        private Bitmap bitmap;
        private boolean hasBitmap;
        private ClickableSpan clickSpan;
        private String url;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;
        private boolean hasBlur;
        /**
         * Flags for most spans of the current piece, reset to SPAN_EXCLUSIVE_EXCLUSIVE after each
         * piece.
         */
        private int spanFlags;


        /**
         * Marker meaning no colour was chosen; a caller passing exactly this value gets no span.
         */
        private int defaultColor = 0x12000000;
        /**
         * Collects every piece, and build returns this same object.
         */
        private SpannableStringBuilder builder;

        private void applyPendingSpans() {
            // start and end bracket only the piece just appended, so spans never cover earlier
            // pieces. With builder holding "ab" and text "cde", start is 2 and end is 5. If the
            // piece is empty, start equals end, and setSpan throws IllegalArgumentException for
            // any span using SPAN_EXCLUSIVE_EXCLUSIVE.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();

            if (foregroundColor != defaultColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = defaultColor;
            }
            if (backgroundColor != defaultColor) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = defaultColor;
            }
            if (hasLeadingMargin) {
                builder.setSpan(new LeadingMarginSpan.Standard(marginFirst, marginRest), start, end, spanFlags);
                hasLeadingMargin = false;
            }
            if (quoteColor != defaultColor) {
                // Quote and bullet spans are set with flags 0 rather than spanFlags, so flags()
                // does not affect them.
                builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = defaultColor;
            }
            if (hasBullet) {
                builder.setSpan(new BulletSpan(bulletGap, bulletColor), start, end, 0);
                hasBullet = false;
            }

            if (relativeSizeFactor != -1) {
                builder.setSpan(new RelativeSizeSpan(relativeSizeFactor), start, end, spanFlags);
                relativeSizeFactor = -1;
            }
            if (scaleXFactor != -1) {
                builder.setSpan(new ScaleXSpan(scaleXFactor), start, end, spanFlags);
                scaleXFactor = -1;
            }
            if (hasStrikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                hasStrikethrough = false;
            }
            if (hasUnderline) {
                builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
                hasUnderline = false;
            }
            if (hasSuperscript) {
                builder.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                hasSuperscript = false;
            }
            if (hasSubscript) {
                builder.setSpan(new SubscriptSpan(), start, end, spanFlags);
                hasSubscript = false;
            }
            if (hasBold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                hasBold = false;
            }
            if (hasItalic) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                hasItalic = false;
            }
            if (hasBoldItalic) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                hasBoldItalic = false;
            }
            if (fontFamily != null) {
                builder.setSpan(new TypefaceSpan(fontFamily), start, end, spanFlags);
                fontFamily = null;
            }
            if (alignment != null) {
                builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }

            // At most one image span per piece, chosen in the order bitmap, drawable, Uri, then
            // resource id. ImageSpan draws the image in place of the covered characters, so the
            // text only holds its place.
            if (this.hasBitmap || hasDrawable || hasUri || hasResId) {
                if (this.hasBitmap) {
                    // Bitmap, Uri and resource images are built with the context in
                    // MyApplication.instance.
                    builder.setSpan(new ImageSpan(MyApplication.instance, bitmap), start, end, spanFlags);
                    bitmap = null;
                    this.hasBitmap = false;
                } else if (hasDrawable) {
                    builder.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    builder.setSpan(new ImageSpan(MyApplication.instance, uri), start, end, spanFlags);
                    uri = null;
                    hasUri = false;
                } else {
                    builder.setSpan(new ImageSpan(MyApplication.instance, resId), start, end, spanFlags);
                    resId = 0;
                    hasResId = false;
                }
            }

            if (clickSpan != null) {
                // The caller's own ClickableSpan object is attached. Clicks only fire if the
                // TextView has a movement method such as LinkMovementMethod.
                builder.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }

            if (url != null) {
                builder.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }

            if (hasBlur) {
                builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, spanFlags);
                hasBlur = false;
            }
            // Custom flags last for one piece only; the next piece starts from the default again.
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        /**
         * The piece becomes a URLSpan, which opens the link with a view intent when clicked.
         */
        public SpanBuilder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        /**
         * Horizontal stretch for the current piece, e.g. 2 doubles glyph widths.
         */
        public SpanBuilder scaleX(float proportion) {
            scaleXFactor = proportion;
            return this;
        }

        /**
         * Closes the current piece with its pending styles, then makes text the new piece, so
         * later setters style only the new text.
         */
        public SpanBuilder append(@NonNull CharSequence text) {
            //先应用之前的text
            applyPendingSpans();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder build() {
            // Call only one of build and into, and only once. The last piece stays in text after
            // being applied, so another call appends it again.
            applyPendingSpans();
            return builder;
        }

        public void into(TextView textView) {
            applyPendingSpans();
            // A null textView still applies the pending spans to builder, but nothing is
            // displayed.
            if (textView != null) {
                textView.setText(builder);
            }
        }

        private SpanBuilder(@NonNull CharSequence text) {
            this.text = text;

            // Sets the unset markers for the colour and factor fields; booleans and the
            // null-marked fields start unset by default.
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = defaultColor;
            backgroundColor = defaultColor;
            quoteColor = defaultColor;
            relativeSizeFactor = -1;
            scaleXFactor = -1;
            builder = new SpannableStringBuilder();
        }

        /**
         * Null clears a pending alignment, because applyPendingSpans skips a null alignment.
         */
        public SpanBuilder alignment(@Nullable Layout.Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public SpanBuilder backgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Takes precedence over a drawable, Uri or resource image set for the same piece.
         */
        public SpanBuilder bitmap(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
            this.hasBitmap = true;
            return this;
        }

        /**
         * The radius, in pixels, and the style go straight into a BlurMaskFilter for the piece.
         */
        public SpanBuilder blurMask(float radius, BlurMaskFilter.Blur blurStyle) {
            this.blurRadius = radius;
            this.blurStyle = blurStyle;
            this.hasBlur = true;
            return this;
        }

        public SpanBuilder bold() {
            hasBold = true;
            return this;
        }

        /**
         * Adds a separate BOLD_ITALIC StyleSpan; using it together with bold or italic stacks
         * several StyleSpans on the piece.
         */
        public SpanBuilder boldItalic() {
            hasBoldItalic = true;
            return this;
        }

        /**
         * Used like the other flags: bullet sets it, and applyPendingSpans clears it after adding
         * the span.
         */
        private boolean hasBullet;

        /**
         * gap is the space in pixels between the bullet and the text.
         */
        public SpanBuilder bullet(int gap, int color) {
            this.bulletGap = gap;
            this.bulletColor = color;
            this.hasBullet = true;
            return this;
        }

        /**
         * A span object can cover only one range in a Spannable, so reusing one instance for a
         * later piece moves it there.
         */
        public SpanBuilder clickSpan(@NonNull ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public SpanBuilder drawable(@NonNull Drawable drawable) {
            this.drawable = drawable;
            this.hasDrawable = true;
            return this;
        }

        /**
         * Replaces the flags for the current piece only, e.g. SPAN_INCLUSIVE_INCLUSIVE lets text
         * inserted at the edges inherit the styles.
         */
        public SpanBuilder flags(int flags) {
            this.spanFlags = flags;
            return this;
        }

        /**
         * A family name such as monospace or serif; null leaves the piece without a typeface span.
         */
        public SpanBuilder fontFamily(@Nullable String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public SpanBuilder foregroundColor(@ColorInt int foregroundColor) {
            this.foregroundColor = foregroundColor;
            return this;
        }

        public SpanBuilder italic() {
            hasItalic = true;
            return this;
        }

        /**
         * Indents the first line by marginFirst and the following lines by marginRest, in pixels.
         */
        public SpanBuilder leadingMargin(int marginFirst, int marginRest) {
            this.marginFirst = marginFirst;
            this.marginRest = marginRest;
            this.hasLeadingMargin = true;
            return this;
        }

        /**
         * Text size multiplier, e.g. 1.5 draws the piece at 150 % of the TextView's size.
         */
        public SpanBuilder relativeSize(float proportion) {
            relativeSizeFactor = proportion;
            return this;
        }

        public SpanBuilder quoteColor(@ColorInt int quoteColor) {
            this.quoteColor = quoteColor;
            return this;
        }

        /**
         * Resource image, used only if no bitmap, drawable or Uri is set for the piece.
         */
        public SpanBuilder image(@DrawableRes int drawableId) {
            this.resId = drawableId;
            this.hasResId = true;
            return this;
        }

        public SpanBuilder strikethrough() {
            hasStrikethrough = true;
            return this;
        }

        /**
         * Lowers the baseline without shrinking the text; pairing it with relativeSize gives
         * smaller text.
         */
        public SpanBuilder subscript() {
            hasSubscript = true;
            return this;
        }

        /**
         * Raises the baseline without shrinking the text; pairing it with relativeSize gives
         * smaller text.
         */
        public SpanBuilder superscript() {
            hasSuperscript = true;
            return this;
        }

        public SpanBuilder underline() {
            hasUnderline = true;
            return this;
        }

        /**
         * Uri image, used when no bitmap or drawable is set for this piece.
         */
        public SpanBuilder image(@NonNull Uri uri) {
            this.uri = uri;
            this.hasUri = true;
            return this;
        }

    }

}

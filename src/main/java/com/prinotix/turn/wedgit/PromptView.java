/*
 * Wraps a fixed layout in a dialog with the dialog style. The constructor finds each view once,
 * and the setters fill text, image and visibility before or after show(). Both buttons follow one
 * pattern: a click first dismisses the dialog, then calls whatever listener is stored at that
 * moment. So listeners can be set or replaced at any time, and a null listener just closes the
 * prompt.
 */
package com.prinotix.turn.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotix.turn.R;

/**
 * A prompt with a picture, a title, a message, a second message and a tip, and up to two
 * buttons; the buttons run their listeners and close the dialog.
 */
public class PromptView extends Dialog {

    private final ImageView imageView;
    private final TextView titleView, messageView, subMessageView, tipView;
    private final TextView positiveButton, negativeButton;
    /**
     * Read at click time, not when the button click handlers are built, which is why they live in
     * fields.
     */
    private View.OnClickListener positiveListener, negativeListener;

    public PromptView(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.wedgit_prompt_view);
        imageView = (ImageView) findViewById(R.id.prompt_image);
        titleView = (TextView) findViewById(R.id.prompt_title);
        messageView = (TextView) findViewById(R.id.prompt_message);
        subMessageView = (TextView) findViewById(R.id.prompt_sub_message);
        tipView = (TextView) findViewById(R.id.prompt_tip);
        positiveButton = (TextView) findViewById(R.id.prompt_positive);
        negativeButton = (TextView) findViewById(R.id.prompt_negative);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a listener that opens another dialog or
                // finishes the activity acts on an already closed prompt.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
    }

    /**
     * Overrides Dialog.setTitle, so the text goes to the layout's own title view instead of the
     * window title.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setSubMessage(CharSequence subMessage) {
        subMessageView.setText(subMessage);
    }

    public void setSubMessageVisible(boolean visible) {
        subMessageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** An empty tip hides the tip line. */
    public void setTip(CharSequence tip) {
        tipView.setText(tip);
        // Null and empty text both hide the line with GONE, so it takes no space; any other text
        // shows it again.
        tipView.setVisibility(tip == null || tip.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setPositiveText(CharSequence text) {
        positiveButton.setText(text);
    }

    public void setPositiveVisible(boolean visible) {
        positiveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNegativeVisible(boolean visible) {
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
    }
}

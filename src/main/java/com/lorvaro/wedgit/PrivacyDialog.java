/*
 * Shows a dialog with a title, a message and two buttons. Each button first closes the dialog,
 * then calls the listener stored for it. The listeners live in fields and are read only at click
 * time, so the setters can be called after construction, or while the dialog is showing, and the
 * next click will use them.
 */
package com.lorvaro.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prinotix.turn.R;

/**
 * Tells the user why the app asks for something (a permission, the privacy terms) before it
 * asks: a title, the reason, and cancel and agree buttons that close the dialog and then run
 * their listener.
 */
public class PrivacyDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView agreeButton;
    /**
     * Either listener may stay null; a click then only closes the dialog.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener agreeListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_privacy);
        titleView = (TextView) findViewById(R.id.privacy_title);
        contentView = (TextView) findViewById(R.id.privacy_content);
        cancelButton = (TextView) findViewById(R.id.privacy_cancel);
        agreeButton = (TextView) findViewById(R.id.privacy_agree);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so a listener that opens another
                // screen or dialog does so with this one already gone.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (agreeListener != null) {
                    agreeListener.onClick(v);
                }
            }
        });
    }

    /**
     * The message comes first and the title second, the reverse of the order on screen.
     */
    public void setTitleContent(String content, String title) {
        contentView.setText(content);
        titleView.setText(title);
    }

    /**
     * Replaces any earlier agree listener; a null listener leaves the button only closing the
     * dialog.
     */
    public void setAgreeButton(String text, View.OnClickListener listener) {
        agreeButton.setText(text);
        agreeListener = listener;
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelListener = listener;
    }

    /**
     * Changes only the action; the button keeps whatever text the layout or setAgreeButton gave
     * it.
     */
    public void setAgreeListener(View.OnClickListener listener) {
        agreeListener = listener;
    }
}

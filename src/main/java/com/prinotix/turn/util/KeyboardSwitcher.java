/*
 * Couples an EditText with a label that toggles between letter and digit input, and keeps both in
 * step with the soft keyboard. The constructor installs three things: a filter that limits typing
 * to letters and digits, a click handler on the label that swaps the input type and label text,
 * and a keyboard visibility listener. That listener shows the label only while the keyboard is up,
 * resets to digit mode and white text when the keyboard hides, and switches to highlight colours
 * when it shows. The label text is the only record of the current mode: "ABC" means the next click
 * selects letters.
 */
package com.prinotix.turn.util;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotix.turn.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyboardSwitcher {
    private static final String LETTERS_LABEL = "ABC";
    private static final String DIGITS_LABEL = "123";

    // Callback interface
    public interface OnModeChangedListener {
        void onModeChanged(boolean isLetterMode);
    }

    /**
     * These are static, so the listener set by the most recent bindWithListener is shared by every
     * switcher. The flag arms the listener when the keyboard appears and disarms it after one call
     * when the keyboard hides.
     */
    private static OnModeChangedListener modeListener;
    private static boolean modeListenerActive;

    private InputFilter alphanumericFilter;

    /**
     * Time of the last label click, used to ignore visibility changes that follow within 200 ms.
     */
    private long lastClickTime = 0;

    public static KeyboardSwitcher bind(EditText input, TextView label,
                                        View background, Activity host) {
        KeyboardSwitcher switcher = new KeyboardSwitcher(input,
                label, background, host);
        return switcher;
    }

    /**
     * Binds the switcher and registers a listener that is notified when the keyboard gets hidden.
     */
    public static KeyboardSwitcher bindWithListener(EditText input, TextView label,
                                                    View background, Activity host,
                                                    OnModeChangedListener listener) {

        modeListener = listener;

        KeyboardSwitcher switcher = new KeyboardSwitcher(
                input, label, background, host);
        return switcher;
    }

    public KeyboardSwitcher(final EditText input, final TextView label,
                            final View background, final Activity host) {

        alphanumericFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Returning an empty string drops the whole inserted chunk, and returning null
                // accepts it. A deletion has an empty source, fails the pattern and returns an
                // empty replacement, so deleting still works. The character class also contains
                // '|', so that character passes the filter too.
                Pattern pattern = Pattern.compile("[a-zA-Z|0-9]+");
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }

                return null;
            }
        };

        // 只允许输入字母和数字
        input.setFilters(new InputFilter[]{alphanumericFilter});

        // 输入模式切换按钮的监听
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastClickTime = System.currentTimeMillis();
                TextView label = (TextView) v;
                // If the label reads ABC, this switches to letters and shows 123; otherwise it
                // switches to digits and shows ABC.
                final boolean letterMode = isLetterMode(label);
                if (letterMode) {
                    input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    updateLabel(label, true);

                } else {
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    label.setText(LETTERS_LABEL);
                    updateLabel(label, false);
                }
            }
        });

        KeyboardVisibilityHelper.create(input, host).setListener(
                new KeyboardVisibilityHelper.OnKeyboardVisibilityListener() {
                    @Override
                    public void onVisibilityChanged(EditText input, boolean visible) {
                        // Visibility changes within 200 ms of a label click are ignored, so the
                        // label, mode and colours stay as the click set them.
                        if (System.currentTimeMillis() - lastClickTime > 200) {
                            label.setVisibility(visible ? View.VISIBLE : View.GONE);
                            if (!visible) {
                                //when keyboard invisible
                                //keyboard to default:digit
                                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                updateLabel(label, false);
                                if (background != null) {
                                    background.setPressed(false);
                                }
                                if (modeListener != null && modeListenerActive) {
                                    // Passes visible, which is always false in this branch, then
                                    // disarms so the listener fires once per keyboard session.
                                    modeListener.onModeChanged(visible);
                                    modeListenerActive = false;
                                }
                                input.setCursorVisible(false);
                                input.setTextColor(host.getResources().getColor(R.color.white));
                                input.setHintTextColor(host.getResources().getColor(R.color.white));

                            } else {
                                if (background != null) {
                                    background.setPressed(true);
                                }
                                input.setCursorVisible(true);
                                input.setTextColor(host.getResources().getColor(R.color.auxiliary_green2));
                                input.setHintTextColor(host.getResources().getColor(R.color.font_1));
                                // Arming happens only on show, so a hide that was not preceded by
                                // a show never reaches the listener.
                                if (modeListener != null && !modeListenerActive) {
                                    modeListenerActive = true;
                                }
                            }
                        }
                    }
                });
    }

    private boolean isLetterMode(TextView label) {
        // Compares against the same text as LETTERS_LABEL, so the label's text and these constants
        // must stay in sync.
        if (label.getText().toString().equals("ABC")) {
            return true;
        } else
            return false;
    }

    private void updateLabel(TextView label, boolean letterMode) {
        if (letterMode) {
            label.setText("123");
        } else {
            label.setText("ABC");
        }
    }

}

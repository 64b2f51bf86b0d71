/*
 * Shows a full-width dialog at the bottom of the screen where the user edits a file name. The
 * input starts with the given name and the cursor at its end. Confirming reads the text, passes it
 * to the ResultListener, then calls an optional confirm click listener. The dialog does not
 * dismiss itself on confirm, so a listener has to. Cancel hides the keyboard and calls its
 * listener, and the back key dismisses the dialog.
 */
package com.prinotix.turn.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotix.turn.R;

public class RenameFileDialog extends Dialog {
  Context context;
  View.OnClickListener onCancelListener;
  ResultListener resultListener;
  /**
   * Receives the edited text as typed, which may be empty if the user cleared the field.
   */
  public interface ResultListener{
    public void onNameConfirmed(String name);
  }
  private LayoutInflater inflater;
  View.OnClickListener onConfirmListener;
  TextView positiveButton, negativeButton, tv_clear;
  private View dialogView ;
  private EditText et_download_rename_input;

  private TextView  title;
  private TextView text_warn;
  /**
   * name must not be null, since its length places the cursor.
   */
  public RenameFileDialog(Context context, String name) {
    super(context,R.style.style_download_rename_dialog);
    this.context = context;
    inflater =  LayoutInflater.from(context);
    dialogView = inflater.inflate(R.layout.dialog_download_rename, null);
    et_download_rename_input = (EditText) dialogView.findViewById(R.id.et_download_rename_input);
    et_download_rename_input.setText(name);
    et_download_rename_input.setSelection(name.length());
    positiveButton = (TextView) dialogView.findViewById(R.id.tv_confirm_rename);
    negativeButton = (TextView) dialogView.findViewById(R.id.tv_cancel_rename);
    tv_clear = (TextView) dialogView.findViewById(R.id.tv_clear);
    // The window is pinned to the bottom with no decor padding and set to match the screen width,
    // so the layout spans it.
    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    this.setContentView(dialogView);
    et_download_rename_input.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 当输入框中的内容发生变化的时候调用

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {// s 输入框中发生改变之前的内容
        // 输入框中的内容在发生变化之前调用
      }

      @Override
      public void afterTextChanged(Editable s) {// s 输入框中最终的内容
        // 输入框中的内容在发生变化之后调用

      }
    });
    et_download_rename_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Keeps the soft keyboard showing whenever the input takes focus.
        if (hasFocus) {
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }

    });
    tv_clear.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Empties the field only; nothing is reported to the listeners.
            et_download_rename_input.setText("");
        }
    });
    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // setOnResultListener must be called before the user can confirm, because the listener is
        // called without a null check.
        String rename = et_download_rename_input.getText().toString();
        resultListener.onNameConfirmed(rename);
        if (onConfirmListener!=null){
          onConfirmListener.onClick(arg0);
        }
      }

    });

    negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // Without a cancel listener the button does nothing, and the keyboard stays up.
        if (onCancelListener!=null){
          hideSoftInput();
          onCancelListener.onClick(arg0);
        }
      }
      
    });

    // 重写返回键
    this.setOnKeyListener(new OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the dialog; returning false lets the key also reach default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          RenameFileDialog.this.dismiss();
        }

        return false;
      }
    });

  }

  public void hideSoftInput() {
    
    // Uses the focused view's window token; with nothing focused or no input manager, nothing
    // happens.
    View v = this.getCurrentFocus();
    if (null != v) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (null != imm) {
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
      }
    }
  }

  public void setOnCancelListener(View.OnClickListener onCancelListener) {
    this.onCancelListener = onCancelListener;
  }

  public void setOnConfirmListener(View.OnClickListener onConfirmListener){
    this.onConfirmListener = onConfirmListener;
  }

  public void setOnResultListener(ResultListener resultListener){
    this.resultListener = resultListener;
  }
}

/*
 * Dialog that asks for a passcode, hashes the typed text with MD5 and compares the result to the
 * hash given to the constructor. A text watcher runs the check automatically once the input
 * reaches four characters. A match calls the registered PassCheckListener with true and dismisses
 * the dialog; a mismatch shows a warning. setListener must be called before a matching entry
 * arrives, because checkPass calls the listener directly.
 */
package com.lorvaro.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotix.data.MD5;
import com.prinotix.turn.R;

public class CustomEditDialog extends Dialog{
	/**
	 * 密码校验回调
	 * @param result 密码正确时为true
	 */
	public interface PassCheckListener{

		public void callback(boolean result);
	}
	
    private LayoutInflater inflater;
    Button positiveButton,negativeButton;
    private EditText edittext;
    Context context;
    /**
     * Input length that triggers checkPass; longer input is checked again on every further edit.
     */
    private final static int mLength = 4;//密码长度
    String defaultpass = new MD5().getMD5ofStr("666666");//默认密码
    PassCheckListener listener;
    private TextView title;
    private TextView text_warn;

    /**
     * Expected hash, compared with String.equals, so its case and format must match exactly what
     * MD5.getMD5ofStr returns.
     */
    String usrpass;
    private View dialogView;
    /**
     * Set by showWarnText; decides whether the warning stays visible when checkPass sees empty
     * input.
     */
    boolean mBShow = false;
    public CustomEditDialog(Context context,String usrpass) {
        super(context, R.style.dialog);
        this.context = context;
        this.usrpass = usrpass;
        inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.editdialog, null);
        text_warn = (TextView) dialogView.findViewById(R.id.text_warn);
        edittext = (EditText) dialogView.findViewById(R.id.edittext);
        positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
        negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
        super.setContentView(dialogView);
        edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// Below the length the warning is hidden with GONE, which frees its layout space,
				// unlike the INVISIBLE used in checkPass and showWarnText.
				if (edittext.getText().length() >= mLength) {
					
					checkPass();
				} else {
					
					text_warn.setVisibility(View.GONE);
				}
				
			}
		});
        
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Keeps the soft keyboard up whenever the field gains focus.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				
			}
		});
    }
    
    public void checkPass () {
    	// Clearing the text first stops a stale message from surviving any branch below.
    	text_warn.setText("");
    	String str = edittext.getText().toString();
    	if (str.equals("")) {
    		
			text_warn.setText("");
			text_warn.setVisibility(mBShow ? View.VISIBLE : View.INVISIBLE);
		} else {

			String pass = new MD5().getMD5ofStr(str);

			if (usrpass.equals(pass)) {

				// 用户密码正确
				text_warn.setText("");
				listener.callback(true);
				// Calls the overridden dismiss below, so the keyboard is hidden as well.
				CustomEditDialog.this.dismiss();
			} else {
				text_warn.setVisibility(View.VISIBLE);
				text_warn.setText("密码错误!");
			}
		}
    }
    
	@Override
	public void dismiss() {
		
        // The keyboard is hidden using the focused view's window token while the window is still
        // attached, which is why this happens before super.dismiss.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
		super.dismiss();
	}

	public PassCheckListener getListener() {
		return listener;
	}

	public void setListener(PassCheckListener listener) {
		this.listener = listener;
	}

    public void setOnNegativeListener(View.OnClickListener listener){
    	checkPass();
    }
    public void setOnPositiveListener(View.OnClickListener listener){
    	positiveButton.setOnClickListener(listener);
    }
    @Override
    public void show() {
    	
        // Focus is requested only after show, so the window exists and the focus listener can
        // raise the keyboard.
        super.show();
        edittext.setFocusable(true);
        edittext.requestFocus();
    }
    public void showWarnText (boolean s) {
    	text_warn.setVisibility(s ? View.VISIBLE : View.INVISIBLE);
    	mBShow = s;
    }


}

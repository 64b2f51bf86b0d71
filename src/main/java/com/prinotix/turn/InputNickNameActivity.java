/*
 * Lets the user type a new nickname, checks it and returns it to the caller as an OK result; it
 * neither contacts the server nor saves anything. Each onResume reloads the stored user and
 * refills the field, so validation always compares against the current stored nickname.
 */
package com.prinotix.turn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;

/**输入昵称界面
 */
public class InputNickNameActivity extends ParentActivity {

    public static final String KEY_NICKNAME = "";

    private UserInfo userInfo;
    private String errorMessage="";
    private EditText nicknameInput;

    /**
     * All three checks always run, and each failure overwrites errorMessage, so the last failing
     * check decides the message; for example, a blank entry passes the length check and then fails
     * as empty. userInfo must already be set by loadNickName.
     */
    private boolean validateNickName(String nickName){
        boolean isValid = true;
        if(nickName.trim().length()>12){
            errorMessage = "昵称应不超过12个字符";
            isValid =  false;
        }
        if(TextUtils.isEmpty(nickName.trim())){
            errorMessage = "请输入用户名";
            isValid =  false;
        }
        // A trimmed name equal to the stored nickname, or to its masked form shown in the field, is
        // rejected so that no no-op edit is sent.
        if(nickName.trim().equals(userInfo.getNickName())
                || nickName.trim().equals(UIUtils.hideUserPhoneNo(userInfo.getNickName()))){
            errorMessage = "输入一个新的昵称";
            isValid =  false;
        }
        return isValid;
    }

    public void loadNickName(){
        userInfo = DataAccessDao.getInstance().getUserInfo();
        setTitleBarText("修改昵称");

        nicknameInput = (EditText) findViewById(R.id.input_nickname);
        String nickname = userInfo.getNickName();
        // Names over 12 characters are cut to 12 before display, the same limit validateNickName
        // enforces.
        if (nickname != null && nickname.length() > 12) {
            nickname = nickname.substring(0, 12);
        }
        nicknameInput.setText(UIUtils.hideUserPhoneNo(nickname));
        // The cursor goes to the length of the unmasked, truncated name.
        Selection.setSelection(nicknameInput.getText(), nickname != null ? nickname.length() : 0);

        // The keyboard is requested 150 ms later through a Handler on this thread rather than
        // immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) nicknameInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(nicknameInput, 0);
            }
        }, 150);
    }


    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.layout_confirm:
                String nickname = nicknameInput.getText().toString();
                if(!validateNickName(nickname)){
                    UIUtils.toast(errorMessage);
                    return;
                }

                // The text is returned untrimmed, exactly as typed.
                Intent data = new Intent();
                data.putExtra("", nickname);
                setResult(Activity.RESULT_OK, data);
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_nick_name);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume on every resume, so returning to this screen resets the field
        // to the stored name.
        loadNickName();
        super.onResume();
    }
}

/*
 * Shows the signed-in user's profile and sends each row to an editing screen, then applies what
 * that screen returns. onCreate loads the stored UserInfo through initViews and fills in the head
 * image, nickname, grade, account id and phone. onClick starts the head, nickname, grade and phone
 * screens with separate request codes, and onActivityResult matches on those codes. A new head or
 * nickname goes to the server through updateUserInfo and, only after a successful reply, is
 * written into the shared userInfo, its view and local storage. A grade change is stored locally
 * without any request.
 */
package com.prinotix.turn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.clip.bean.EditUserInfo;
import com.prinotix.turn.ui.SelectGradeActivity;
import com.prinotix.turn.ui.bindMobile.BindMobileActivity;
import com.prinotix.turn.ui.head.HeadActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.LftAsyncTask;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.httpmime.BasicNameValuePair;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/** 学生个人信息编辑界面
 *
 */
public class InfoEditorActivity extends ParentActivity {

    /**
     * Request codes passed when onClick starts each editor and compared in onActivityResult; they
     * must stay distinct from one another.
     */
    private static final int REQUEST_HEAD = 0x100;
    private static final int REQUEST_NICKNAME = 0x101;
    private static final int REQUEST_GRADE = 0x102;
    private static final int REQUEST_PHONE = 0x300;

    private TextView nicknameView;
    private ImageView headView;
    private TextView phoneView;
    private TextView gradeView;
    
    /**
     * Loaded in initViews and changed in place after each successful edit before being saved
     * again; it may be null, which initViews and updatePhoneText handle.
     */
    private UserInfo userInfo;

    /**
     * Background task whose two parameters are the head file path and then the nickname; it sends
     * whichever is non-empty and parses the reply into an EditUserInfo.
     */
    class EditInfoTask extends LftAsyncTask<String, Integer, EditUserInfo> {
        String headPath = "";
        String nickName = "";
        public EditInfoTask(Context context) {
            super(context);
        }

        @Override
        protected void onLftPreExecute() {
        }

        @Override
        protected EditUserInfo doLftInBackground(String... params) {
            // Both values are kept in fields so that onLftPostExecute can tell which of the two
            // edits was requested.
            headPath = params[0];
            nickName = params[1];

            List postParameters = new ArrayList();
            List changeNickname = new ArrayList();
            List changeHead = new ArrayList();

            // Only a non-empty path adds a "head" pair, and that pair holds the path itself.
            if(headPath != null && headPath.length() > 0){
                File head = new File(headPath);
                String imgName = head.getName();
                changeHead.add(new BasicNameValuePair("head", headPath));
            }

            if(nickName.length() > 0){
                // Encodes with the platform default charset, so a space in the nickname is sent as
                // "+".
                String enc = URLEncoder.encode(nickName);
                changeNickname.add(new BasicNameValuePair("nickName", enc));
            }

            Object editresult = null;
            EditUserInfo edituserResult = null;
            try {
                // Any failure in the request or in the JSON parse is printed and leaves the result
                // null, which onLftPostExecute reports as an upload error.
                editresult = HttpRequest.getInstance().editUserInfo(changeHead, changeNickname);
                edituserResult = JSON.parseObject(editresult.toString(), EditUserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return edituserResult;
        }

        @Override
        protected void onLftPostExecute(EditUserInfo result) {
            if (result != null) {
                if(!result.isSuccess()){
                    UIUtils.toast(result.getMessage());
                }else {
                    // The head view and the stored head change only when a head was sent and the
                    // server returned a URL.
                    String headurl = result.getHead();

                    if(!TextUtils.isEmpty(headPath) && !TextUtils.isEmpty(headurl)){
                        UIUtils.displayImage(headurl, headView);
                        userInfo.setHead(headurl);
                        DataAccessDao.getInstance().saveUserInfo(userInfo);
                    }
                    if (nickName != null && nickName.length() > 0) {
                        // The view shows the name masked by hideUserPhoneNo, while userInfo stores
                        // the raw name.
                        nicknameView.setText(UIUtils.hideUserPhoneNo(nickName));
                        userInfo.setNickName(nickName);
                        DataAccessDao.getInstance().saveUserInfo(userInfo);
                    }
                    UIUtils.toast("修改成功");
                }
            } else {
                UIUtils.toast("上传出错");
            }
        }

        @Override
        protected void onStop() {
        }

    }

    /**
     * Each non-empty argument becomes a request body with no media type, and the nickname is
     * URL-encoded first. An empty argument becomes null, and the other five parts are always null.
     * The call is composed with cacheNullIoMain and observed by a ProgressSubscriber wrapped
     * around a LoadingDialog2.
     */
    private void updateUserInfo(String newName, String newHead) {
        RequestBody nickNameBody = !TextUtils.isEmpty(newName) ? RequestBody.create(null, URLEncoder.encode(newName)) : null;
        RequestBody headBody = !TextUtils.isEmpty(newHead) ? RequestBody.create(null, newHead) : null;
        HttpRequestManger.getInstance().getDXHApis()
                .modifyUserInfo(nickNameBody, null, null, headBody, null, null, null)
                .compose(RxSchedulerHelper.<EditUserInfo>cacheNullIoMain())
                .subscribe(new ProgressSubscriber<EditUserInfo>(new LoadingDialog2(this)) {
                    @Override
                    public void onNext(EditUserInfo result) {
                        // A null result does nothing and a failed one only shows its message; only
                        // a success updates the views, userInfo and local storage.
                        if (result != null) {
                            if (result.isSuccess()) {
                                if (!TextUtils.isEmpty(newHead) && !TextUtils.isEmpty(result.getHead())) {
                                    UIUtils.displayImage(result.getHead(), headView);
                                    userInfo.setHead(result.getHead());
                                    DataAccessDao.getInstance().saveUserInfo(userInfo);
                                }
                                // The stored nickname is the unencoded newName, even though it was
                                // sent URL-encoded.
                                if (!TextUtils.isEmpty(newName)) {
                                    nicknameView.setText(UIUtils.hideUserPhoneNo(newName));
                                    userInfo.setNickName(newName);
                                    DataAccessDao.getInstance().saveUserInfo(userInfo);
                                }
                                ToastMgr.builder.show(result.getMessage(), "修改成功");
                            } else {
                                ToastMgr.builder.show(result.getMessage(), "上传出错");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go only to ProgressSubscriber's own handling; no view or stored
                        // data changes.
                        super.onError(t);
                    }
                });
    }

    /**
     * Grade ids index SelectGradeActivity.GRADES from 1, so id 3 gives GRADES[2]; zero, negative
     * ids and ids past the array's end give an empty name.
     */
    private String getGradeName(int id){
        String gradeName = "";
        if(id>0 && id<= SelectGradeActivity.GRADES.length){
            gradeName = SelectGradeActivity.GRADES[id-1];
        }
        return gradeName;
    }

    /**
     * 更新手机号码
     */
    private void updatePhoneText() {
        // A null userInfo and an empty phone both fall back to the dxh_phone_no string; otherwise
        // the number is shown masked.
        String phone = userInfo != null ? userInfo.getPhone() : null;
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(UIUtils.hideUserPhoneNo(phone));
        } else {
            phoneView.setText(getString(R.string.dxh_phone_no));
        }
    }

    public void initViews(){
        // Reads the stored user each time this runs; the view fields assigned below are reused
        // later by the result handlers.
        userInfo = DataAccessDao.getInstance().getUserInfo();
        TextView textTitle = (TextView)findViewById(R.id.text_title);
        textTitle.setText("个人信息");

        headView = (ImageView) findViewById(R.id.infoeditor_userhead);
        // The default head is set first, so it stays in place when no stored head URL exists.
        headView.setImageResource(R.drawable.img_default_head);
        nicknameView = (TextView)findViewById(R.id.text_nickname);
        phoneView = (TextView) findViewById(R.id.tv_info_phone);
        gradeView = (TextView) findViewById(R.id.tv_info_grade);

        if(userInfo!=null){
            if(!TextUtils.isEmpty(userInfo.getHead())){
                UIUtils.displayImage(userInfo.getHead(), headView);
            }
            String nick = userInfo.getNickName();
            nicknameView.setText(UIUtils.hideUserPhoneNo(nick));
            // Grade 0 shows "无" instead of the empty name getGradeName would return.
            gradeView.setText(userInfo.getGrade() == 0 ? "无" : getGradeName(userInfo.getGrade()));
            ((TextView)findViewById(R.id.user_account)).setText(userInfo.getId());
        }

        updatePhoneText();

        View hideView = findViewById(R.id.layout_userhead);
        // Huawei tablets hide the head row, so the head editor cannot be opened on them.
        if(AppUtils.isHuaweiTablet(this)){
            hideView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        // Cancelled or failed results return early, and then super.onActivityResult is not called
        // either.
        if (resultCode != Activity.RESULT_OK){
            return;
        }

        if(requestCode == REQUEST_HEAD) {
            if (intent != null){
                // The nickname argument is empty, so updateUserInfo sends only the head part.
                String headFile = intent.getStringExtra("");
                updateUserInfo("", headFile);
            }
        }

        if(requestCode == REQUEST_NICKNAME){
            if (intent != null){
                // The head argument is empty, so only the nickname is sent.
                String newNick = intent.getStringExtra("");
                updateUserInfo(newNick, "");
            }
        }

        if (requestCode == REQUEST_GRADE) {
            if(intent != null){
                // An id of 0 means no id came back, so nothing is stored; the label is updated
                // separately from the NEW_GRADE text.
                int newGradeId = intent.getIntExtra("NEW_GRADE_ID", 0);
                if (newGradeId != 0) {
                    userInfo.setGrade(newGradeId);
                    DataAccessDao.getInstance().saveUserInfo(userInfo);
                }

                String newGrade = intent.getStringExtra("NEW_GRADE");
                if(!TextUtils.isEmpty(newGrade)) {
                    gradeView.setText(newGrade);
                }
            }
        }

        if (REQUEST_PHONE == requestCode) {
            // No extras are read for the phone; the label is refreshed from the in-memory
            // userInfo.
            updatePhoneText();
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }



    /**
     * Each row opens its editor with the request code that onActivityResult matches; the account
     * row copies the user id to the clipboard only when a user is loaded.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.layout_userhead:
                Intent headEdit = new Intent(InfoEditorActivity.this, HeadActivity.class);
                UIUtils.startLFTActivityForResult(this, headEdit, REQUEST_HEAD);
                break;
            case R.id.layout_nickname:
                Intent nickName = new Intent(InfoEditorActivity.this, InputNickNameActivity.class);
                UIUtils.startLFTActivityForResult(this, nickName, REQUEST_NICKNAME);
                break;
            case R.id.layout_grade:
                SelectGradeActivity.startForResult(this, REQUEST_GRADE, true);
                break;
            case R.id.layout_phone:
                UIUtils.startLFTActivityForResult(this, new Intent(this, BindMobileActivity.class), REQUEST_PHONE);
                break;
            case R.id.layout_account:
                if (userInfo != null) {
                    AppUtils.copyToClipboard(this, userInfo.getId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_editor);
        
        // initViews must run after setContentView because it looks up views by id.
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Collects school stage, grade and subject for a feedback question and uploads them with the
 * question image. initView restores the three choices from shared preferences and wires one popup
 * list, whose selection is routed by currentArrow to the matching field and saved again. onClick,
 * which the host activity calls, opens the popup for a row or submits. submitForm builds request
 * bodies for the presenter, whose result reaches onSubmitResult; that call swaps in a success
 * panel and sets submitted, after which the button and back both leave.
 */
package com.renrevex.paita.feedback.info;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.renrevex.paita.feedback.TopicIndexActivity;
import com.prinotix.data.BaseBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.PopListUtil;
import com.prinotix.turn.util.RotateAnimator;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 填写年级信息
 */
public class TopicUserFragment extends BaseMVPFrameFragment<TopicUserPresenterImpl, TopicUserModelImpl> implements TopicUserContract.View2 {

    public static final String SCHOOL_KEY = "FB_SCHOOL";
    public static final String GRADE_KEY = "FB_GRADE";
    public static final String SUBJECT_KEY = "FB_SUBJECT";

    private View schoolRow;
    private View gradeRow;
    private View subjectRow;
    /**
     * Arrow of the row whose popup was opened last; the selection callback switches on its id to
     * pick the field to fill, and the dismiss listener rotates it back.
     */
    private ImageView currentArrow;
    private ImageView schoolArrow;
    private ImageView gradeArrow;
    private ImageView subjectArrow;

    private TextView schoolText;
    private TextView gradeText;
    private TextView subjectText;
    private TextView submitText;
    private TextView hintText;
    private ImageView hintImage;
    private LinearLayout userInfoLayout;
    private RelativeLayout statusLayout;

    private PopListUtil popList;

    /**
     * Cached choices, restored from preferences in initView; all three must be non-empty before a
     * submission is built.
     */
    private String school;
    private String grade;
    private String subject;
    private String imagePath;

    public final String[] grades = new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级"};
    private final String[] subjects = new String[]{"数学", "物理", "化学", "语文", "英语"};
    private final String[] stages = new String[]{"小学", "初中"};

    private List<String> options = new ArrayList<>();
    /**
     * Set only in showSubmitSuccess and never cleared here, so one fragment instance submits at
     * most once.
     */
    private boolean submitted = false;
    private Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the popup list and for leaving the screen after a submission.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_topic_user_info, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        View contentView = getContentView();
        schoolRow = contentView.findViewById(R.id.rv_school);
        gradeRow = contentView.findViewById(R.id.rv_grade);
        subjectRow = contentView.findViewById(R.id.rv_subject);

        schoolArrow = (ImageView) contentView.findViewById(R.id.iv_school);
        gradeArrow = (ImageView) contentView.findViewById(R.id.iv_grade);
        subjectArrow = (ImageView) contentView.findViewById(R.id.iv_subject);
        hintImage = (ImageView) contentView.findViewById(R.id.iv_topic_hint);

        schoolText = (TextView) contentView.findViewById(R.id.tv_school);
        gradeText = (TextView) contentView.findViewById(R.id.tv_grade);
        subjectText = (TextView) contentView.findViewById(R.id.tv_subject);
        submitText = (TextView) contentView.findViewById(R.id.tv_submit);
        hintText = (TextView) contentView.findViewById(R.id.tv_topic_info);

        statusLayout = (RelativeLayout) contentView.findViewById(R.id.rl_status);
        userInfoLayout = (LinearLayout) contentView.findViewById(R.id.lin_user_info);

        // Choices saved on an earlier visit are shown again; an empty value leaves the layout's
        // own text in place.
        SharePreUtils prefs = SharePreUtils.SELF;
        school = prefs.getString(SCHOOL_KEY);
        grade = prefs.getString(GRADE_KEY);
        subject = prefs.getString(SUBJECT_KEY);
        if(!TextUtils.isEmpty(school)){
            schoolText.setText(school);
        }
        if(!TextUtils.isEmpty(grade)){
            gradeText.setText(grade);
        }
        if(!TextUtils.isEmpty(subject)){
            subjectText.setText(subject);
        }

        popList = new PopListUtil(activity);
        popList.setCallback(new PopListUtil.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, String name) {
                // Each branch updates the label, the cached field and the preference together, so
                // the choice persists across visits.
                switch (currentArrow.getId()) {
                    case R.id.iv_school:
                        schoolText.setText(name);
                        school = name;
                        SharePreUtils.SELF.putString(SCHOOL_KEY, name);
                        break;
                    case R.id.iv_grade:
                        gradeText.setText(name);
                        grade = name;
                        SharePreUtils.SELF.putString(GRADE_KEY, name);
                        break;
                    case R.id.iv_subject:
                        subjectText.setText(name);
                        subject = name;
                        SharePreUtils.SELF.putString(SUBJECT_KEY, name);
                        break;
                }
            }
        });
        popList.setOnDismissListener3(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowUp(currentArrow);
            }
        });
    }

    public void onClick(View view) {
        // Copies the list first because after an earlier click it is a fixed-size Arrays.asList
        // view, on which clear would throw UnsupportedOperationException.
        options = new ArrayList<>(options);
        switch (view.getId()) {
            case R.id.rv_school:
                options.clear();
                options = Arrays.asList(stages);
                popList.showSubjects(options);
                currentArrow = schoolArrow;
                expandOptions(schoolRow, currentArrow);
                break;
            case R.id.rv_grade:
                options.clear();
                options = Arrays.asList(grades);
                popList.showSubjects(options);
                popList.showAt(gradeRow);
                currentArrow = gradeArrow;
                expandOptions(gradeRow, currentArrow);
                break;
            case R.id.rv_subject:
                options.clear();
                options = Arrays.asList(subjects);
                popList.showSubjects(options);
                currentArrow = subjectArrow;
                expandOptions(subjectRow, currentArrow);
                break;
            case R.id.tv_submit:
                submitForm();
                break;
        }
    }

    /**
     * Turns the row's arrow from 0 to 90 degrees and shows the popup at the row; rotateArrowUp
     * undoes the turn when the popup is dismissed.
     */
    private void expandOptions(View row, ImageView arrow) {
        RotateAnimator.rotate(arrow, 0.0f, 90.0f);
        popList.showAt(row);
    }

    private void rotateArrowUp(ImageView arrow) {
        RotateAnimator.rotate(arrow, 90.0f, 0.0f);
    }

    /**
     * Before a success this validates and submits; afterwards the button reads 确定 and calls the
     * activity's back, which exits because onBackPressed here then returns true.
     */
    private void submitForm() {
        if(!submitted) {
            Bundle arg = getArguments();
            if (arg != null) {
                // The path comes from the arguments that TopicIndexActivity.switchFragment set
                // when this fragment was last shown.
                imagePath = arg.getString(TopicIndexActivity.KEY_IMAGE_PATH);
            }
            // Any empty choice shows the tip toast and sends nothing.
            if (TextUtils.isEmpty(school) || TextUtils.isEmpty(grade) || TextUtils.isEmpty(subject)) {
                ToastMgr.builder.show(getString(R.string.dxh_topic_user_tip));
                return;
            }

            // Created with a null media type, so these parts carry plain string bytes and no
            // content type.
            RequestBody scBody = RequestBody.create(null, school);
            RequestBody grBody = RequestBody.create(null, grade);
            RequestBody subBody = RequestBody.create(null, subject);
            RequestBody strQANBody = null;
            MultipartBody.Part body = null;
            // With an empty image path no request is sent and no message is shown.
            if (!TextUtils.isEmpty(imagePath)) {
                if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                    strQANBody = RequestBody.create(null, imagePath);
                } else {
                    File file = new File(imagePath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
                    body = MultipartBody.Part.createFormData("image", file.getAbsolutePath(), requestFile);
                }
                mPresenter.requestSubmit(scBody, grBody, subBody, strQANBody, body);
            }
        }else{
            activity.onBackPressed();
        }
    }

    @Override
    public void onSubmitResult(BaseBean data) {
        // A null result is ignored. A non-empty server message is shown under a bold blue heading,
        // rendered as HTML; otherwise the default tip string is shown.
        if(data != null) {
            if (!TextUtils.isEmpty(data.getMessage())) {
                String message = "<font color=\"#1b87f8\"><b>提交成功!</b></font><br><br>" + data.getMessage();
                showSubmitSuccess(message, R.drawable.ic_topic_success);
            }else{
                showSubmitSuccess(getString(R.string.dxh_topic_submit_tip), R.drawable.ic_topic_success);
            }
        }
    }

    /**
     * Hides the form, shows the status panel with the given icon and HTML text, retitles the
     * toolbar and button, then marks the form submitted.
     */
    private void showSubmitSuccess(String text, int iconId){
        userInfoLayout.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        hintImage.setBackgroundResource(iconId);
        hintText.setText(Html.fromHtml(text));
        getToolBarManager().setCenterText("提交成功");
        submitText.setText("确定");

        submitted = true;
    }

    public boolean onBackPressed() {
        if (submitted) {
            return true;
        }
        return false;
    }
}

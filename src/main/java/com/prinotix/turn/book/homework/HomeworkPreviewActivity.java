/*
 * Loads the preview of one homework, picked by the HOMEWORK_ID intent extra. It shows the preview
 * fragment when the submit status is 0, and otherwise the completed-homework fragment, in
 * book_index_frame with the bean and id as arguments. An unsuccessful response, an error or a user
 * cancel shows a tappable hint that reloads. A successful BaseBean event also reloads and sets
 * RESULT_OK with SUBMIT_STATUS 1 for the caller. initListener uses lin_empty_hint and
 * tv_empty_hint, so initView must run before it.
 */
package com.prinotix.turn.book.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HomeworkPreviewBean;
import com.prinotix.turn.R;
import com.prinotix.turn.book.homework.completedhomework.CompletedHomeworkFragment;
import com.prinotix.turn.book.homework.homeworkpreview.HomeworkPreviewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业预览
 *
 */

public class HomeworkPreviewActivity extends BaseActivity {

    /**
     * Key under which the fetched bean is put into the fragment's arguments.
     */
    public static final String BEAN_KEY = "HomeworkPreviewBean";
    
    private HomeworkPreviewFragment previewFragment;
    private CompletedHomeworkFragment completedFragment;
    private LinearLayout lin_empty_hint;
    private TextView tv_empty_hint;
    /**
     * Stays -1 when the intent has no HOMEWORK_ID, and that value is still sent in the request.
     */
    private int homeworkId = -1;

    /**
     * Shows the hint with the generic error text. Tapping the hint retries through initListener.
     */
    private void showError() {
        lin_empty_hint.setVisibility(View.VISIBLE);
        tv_empty_hint.setText(getString(R.string.dxh_error_hint));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_main_index);
    }

    /**
     * The arguments are set after commit(). This works because commit only schedules the
     * transaction, so the fragment is not yet attached when they are set.
     */
    private void showFragment(Fragment fragment, HomeworkPreviewBean bean) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.book_index_frame, fragment);
        transaction.commit();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN_KEY, bean);
        bundle.putInt("HOMEWORK_ID", this.homeworkId);
        fragment.setArguments(bundle);
    }

    /**
     * 处理eventbus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrend(BaseBean listBean) {
        // Any BaseBean posted with success reloads the preview, so a newly submitted homework
        // switches to the completed fragment. The result tells the caller a submission happened.
        if (listBean != null && listBean.getSuccess()) {
            initListener();
            Intent intent = new Intent();
            intent.putExtra("SUBMIT_STATUS", 1);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void initData() {
        homeworkId = getIntent().getIntExtra("HOMEWORK_ID", -1);
    }

    @Override
    public void initListener() {
        // Each call sends a new request and shows a LoadingDialog2 while it runs. Each successful
        // response replaces the fragment shown in the frame.
        HttpRequestManger.getInstance().getDeliveryApis().getHomeworkPreviewList(homeworkId)
                .compose(RxSchedulerHelper.<HomeworkPreviewBean>cacheIoMain())
                .subscribe(new ProgressSubscriber<HomeworkPreviewBean>(new LoadingDialog2(this)) {
                    @Override
                    public void onNext(HomeworkPreviewBean previewBean) {
                        if (previewBean != null && previewBean.isSuccess()) {
                            lin_empty_hint.setVisibility(View.GONE);
                            if (previewBean.getHomework() != null) {
                                // Only status 0 counts as not submitted; any other value shows the
                                // completed view.
                                if (previewBean.getHomework().getSubmitStatus() == 0) {
                                    //未提交作业
                                    previewFragment = new HomeworkPreviewFragment();
                                    showFragment(previewFragment, previewBean);
                                } else {
                                    //已提交作业
                                    completedFragment = new CompletedHomeworkFragment();
                                    showFragment(completedFragment, previewBean);
                                }
                            }
                            // When the homework is null, the question list must be non-null. If
                            // there is no homework but there are questions, no fragment is shown
                            // and the hint stays hidden.
                            if (previewBean.getHomework() == null && previewBean.getQuestion().isEmpty()) {
                                lin_empty_hint.setVisibility(View.VISIBLE);
                                tv_empty_hint.setText(getString(R.string.no_honmework));
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }

                    // Cancelling the load shows the error hint, which leaves the tap-to-retry path
                    // open.
                    @Override
                    public void onUserCancel() {
                        showError();
                    }
                });
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText(getString(R.string.dxh_homework));
        lin_empty_hint = (LinearLayout) findViewById(R.id.lin_empty_hint);
        tv_empty_hint = (TextView) findViewById(R.id.tv_empty_hint);
        lin_empty_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });
    }


}

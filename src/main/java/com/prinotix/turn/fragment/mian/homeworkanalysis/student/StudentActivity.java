/*
 * Shows the signed-in user's students as a list and lets the user pick one. The choice is stored
 * in shared preferences under studentId, and an event keyed by HomeworkAnalysisFragment's class
 * name is posted before the screen closes. initView builds the list and its empty view.
 * initListener asks the presenter for students by the user's phone, and the result comes back
 * through showStudentList, showError or showUserCancel. Tapping a row with a nonzero id sends the
 * student's phone to selectStudent2, and onSelectResult completes the pick. selectedStudent
 * carries the tapped row from the tap to that reply.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.student;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Common;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.StudentBean;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.dto.UserInfoBean;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.homeworkanalysis.HomeworkAnalysisFragment;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.List;

/**
 * 学生列表Activity
 */
public class StudentActivity extends BaseMVPFrameActivity<StudentPresenterImpl, StudentModelImpl>
        implements StudentContract.StudentView {

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private StudentAdapter adapter;
    /**
     * Set on every tap before the selection request goes out; onSelectResult reads it to build the
     * event text and does nothing while it is null.
     */
    private StudentBean.ResultBean selectedStudent;

    private void initAdapter() {
        // The null check keeps repeated calls from creating and attaching a second adapter.
        if (adapter == null) {
            this.adapter = new StudentAdapter(R.layout.item_student);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    StudentBean.ResultBean resultBean = (StudentBean.ResultBean) adapter.getItem(position);
                    if (resultBean != null) {
                        selectedStudent = resultBean;
                        // Only rows with a nonzero id go to the server. A zero id stores an empty
                        // studentId, posts an event with empty text, and closes at once without a
                        // request.
                        if (resultBean.getId() != 0) {
                            mPresenter.selectStudent2(resultBean.getStudentPhone());
                        } else {
                            SharePreUtils.SELF.putString("studentId", "");
                            ToastMgr.builder.show("已选择");
                            //发送消息
                            EventBusUtils.post(new Entity<>(new Common(HomeworkAnalysisFragment.class.getName(), "")));
                            finish();
                        }

                    }
                }
            });
        }
    }

    private class StudentAdapter extends BaseQuickAdapter<StudentBean.ResultBean, BaseViewHolder> {

        private StudentAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentBean.ResultBean item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, item.getParentPhone());
            helper.setText(R.id.tv_time, item.getPhotographTime());
        }
    }

    @Override
    public void onSelectResult(UserInfoBean userInfoBean) {
        // A null reply or one with isSuccess false leaves the screen open with no message, so the
        // user can tap again.
        if (ObjectUtils.isNotEmpty(userInfoBean) && userInfoBean.isSuccess()) {
            if (ObjectUtils.isNotEmpty(selectedStudent)) {
                String openId = userInfoBean.getOpenId();
                // The stored studentId is the openId from the server reply, not the row's own id.
                SharePreUtils.SELF.putString("studentId", openId);
                // The event text below is the name, a hyphen and the phone masked by
                // UIUtils.hideUserPhoneNo. %1s and %2s only set minimum widths of 1 and 2, so a
                // name "Li" gives "Li-" followed by the masked phone, with no padding.
                ToastMgr.builder.show("已选择");

                //发送消息
                EventBusUtils.post(new Entity<>(new Common(HomeworkAnalysisFragment.class.getName(),
                        String.format("%1s-%2s", selectedStudent.getName(),
                                UIUtils.hideUserPhoneNo(selectedStudent.getStudentPhone())))));

                finish();
            }
        }
    }

    @Override
    public void showStudentList(StudentBean studentBean) {
        if (studentBean != null) {
            if (studentBean.isSuccess()) {
                List<StudentBean.ResultBean> list = studentBean.getResult();
                // A null list leaves the view as it was. An empty list shows a text-only message
                // with the image hidden, and the HTML-style break splits it over two lines.
                if (list != null) {
                    if (!list.isEmpty()) {
                        emptyView.isShowEmptyView(false);
                        adapter.setNewData(list);
                    } else {
                        emptyView.isShowEmptyView(true).isShowIamge(false).setNoMessageText("请在PC端网页进入<br>星辰服务中心直通车录入学生");
                    }
                }
            } else {
                // A reply with isSuccess false shows the error state; a null bean changes nothing.
                emptyView.isShowEmptyView(true).showError();
            }
        }
    }

    @Override
    public void showUserCancel() {
        emptyView.isShowEmptyView(true).setNoMessageText(getString(R.string.dxh_usercancel_hint));
    }

    @Override
    public void showError() {
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student;
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("学生管理");
    }

    @Override
    public void initListener() {
        UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
        // Also rerun by the empty view's retry click, so each retry requests the list again by the
        // cached user's phone.
        mPresenter.loadStudentList(userInfo.getPhone());
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyView = new EmptyView(this, recyclerView);
        // Retry simply reruns initListener, reloading the whole list.
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });

        // initAdapter attaches emptyView, so it must run after emptyView is created above.
        initAdapter();
    }
}

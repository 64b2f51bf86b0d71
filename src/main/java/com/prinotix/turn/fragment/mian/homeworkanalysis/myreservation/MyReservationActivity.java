/*
 * Lists the user's appointments in a vertical list. initView sets up the recycler, an EmptyView
 * that serves as both the empty display and the error display, and the adapter. initListener asks
 * the presenter for the list, and the presenter's callbacks end in showAppointments, showLoadError
 * or showUserCancel. Tapping the empty view reruns initListener, which is how a failed or
 * cancelled load is retried.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.myreservation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.AppointmentBean;
import com.prinotix.turn.R;
import com.prinotix.turn.view.EmptyView;

import java.util.List;

public class MyReservationActivity extends BaseMVPFrameActivity<MyReservationPresenter, MyReservationModel>
        implements MyReservationContract.View2 {
    private RecyclerView recyclerView;
    private ReservationAdapter adapter; // 预约列表的适配器
    private EmptyView emptyView; //空布局以及错误布局显示

    /**
     * The null check keeps a repeated call from replacing the adapter; the empty view is attached
     * after the adapter is set on the recycler.
     */
    private void setupAdapter(){
        if(adapter == null){
            adapter = new ReservationAdapter(R.layout.item_appointment);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showUserCancel() {
        emptyView.isShowEmptyView(true).setNoMessageText(getString(R.string.dxh_usercancel_hint));
    }

    @Override
    public void showLoadError() {
        emptyView.isShowEmptyView(true).showError();
    }

    private class ReservationAdapter extends BaseQuickAdapter<AppointmentBean.ResultBean, BaseViewHolder>{

        private ReservationAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppointmentBean.ResultBean item) {
            helper.setText(R.id.tv_date, item.getOrderTime());
            helper.setText(R.id.tv_subject, item.getSubjectName());
            // The page count is joined with an empty string so it reaches setText as text.
            helper.setText(R.id.tv_page, item.getAnalysisPage() + "");
            helper.setText(R.id.tv_price,  String.format("", item.getPrice()));
            helper.setText(R.id.tv_status, item.getStatus() >= 3 ? "" : "");


        }
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("");
    }

    @Override
    public void initListener() {
        mPresenter.loadAppointments();
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = new EmptyView(this, recyclerView);
        // The retry goes through the same load path as the first load and reuses the existing
        // adapter.
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initListener();
            }
        });
        setupAdapter();
    }

    @Override
    public void showAppointments(AppointmentBean res) {
        // A null response changes nothing on screen.
        if(res == null) return;
        if(res.isSuccess()){
            //获取到了 当前状态的数据
            List<AppointmentBean.ResultBean> result = res.getResult();
            // A null result list also leaves the screen unchanged, while an empty list shows the
            // prompt to book a teacher's check-up.
            if(result != null){
                if(!result.isEmpty()){
                    emptyView.isShowEmptyView(false);
                    adapter.setNewData(result);
                }else{
                    emptyView.isShowEmptyView(true).setNoMessageText("赶紧去预约老师学情体检吧。");
                }
            }
        }else{
            // An unsuccessful response uses the same error display as a failed request, so tapping
            // it retries in the same way.
            emptyView.isShowEmptyView(true).showError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_rv_normal;
    }
}

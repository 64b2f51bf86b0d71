/*
 * Shows the current user's subjects as a three-column grid with pull-to-refresh, and opens a
 * subject's detail screen on tap. Loads go through mPresenter.loadSubjects with the stored user's
 * qid. They are started by pull-to-refresh, by lazyLoad when a qid exists, and by EventBus lamp
 * events. Results come back through showSubjects and failures through finishRefresh. activity is
 * set in onCreate and must exist before initView, and initView must run before initListener or any
 * callback that touches refreshHelper or recyclerView.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.subject;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.SubjectBean;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.subject.info.SubjectInfoActivity;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaltavan.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectFragment extends BaseMVPFrameFragment<SubjectPresenterImpl, SubjectModelImpl> implements SubjectContract.SubjectView {

    private Activity activity;
    private SubjectAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshListView refreshHelper;
    private SmartRefreshLayout refreshLayout;
    /**
     * Column count of the GridLayoutManager, so with 3 the items fill rows of three.
     */
    private int spanCount = 3;
    /**
     * Subject id and name pairs rebuilt in showSubjects and passed whole to SubjectInfoActivity on
     * click, so it holds the last non-empty result.
     */
    private ArrayList<Entity> subjects = new ArrayList<>();


    public static SubjectFragment newInstance() {
        SubjectFragment fragment = new SubjectFragment();
        return fragment;
    }

    @Override
    public void finishRefresh() {
        // The presenter calls this when a load fails, so the refresh indicator stops even though
        // showSubjects never runs.
        refreshHelper.finishAll();
    }

    @Override
    public void initListener() {
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView v) {
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                // Each refresh rereads the user info, so a changed qid is used on the next pull.
                mPresenter.loadSubjects(userInfo.getQid());
            }

            @Override
            public void onLoadMore(ListRefreshView v) {

            }
        });
    }

    @Override
    public void initView() {
        View parentView = getContentView();
        refreshLayout = parentView.findViewById(R.id.refreshLayout);
        recyclerView = parentView.findViewById(R.id.rv_comm);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dp2px(activity, 8.0F), DisplayUtils.dp2px(activity, 15.0F)));
        // refreshHelper wraps both views, so it is built only after both are found; initAdapter
        // then relies on recyclerView being set.
        refreshHelper = new RefreshListView(refreshLayout, recyclerView, true, false);
        initAdapter();
    }

    @Override
    public void lazyLoad() {
        // With no stored qid, no automatic refresh starts.
        if (ObjectUtils.isNotEmpty(DataAccessDao.getInstance().getUserInfo().getQid())) {
            refreshHelper.autoRefresh();
        }
    }

    public void initAdapter() {
        // The guard keeps the same adapter and click listener when the view is rebuilt; the new
        // list gets it each time.
        if (adapter == null) {
            adapter = new SubjectAdapter(R.layout.item_lamp_subject);
            // The clicked item's subject id and name, plus the full subjects list, go to the
            // detail screen.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                SubjectBean subjectBean = (SubjectBean) adapter.getItem(position);
                SubjectInfoActivity.launch(activity, subjectBean.getSubject(), subjectBean.getSubjectName(), subjects);
            });
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Called once here and once in onDestroy, matching the fragment's lifetime rather than its
        // view's.
        EventBusUtils.toggleRegister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreateView, and initView later finds refreshLayout and
        // rv_comm inside getContentView().
        setContentView(R.layout.comm_sm_rv, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBusUtils.toggleRegister(this);
        super.onDestroy();
    }

    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLamp(Entity<String> entity) {
        // Only two info values act: lamp_mes forwards its JSON payload, lamp_homework reloads
        // directly, and any other info is ignored.
        if (ObjectUtils.isNotEmpty(entity)) {
            String info = entity.getInfo();
            if (info.equals("lamp_mes")) {
                String data = entity.getData();
                handleLampMessage(data);
            } else if (info.equals("lamp_homework")) {
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                mPresenter.loadSubjects(userInfo.getQid());
            }
        }
    }

    /**
     * 处理灵犀消息
     *
     * @param mes
     */
    public void handleLampMessage(String mes) {
        try {
            // Malformed JSON, or a missing type, count or imgUrl key, throws JSONException before
            // loadSubjects, so that message triggers no reload.
            JSONObject jsonObject = new JSONObject(mes);
            String type = jsonObject.getString("type");
            if (type.equals("lamp-photograph-homework")) {
                int count = jsonObject.getInt("count");
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                mPresenter.loadSubjects(userInfo.getQid());
            } else if (type.contains("lamp-photograph-file")) {
                String img = jsonObject.getString("imgUrl");
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                mPresenter.loadSubjects(userInfo.getQid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSubjects(List<SubjectBean> list) {
        // Stops the indicator before the empty check, so an empty or null result ends the refresh
        // but keeps the previous grid and subjects.
        refreshHelper.finishAll();
        if (ObjectUtils.isNotEmpty(list)) {
            subjects.clear();
            for (SubjectBean subjectBean : list) {
                subjects.add(new Entity(subjectBean.getSubject(), subjectBean.getSubjectName()));
            }
            adapter.setNewData(list);
        }
    }

    /**
     * RecyclerView GridLayoutManager的间隔类
     */

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpacing;
        private int verticalSpacing;

        /**
         * @param horizontalSpacing 每个item横向间隔
         * @param verticalSpacing   每个item纵向间隔
         */

        public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets the spacing on both sides, so with 8dp, neighbours sit 16dp apart and
            // the edge items have 8dp margins.
            outRect.left = outRect.right = horizontalSpacing;
        }
    }

    public class SubjectAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {

        public SubjectAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubjectBean item) {
            ImageView imageView = helper.getView(R.id.iv_subject_pic);
            ImageLoaderUitls.displayImage(item.getBgImg(), imageView);
            helper.setText(R.id.tv_subject, item.getSubjectName());
            // Zero shows a fixed placeholder text, and any other count fills the %d template, so 5
            // renders as 5张作业.
            helper.setText(R.id.tv_num, item.getCount() == 0 ? "暂无作业" : String.format("%d张作业", item.getCount()));
        }
    }
}

/*
 * Loads the wrong-question classification from the server and lists one row per subject. initLoad
 * fires the first request. The hint text, shown when the answer is empty or the request fails,
 * also works as a retry through onClick. Tapping a subject opens SubjectCorrectActivity with
 * source type 0 and the tapped ListBean under the two public extra keys.
 */
package com.prinotix.turn.ui.correct.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.WrongTitleClassifyBean;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.correct.subject.SubjectCorrectActivity;
import com.prinotix.turn.util.ObjectUtils;

/**
 * 错题本：按学科分类的错题，点学科打开该学科的错题列表
 */
public class CorrectIndexActivity extends BaseActivity {

    /** 错题来源类型（int） **/
    public static final String EXTRA_CORR_TYPE = "EXTRA_CORR_TYPE";
    /** 学科分类（WrongTitleClassifyBean.ListBean） **/
    public static final String EXTRA_CORR_SUBJECT_BEAN = "EXTRA_CORR_SUBJECT_BEAN";

    private RecyclerView recyclerView;
    private TextView hintText;
    /**
     * Created in initView, so initLoad and later reloads depend on initView having run first.
     */
    private SubjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_index);
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText("错题本");
        recyclerView = (RecyclerView) findViewById(R.id.rv_correct_subject);
        hintText = (TextView) findViewById(R.id.tv_correct_hint);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectAdapter(R.layout.item_correct_subject);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WrongTitleClassifyBean.ListBean item = (WrongTitleClassifyBean.ListBean) adapter.getItem(position);
                // A tap is ignored when no item comes back for the position.
                if (item != null) {
                    Intent intent = new Intent(CorrectIndexActivity.this, SubjectCorrectActivity.class);
                    // This screen always sends 0 as the source type.
                    intent.putExtra(EXTRA_CORR_TYPE, 0);
                    intent.putExtra(EXTRA_CORR_SUBJECT_BEAN, item);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initLoad() {
        loadClassify();
    }

    /**
     * Used for both the first load and each retry; the answer updates either the adapter or the
     * hint.
     */
    private void loadClassify() {
        HttpRequestManger.getInstance().getDXHApis().getWrongTitleClassify()
                .compose(RxSchedulerHelper.<WrongTitleClassifyBean>cacheIoMain())
                .subscribe(new ProgressSubscriber<WrongTitleClassifyBean>(getLftProgressDlg()) {
                    @Override
                    public void onNext(WrongTitleClassifyBean bean) {
                        // The rows are replaced only for a successful answer with a non-empty
                        // list; otherwise the adapter keeps its earlier rows, but the list view is
                        // hidden.
                        boolean hasSubjects = bean != null && bean.isSuccess() && ObjectUtils.isNotEmpty(bean.getList());
                        if (hasSubjects) {
                            adapter.setNewData(bean.getList());
                        }
                        // The hint shows exactly when hasSubjects is false.
                        showHint(!hasSubjects, "还没有错题，查题时可以把题目加入错题本");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The subscriber's own error handling runs before the error hint is shown.
                        super.onError(e);
                        showHint(true, getString(R.string.dxh_error_hint));
                    }
                });
    }

    /**
     * Exactly one of the hint and the list is visible after each call.
     */
    private void showHint(boolean show, String text) {
        hintText.setText(text);
        hintText.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void onClick(View view) {
        // Only the hint view triggers a reload.
        if (view.getId() == R.id.tv_correct_hint) {
            loadClassify();
        }
    }

    /**
     * A static adapter that binds just the subject name of each classification row.
     */
    private static class SubjectAdapter extends BaseQuickAdapter<WrongTitleClassifyBean.ListBean, BaseViewHolder> {

        SubjectAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WrongTitleClassifyBean.ListBean item) {
            helper.setText(R.id.tv_correct_subject, item.getSubject());
        }
    }
}

package com.prinotix.turn.fragment.mian.dxhlamp.homework.info.math;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.LampMathBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;

/**
 * 口算批改: the lamp's check of one homework page's oral arithmetic, the marked page and each sum.
 */
public class MathActivity extends BaseActivity {

    private static final String EXTRA_HOMEWORK_ID = "homeworkId";

    private long homeworkId;
    private ImageView pageImage;
    private TextView summaryText;
    private BaseQuickAdapter<LampMathBean.QuestBean, BaseViewHolder> adapter;

    public static void start(Context context, long homeworkId) {
        Intent intent = new Intent(context, MathActivity.class);
        intent.putExtra(EXTRA_HOMEWORK_ID, homeworkId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lamp_math);
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("口算批改");
        homeworkId = getIntent().getLongExtra(EXTRA_HOMEWORK_ID, 0);
    }

    @Override
    public void initView() {
        pageImage = findViewById(R.id.iv_photo);
        summaryText = findViewById(R.id.tv_math_summary);
        RecyclerView recyclerView = findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<LampMathBean.QuestBean, BaseViewHolder>(R.layout.item_lamp_math) {
            @Override
            protected void convert(BaseViewHolder helper, LampMathBean.QuestBean item) {
                helper.setText(R.id.tv_quest, item.getQuest() + " = " + item.getAnswer())
                        .setText(R.id.tv_result, item.isRight() ? "\u2714" : "\u2718")
                        .setTextColor(R.id.tv_result, item.isRight() ? Color.parseColor("#2DB84D") : Color.parseColor("#F23A3A"));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initLoad() {
        HttpRequestManger.getInstance().getLampApi().math(homeworkId)
                .compose(RxSchedulerHelper.<LampMathBean>ioMainResponse())
                .subscribe(new ProgressSubscriber<LampMathBean>(getLftProgressDlg()) {
                    @Override
                    public void onNext(LampMathBean math) {
                        showMath(math);
                    }
                });
    }

    private void showMath(LampMathBean math) {
        if (math == null) {
            summaryText.setText("暂无口算批改");
            return;
        }
        ImageLoaderUitls.displayImage(math.getImage(), pageImage);
        summaryText.setText(String.format("共%d题，答对%d题，答错%d题",
                math.getRightCount() + math.getWrongCount(), math.getRightCount(), math.getWrongCount()));
        if (ObjectUtils.isNotEmpty(math.getList())) {
            adapter.setNewData(math.getList());
        }
    }
}

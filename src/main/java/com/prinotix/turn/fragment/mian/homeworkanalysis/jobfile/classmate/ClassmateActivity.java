/*
 * Shows one classmate's reference homework for a homework id. initData reads the id from the
 * intent, and initListener asks the presenter to load it. showReference then fills in the photo,
 * the handwriting flag, the service-center teacher, the analysis time, the knowledge points and a
 * four-column grid of corrected questions. initView binds every view and the adapter that
 * showReference writes to, so it must have run before any result arrives. Tapping the photo opens
 * a preview of the same image.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile.classmate;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.ReferenceBean;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.HVScrollView;

import java.util.List;

public class ClassmateActivity extends BaseMVPFrameActivity<ClassmatePresenter, ClassmateModel>
        implements ClassmateContract.View2 {

    private RecyclerView questRecycler;
    private QuestAdapter questAdapter;
    private HVScrollView scrollView; // 缩放控件
    private ImageView photoView;//照片
    private TextView notesView;//手写字标记view
    private TextView labelView; // 地区与热度信息
    private TextView dateView; // 日期

    private View analysisLayout;//分析布局
    private TextView teacherView;//分析教师
    private TextView analyzeDateView; //分析时间
    private TextView knowledgeCountView; //知识点数量
    private TextView knowledgeView; //知识点考查
    /**
     * Kept when the intent carries no KEY_HOMEWORK_ID extra; initData overwrites it otherwise.
     */
    private int homeworkId = 1;

    @Override
    public void showReference(ReferenceBean res) {
        // A null or unsuccessful response leaves the screen as it was and shows no error.
        if(res == null || !res.isSuccess()) return;
        final ReferenceBean.ResultBean result = res.getResult();
        if(result == null) return;
        //将数据 显示到view中
        int width = ScreenUtils.getScreenWidth(this);
        ImageLoaderUitls.displayImageFitWidth(this, result.getImage(), photoView, width);
        // result is final so the listener can capture it; the preview receives the same image
        // value under the key-images extra.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ClassmateActivity.this, ImgPreviewActivity.class);
                intent.putExtra("key-images", result.getImage());
                UIUtils.startLFTActivity(ClassmateActivity.this, intent);
            }
        });
        //判断是否有手写标记
        notesView.setVisibility(result.getHandwriting() == 1 ? View.VISIBLE : View.GONE);
        labelView.setText(String.format("", result.getRegion(), result.getHot()));
        dateView.setText(String.format("", result.getTime()));
        //显示分析区
        ReferenceBean.ResultBean.ServiceCenterBean ServiceCenterBean = result.getServiceCenter();
        // Without a service center, the teacher view keeps whatever text it held before.
        if(ServiceCenterBean != null){
            teacherView.setText(ServiceCenterBean.getName());
        }
        analyzeDateView.setText(result.getAnalysisTime());
        List<ReferenceBean.ResultBean.KnowledgePointsBean> knowledgePoints = result.getKnowledgePoints();
        StringBuilder sb = new StringBuilder();
        // For example, points named A and B give a count of 2 and the text A and B on two lines;
        // trim drops the trailing newline. A null or empty list leaves both views with their old
        // text.
        if(ObjectUtils.isNotEmpty(knowledgePoints)){
            knowledgeCountView.setText("" + knowledgePoints.size());
            for(ReferenceBean.ResultBean.KnowledgePointsBean KnowledgePointsBean : knowledgePoints){
                sb.append(KnowledgePointsBean.getName());
                sb.append("\n");
            }
            knowledgeView.setText(sb.toString().trim());
        }
        List<ReferenceBean.ResultBean.CorrectListBean> correctList = result.getCorrectList();
        // The whole analysis layout, including the teacher, date and knowledge views set above, is
        // shown only when there are corrected questions; an empty or missing list hides it.
        if(ObjectUtils.isNotEmpty(correctList)){
            questAdapter.setNewData(correctList);
            analysisLayout.setVisibility(View.VISIBLE);
        }else{
            analysisLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError() {

    }

    /**
     * Binds each corrected question to one item_quest cell, with its title written into tv_sign.
     */
    public class QuestAdapter extends BaseQuickAdapter<ReferenceBean.ResultBean.CorrectListBean, BaseViewHolder>{

        private QuestAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReferenceBean.ResultBean.CorrectListBean item) {
            helper.setText(R.id.tv_title, String.format("", item.getQuestNum()));
            helper.setText(R.id.tv_sign, item.getTitle());

        }
    }

    @Override
    public void initData() {
        homeworkId = getIntent().getIntExtra("KEY_HOMEWORK_ID", homeworkId);
        getToolBarManager().setCenterText("同学作业参考");
    }

    @Override
    public void initListener() {
        //拉取数据
        mPresenter.loadReference(homeworkId);
    }

    @Override
    public void initView() {
        scrollView = (HVScrollView) findViewById(R.id.scrollView);
        photoView =  (ImageView) findViewById(R.id.iv_photo);
        analysisLayout = findViewById(R.id.lay_fx);
        notesView = (TextView) findViewById(R.id.tv_notes);
        labelView = (TextView) findViewById(R.id.tv_lable);
        dateView = (TextView) findViewById(R.id.tv_date);
        // These views are looked up inside analysisLayout, so they must be part of that sub-layout
        // for the lookups to find them.
        teacherView = (TextView) analysisLayout.findViewById(R.id.tv_teacher);
        analyzeDateView = (TextView) analysisLayout.findViewById(R.id.tv_analyze_date);
        knowledgeCountView = (TextView) analysisLayout.findViewById(R.id.tv_knowledge_count);
        knowledgeView = (TextView) analysisLayout.findViewById(R.id.tv_knowledge);
        questRecycler = (RecyclerView) analysisLayout.findViewById(R.id.rv_list);
        // Corrected questions are laid out four to a row.
        questRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        questAdapter = new QuestAdapter(R.layout.item_quest);
        questRecycler.setAdapter(questAdapter);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reference;
    }

    public void onClick(View v) {
        v.getId();
    }
}

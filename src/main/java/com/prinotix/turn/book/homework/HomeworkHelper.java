/*
 * Builds in code the view for one homework entry from a HomeworkPreviewBean. It has a header with
 * the book cover, names, subject badge, teacher, send time and remarks, and a list with one row
 * per page that joins that page's question titles. For completed homework it adds an animated ring
 * that shows the correct rate. The nested adapter binds each HomeworkPageBean's title and subTitle
 * into an item_homework_page row. The method returns a new LinearLayout that wraps the inflated
 * item layout.
 */
package com.prinotix.turn.book.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.ScreenUtils;
import common.base.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.HomeworkPageBean;
import com.prinotix.data.dto.HomeworkPreviewBean;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ColorBlender;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.view.CircleBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业辅助类
 *
 */

public class HomeworkHelper {
    /**
     * Needs non-null question list, homework and remarks, since trim is called on the remarks.
     * When isCompleted is true it also needs a non-null analysis result.
     */
    public static View createItemView(final Context context, final HomeworkPreviewBean twoBean, boolean isCompleted) {
        List<HomeworkPageBean> list = new ArrayList<>();
        // 第一部分 固定位置
        LinearLayout linearLayout = new LinearLayout(context);
        // Inflating with a null parent drops the root's layout params, so explicit ones are given
        // when adding it: -1 is match parent width and -2 is wrap content height.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_homework_my, null);
        linearLayout.addView(itemView, new ViewGroup.LayoutParams(-1, -2));
        ImageView iv_ope_book = (ImageView) itemView.findViewById(R.id.iv_ope_book);
        TextView tv_book_name = (TextView) itemView.findViewById(R.id.tv_book_name);
        TextView tv_ope_grade = (TextView) itemView.findViewById(R.id.tv_ope_grade);
        TextView tv_book_subject = (TextView) itemView.findViewById(R.id.tv_book_subject);
        TextView tv_ope_date = (TextView) itemView.findViewById(R.id.tv_ope_date);

        TextView tv_my_page = (TextView) itemView.findViewById(R.id.tv_my_page);
        TextView tv_teacher_review = (TextView) itemView.findViewById(R.id.tv_teacher_review);
        LinearLayout lin_teacher_review = (LinearLayout) itemView.findViewById(R.id.lin_teacher_review);
        TextView tv_page_total = (TextView) itemView.findViewById(R.id.tv_page_total);

        RecyclerView rv_homework_que = (RecyclerView) itemView.findViewById(R.id.rv_homework_que);
        rv_homework_que.setLayoutManager(new LinearLayoutManager(context));
        // 页码 页标题
        for (int i = 0; i < twoBean.getQuestion().size(); i++) {
            List<HomeworkPreviewBean.QuestionBean.QuestionListBean> questionList = twoBean.getQuestion().get(i).getQuestionList();
            if (!questionList.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (HomeworkPreviewBean.QuestionBean.QuestionListBean questionBean : questionList) {
                    // A null title counts as empty, so titles null and "3" give "，3题".
                    stringBuilder.append(questionBean.getTitle() == null ? "" : questionBean.getTitle());
                    stringBuilder.append('，');
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }

                // If the page's only title is null or empty, the text is empty after the trailing
                // comma is removed, so no 题 is added and the row's subtitle is empty.
                if (stringBuilder.length() > 0 && !String.valueOf(stringBuilder.charAt(stringBuilder.length() - 1)).equals("题")) {
                    stringBuilder.append("题");
                }
                list.add(new HomeworkPageBean(twoBean.getQuestion().get(i).getPageLabel(), stringBuilder.toString()));
            }
        }

        rv_homework_que.setAdapter(new HomeworkPageAdapter(R.layout.item_homework_page, list));

        final HomeworkPreviewBean.HomeworkBean homeworkDTO = twoBean.getHomework();
        // The homework subtitle is shown twice, wrapped as a list heading here and on its own in
        // tv_my_page.
        tv_page_total.setText("题目列表(" + homeworkDTO.getSubtitle() + ")");
        tv_my_page.setText(homeworkDTO.getSubtitle());
        //作业名称
        tv_ope_grade.setText(homeworkDTO.getTitle());
        tv_book_subject.setText(homeworkDTO.getSubjectName());
        tv_book_name.setText(homeworkDTO.getName() + homeworkDTO.getGradeName() + homeworkDTO.getEditionName());

        GradientDrawable background = new GradientDrawable();
        // Without a subject colour the badge gets an empty GradientDrawable with no fill or
        // rounding. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (homeworkDTO.getSubjectColor() != null) {
            background.setColor(Color.parseColor(homeworkDTO.getSubjectColor())); //设置颜色
            background.setCornerRadius(DensityUtils.dp2px(context, 30.0F));
        }
        tv_book_subject.setBackgroundDrawable(background);
        tv_book_subject.setText(homeworkDTO.getSubjectName());
        tv_ope_date.setText(homeworkDTO.getTeacherName() + " " + homeworkDTO.getSendTime());
        // A blank remark hides the whole teacher review row. Otherwise the untrimmed text is
        // shown.
        if (TextUtils.isEmpty(homeworkDTO.getRemarks().trim())) {
            lin_teacher_review.setVisibility(View.GONE);
        } else {
            tv_teacher_review.setText(homeworkDTO.getRemarks());
        }

        // The cover is sized to a quarter of the screen width at a 3:4 ratio using integer
        // division. For example, 1080 px gives a width of 270 and a height of 360.
        int v = ScreenUtils.getScreenWidth(context);
        int width = v / 4;
        int height = width * 4 / 3;
        ViewGroup.LayoutParams layoutParams = iv_ope_book.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iv_ope_book.setLayoutParams(layoutParams);
        ImageLoaderUitls.displayImage(ImageUrlUtils.formatImageUrl(homeworkDTO.getBookCover(), 55), iv_ope_book);
        // Tapping the cover opens the raw cover URL in ImgPreviewActivity under "key-images", not
        // the formatted URL used for the thumbnail.
        iv_ope_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImgPreviewActivity.class);
                intent.putExtra("key-images", homeworkDTO.getBookCover());
                UIUtils.startLFTActivity(context, intent);
            }
        });

        LinearLayout lin_pros_view = (LinearLayout) itemView.findViewById(R.id.lin_pros_view);
        // 第一部分 end
        lin_pros_view.setVisibility(isCompleted ? View.VISIBLE : View.GONE);

        if (isCompleted) {
            // 第二部分 已完成的进度条
            CircleBarView circleView = (CircleBarView) itemView.findViewById(R.id.circle_view);
            final TextView textProgress = (TextView) itemView.findViewById(R.id.text_progress);
            TextView tv_hint = (TextView) itemView.findViewById(R.id.tv_hint);
            tv_hint.setText(twoBean.getAnalysisResult().getResultMessage());
            // 设置 中心百分比TextView
            circleView.setTextView(textProgress);
            // The correct rate is passed as a float. The ring writes its text into textProgress
            // through the listener set below.
            circleView.setProgressNum(500, (float) twoBean.getAnalysisResult().getCorrectRate());
            circleView.setOnAnimationListener(new CircleBarView.AnimationListener() {
                @Override
                public String formatProgress(float curr, float max, float drawingProgress) {

                    // The percentage is curr * max / drawingProgress * 100. For example, curr 0.5,
                    // max 100 and drawingProgress 100 give 50. The "0" pattern rounds to a whole
                    // number, so 49.6 is shown as "50%".
                    float p = (curr * max / drawingProgress * 100);
                    DecimalFormat decimalFormat = new DecimalFormat("0");
                    return decimalFormat.format(p) + "%";
                }

                @Override
                public void applyPaintColor(Paint paint, float curr, float max, float drawingProgress) {
                    // The ring colour is blended between dxh_red and blue_bg, with curr passed as
                    // the blend position.
                    int blendColor = new ColorBlender(context.getResources().getColor(R.color.dxh_red), context.getResources().getColor(R.color.blue_bg)).blend(curr);
                    paint.setColor(blendColor);
                }
            });
        } else {
            // Only pending homework gets a white background on the teacher block.
            LinearLayout Lin_teacher = (LinearLayout) itemView.findViewById(R.id.Lin_teacher);
            Lin_teacher.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return linearLayout;
    }

    /**
     * The constructor is private, so only HomeworkHelper creates this adapter, from the page list
     * built in createItemView.
     */
    public static class HomeworkPageAdapter extends BaseQuickAdapter<HomeworkPageBean, BaseViewHolder> {

        private HomeworkPageAdapter(int layoutResId, List<HomeworkPageBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeworkPageBean item) {
            helper.setText(R.id.tv_home_title, item.title);
            helper.setText(R.id.tv_home_sub_title, item.subTitle);
        }
    }

}

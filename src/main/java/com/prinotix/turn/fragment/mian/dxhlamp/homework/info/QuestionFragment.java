/*
 * Lists a homework's questions in a RecyclerView, letting the user reveal each answer image, open
 * a question's answer screen, and add it to or remove it from the wrong-question book. The list is
 * handed in through setQuestList and shown in lazyLoad. An empty list shows the view_question
 * layout instead. Item and child clicks record the tapped question and its position in
 * selectedQuest and selectedPosition. The network callback in toggleWrongQuestion and the
 * event-bus handler later read these to flip the question's wrong flag and redraw that single row.
 * The fragment registers with the event bus in onCreate and unregisters in onDestroy.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HomeworkDetail;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.homework.info.questionfd.QuestActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.view.TitleMenuPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionFragment extends BaseFragment {

  private HomeworkInfoActivity activity;

  /**
   * Starts empty so lazyLoad has a list to test. setQuestList stores the caller's reference as is,
   * without copying it.
   */
  private List<HomeworkDetail.QuestListBean> questList = new ArrayList<>();

  private View contentLayout;
  private EmptyView emptyView;
  private RecyclerView recyclerView;

  private QuestionAdapter adapter;

  private HomeworkDetail.QuestListBean selectedQuest;
  /**
   * -1 means no question has been tapped yet. Both click listeners set it before acting.
   */
  private int selectedPosition = -1;


  /**
   * The only caller passes action 1 when the question is not yet marked wrong and 0 when it is,
   * and always passes photographType 1. On success the local flag is flipped rather than read back
   * from the server.
   */
  private void toggleWrongQuestion(String dxhQuestId, int action, int questId, int section,
      int grade, int subject, int photographType) {

    Map<String, Integer> params = new HashMap<>();
    params.put("action", action);
    params.put("id", questId);
    params.put("section", section);
    params.put("grade", grade);
    params.put("subject", subject);
    params.put("photographType", photographType);

    HttpRequestManger.getInstance().getDXHApis()
        .addOrCanalCorrect(dxhQuestId, params)
        .compose(RxSchedulerHelper.justIoMain())
        .subscribe(new ProgressSubscriber<BaseBean>(getLftProgressDlg()) {
          @Override
          public void onNext(BaseBean bean) {
            // Reads selectedQuest and selectedPosition as they are when the response arrives. The
            // tap that started the request set them. The row is redrawn with the question as
            // payload, and the toast text follows the new flag.
            selectedQuest.setIsWrongTitle(!selectedQuest.isIsWrongTitle());
            adapter.notifyItemChanged(selectedPosition, selectedQuest);
            ToastMgr.builder.show(bean.getMessage(),
                selectedQuest.isIsWrongTitle() ? "已加入错题本" : "已移出错题本");
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }


        });

  }

  public static QuestionFragment newInstance() {
    return new QuestionFragment();
  }


  /**
   * Hands the question image path and its id, section, grade and subject to QuestActivity under
   * the KEY_SNAPPIC_* extras.
   */
  private void openQuestActivity(String path, int questId, int section, int grade, int subject) {
    Intent intent = new Intent(activity, QuestActivity.class);
    intent.putExtra("KEY_SNAPPIC_PATH", path);
    intent.putExtra("KEY_SNAPPIC_ID", questId);
    intent.putExtra("KEY_SNAPPIC_SECTION", section);
    intent.putExtra("KEY_SNAPPIC_GRADE", grade);
    intent.putExtra("KEY_SNAPPIC_SUBJECT", subject);
    UIUtils.startLFTActivity(activity, intent);
  }


  /**
   * The null check makes repeat calls no-ops, so listeners are attached once and the adapter is
   * not replaced.
   */
  public void setupAdapter() {
    if (adapter == null) {
      adapter = new QuestionAdapter(R.layout.item_lamp_homework_question);
      recyclerView.setAdapter(adapter);
      adapter.setEmptyView(emptyView);
      adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          HomeworkDetail.QuestListBean item = (HomeworkDetail.QuestListBean) adapter.getItem(position);
          selectedPosition = position;
          selectedQuest = item;
          // Questions with a non-empty dxh id open NewAnswerActivityExt. Others open QuestActivity
          // with their image and grade data. tv_fd below uses the same rule.
          if (ObjectUtils.isNotEmpty(item.getDxh())) {
            Intent intent = new Intent(activity, NewAnswerActivityExt.class);
            intent.putExtra("questId", item.getDxh());
            startActivity(intent);
          } else {
            openQuestActivity(item.getQuestImg(), item.getId(), item.getSection(),
                item.getGrade(), item.getSubject());
          }
        }
      });

      adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
          HomeworkDetail.QuestListBean item = (HomeworkDetail.QuestListBean) adapter.getItem(position);

          selectedPosition = position;
          selectedQuest = item;

          switch (view.getId()) {
            case R.id.tv_answer:
              // Only the local flag changes. convert reads it to show or hide the answer image and
              // restyle the label.
              item.setShowAnswer(!item.isShowAnswer());
              QuestionFragment.this.adapter.notifyItemChanged(position);
              break;
            case R.id.tv_ct:
              // A question already marked wrong sends action 0, and an unmarked one sends 1.
              toggleWrongQuestion(item.getDxh(), item.isIsWrongTitle() ? 0 : 1, item.getId(),
                  item.getSection(), item.getGrade(), item.getSubject(),
                  1);
              break;
            case R.id.tv_fd:
              if (ObjectUtils.isNotEmpty(item.getDxh())) {
                Intent intent = new Intent(activity, NewAnswerActivityExt.class);
                intent.putExtra("questId", item.getDxh());
                startActivity(intent);
              } else {
                openQuestActivity(item.getQuestImg(), item.getId(), item.getSection(),
                    item.getGrade(), item.getSubject());
              }
              break;
          }
        }
      });

    }
  }

  /**
   * Must be called before lazyLoad, which is where the list reaches the adapter.
   */
  public void setQuestList(List<HomeworkDetail.QuestListBean> questList) {
    this.questList = questList;
  }

  @Override
  public void initView() {
    View mInflate = getContentView();
    recyclerView = (RecyclerView) mInflate.findViewById(R.id.rv_comm);
    contentLayout = mInflate.findViewById(R.id.view_question);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    // emptyView must exist before setupAdapter, which attaches it to the adapter.
    emptyView = new EmptyView(activity, recyclerView);
    setupAdapter();
  }


  /**
   * Shows the error text and failure image in the empty view attached to the list.
   */
  public void showLoadError() {
    emptyView
        .isShowEmptyView(true)
        .showError()
        .showManager("加载出错了...", R.drawable.img_lamp_failed);
  }

  @Override
  public void lazyLoad() {
    // Uses adapter, contentLayout and recyclerView, so initView must have run first.
    if (ObjectUtils.isNotEmpty(questList)) {
      adapter.setNewData(questList);
      contentLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      contentLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = (HomeworkInfoActivity) getActivity();
    EventBusUtils.register(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    setContentView(R.layout.item_question_rv, container);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusUtils.unregister(this);
  }

  // The title menu's wrong-question action toggles the selected question's flag
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TitleMenuPop.PendingTitleChange event) {
    // The event type is compared with the ordinal of CUOTI. The flag flips locally with no
    // request. The event is ignored when nothing has been selected or the adapter is not built.
    if (event.getType() == TitleMenuPop.TitleType.CUOTI.ordinal() && ObjectUtils.isNotEmpty(selectedQuest)
        && ObjectUtils.isNotEmpty(adapter)) {
      selectedQuest.setIsWrongTitle(!selectedQuest.isIsWrongTitle());
      adapter.notifyItemChanged(selectedPosition, selectedQuest);
    }
  }

  public class QuestionAdapter extends BaseQuickAdapter<HomeworkDetail.QuestListBean, BaseViewHolder> {

    public QuestionAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkDetail.QuestListBean item) {
      ImageView photoView = helper.getView(R.id.iv_photo);
      // Screen width minus 15dp on each side. For example, 1080px - 2 × 45px (at density 3) =
      // 990px, used as the width of both images.
      int imageWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 15) * 2;

      //适配屏幕
      ImageLoaderUitls.displayImage(
          ImageUrlUtils.getFixedSizeUrl(item.getQuestImg(),
              imageWidth,
              DensityUtils.dp2px(activity, 150)), photoView);

      // The question image above is requested at imageWidth × 150dp. The answer image is fitted to
      // imageWidth.
      ImageView answerImage = helper.getView(R.id.iv_answer);

      //适配屏幕
      ImageLoaderUitls
          .displayImageFitWidth(activity, item.getQuestAnswerImg(), answerImage,
              imageWidth);

      // These ids are what trigger onItemChildClick in setupAdapter.
      helper.addOnClickListener(R.id.tv_answer).addOnClickListener(R.id.tv_fd)
          .addOnClickListener(R.id.tv_ct);

      // BaseViewHolder.setGone shows the view when the flag is true, so the answer image appears
      // only while showAnswer is set. The answer label appears only when an answer image URL
      // exists.
      helper.setGone(R.id.iv_answer, item.isShowAnswer());

      helper.setText(R.id.tv_answer, item.isShowAnswer() ? "本题答案 \ue7a9" : "本题答案 \ue611")
          .setTextColor(R.id.tv_answer, item.isShowAnswer() ? getResources().getColor(R.color.blue_bg)
              : getResources().getColor(R.color.font)).setGone(R.id.tv_answer, ObjectUtils.isNotEmpty(item.getQuestAnswerImg()));
      // The icon, label and colour all follow isIsWrongTitle, so flipping the flag and redrawing
      // the row updates all three.
      helper.setText(R.id.tv_ct_status, item.isIsWrongTitle() ? "\ue605" : "\ue607")
          .setText(R.id.tv_ct, item.isIsWrongTitle() ? "移出错题本" : "加入错题本")
          .setTextColor(R.id.tv_ct_status,
              item.isIsWrongTitle() ? getResources().getColor(R.color.font_1)
                  : getResources().getColor(R.color.blue_bg));
    }
  }

}

/*
 * Shows one loaded archive record as a photo header above a three-section list, and lets the user
 * crop the photo, open previews, answers and classmates' work, or start a reservation. Loads go
 * through the presenter's loadArchives, and results come back to showInfo, showLoadError or
 * onDeleteResult, which either fill the list or fall back to showEmptyState. showInfo builds three
 * Entity rows typed 1, 2 and 3, and JobFileAdapter maps each type to its own layout and nested
 * adapter. A local copy of the photo, saved for cropping, is held in imageFile and deleted when
 * new data arrives, when the empty state is shown, or on onDestroy. An event-bus message about a
 * successful reservation triggers a fresh load.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.ScreenUtils;
import common.base.util.DensityUtils;
import common.widget.popup.BottomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ArchivesInfoBean;
import com.prinotix.data.dto.Entity;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.NewAnswerFragment;
import com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile.classmate.ClassmateActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.reservation.ReservationActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageSaver;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.view.HVScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class JobFileFragment extends BaseMVPFrameFragment<JobFilePresenter, JobFileModelImpl> implements JobFileContract.JobFileView {
	/**
	 * Argument keys read in onCreate; position is later passed as the first argument of the lazy
	 * load.
	 */
	public static final String KEY_POSITION = "KEY_POSITION";
	public static final String KEY_SUBJECT = "KEY_SUBJECT";
	/**
	 * Stays -1 when no arguments are supplied.
	 */
	private int position = -1;
	private RecyclerView recyclerView;
	/**
	 * currentPage and pageTotal drive the paging arithmetic in onDeleteResult; both start at 1.
	 */
	private int currentPage = 1;
	private int pageTotal = 1;
	private View chooseView, reservationView;
	private TextView notesView, labelView, dateView, hintView;
	private View cropView;
	private ImageView picView, yView;
	private View picInfoView;
	private NestedScrollView scrollView;
	private HVScrollView hvScrollView;
	private View imgContainer;
	private LoadingDialog2 progressDialog;
	/**
	 * Cast from getActivity in onCreate, so this fragment must be hosted by a JobFileActivity;
	 * most of the view setup depends on it being set first.
	 */
	private JobFileActivity activity;
	private BottomDialog locationDialog;
	private int subject = -1;
	/**
	 * Rebuilt on each successful load with exactly three rows, one per section type.
	 */
	private List<Entity> dataList = new ArrayList<>();
	private JobFileAdapter adapter;
	/**
	 * Local copy of the current photo written by ImageSaver; imageUri points at it and feeds the
	 * crop action.
	 */
	public File imageFile;
	private Uri imageUri;
	private EmptyView emptyView;
	/**
	 * Id of the displayed record, -1 until a result with data arrives.
	 */
	private int homeworkId = -1;

	/**
	 * Creates the list adapter only once, so repeated calls keep the same adapter and its empty
	 * view; it must run before showEmptyState or showInfo touch adapter.
	 */
	private void setupAdapter() {
		if (adapter == null) {
			adapter = new JobFileAdapter();
			adapter.setEmptyView(emptyView);
			recyclerView.setAdapter(adapter);
		}
	}

	/**
	 * Builds the bottom location dialog with outside touches disabled and a half-dimmed
	 * background; both of its buttons route to onClick.
	 */
	private void initLocationDialog() {
		locationDialog = BottomDialog.create(activity).setContentView(activity, R.layout.layout_location).setFocusAndOutsideEnable(false).setBackgroundDimEnable(true)
				.setDimValue(0.5f).apply();
		locationDialog.findViewById(R.id.tv_cancal).setOnClickListener(JobFileFragment.this::onClick);
		locationDialog.findViewById(R.id.tv_location).setOnClickListener(JobFileFragment.this::onClick);
	}

	/**
	 * Clears the list and hides the photo section; noInfo true shows the empty message, false
	 * shows the error view with its retry click. Any saved photo copy is deleted so no stale file
	 * stays behind once the data is gone.
	 */
	private void showEmptyState(boolean noInfo) {
		picInfoView.setVisibility(View.GONE);
		adapter.setNewData(null);
		if (noInfo) {
			emptyView.isShowEmptyView(true).setNoMessageText("");
		} else {
			emptyView.isShowEmptyView(true).showError();
		}
		if (ObjectUtils.isNotEmpty(imageFile)) {
			FileUtils.deleteQuietly(imageFile);
			imageFile = null;
		}
	}

	@Override
	public void showLoadError() {
		showEmptyState(false);
	}

	@Override
	public void showInfo(ArchivesInfoBean bean) {
		if (bean != null) {
			if (bean.isSuccess()) {
				// The previous photo copy is deleted before a new one may be saved for this
				// result.
				if (ObjectUtils.isNotEmpty(this.imageFile)) {
					FileUtils.deleteQuietly(imageFile);
					imageFile = null;
				}
				// Scrolls the outer scroll view back to the top 500 ms later, posted through the
				// horizontal scroll view.
				hvScrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollView.smoothScrollTo(0, 0);
					}
				}, 500);
				ArchivesInfoBean.ResultBean result = bean.getResult();
				if (result != null) {
					homeworkId = result.getId();
					String image = result.getImage();
					if (!TextUtils.isEmpty(image)) {
						imgContainer.setVisibility(View.VISIBLE);
						int compressWidth = ScreenUtils.getScreenWidth(activity);
						// The photo is loaded at screen width; the overlay views are only updated
						// in onLoaded, so they stay unchanged if the image never loads.
						ImageLoaderUitls.displayImage(activity, image, picView, compressWidth, new ImageLoaderUitls.ImageStateCallback() {
							@Override
							public void onLoaded() {
								// Status 20 or higher shows the yView mark and hides the
								// reservation entry; a lower status does the reverse.
								yView.setVisibility(result.getStatus() >= 20 ? View.VISIBLE : View.INVISIBLE);
								labelView.setVisibility(View.VISIBLE);
								labelView.setText(String.format("", result.getRegion(), result.getHot()));
								notesView.setVisibility(result.getHandwriting() == 1 ? View.VISIBLE : View.GONE);
								reservationView.setVisibility(result.getStatus() >= 20 ? View.GONE : View.VISIBLE);
							}

							@Override
							public void onOrientation(boolean isBitmap) {

							}
						});

						picView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setClass(activity, ImgPreviewActivity.class);
								intent.putExtra("key-images", result.getImage());
								UIUtils.startLFTActivity(activity, intent);
							}
						});
						// The crop button stays hidden until the saver reports a file, because
						// imageUri is only assigned in onSaved.
						ImageSaver saver = ImageSaver.newInstanceWithPrefix(activity, image, "homework");
						saver.setCallback(new ImageSaver.SaveCallback() {
							@Override
							public void onSaved(File file) {
								imageFile = file;
								imageUri = Uri.fromFile(imageFile);
								// runOnUiThread keeps the view change on the main thread,
								// whichever thread the saver calls back on.
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										cropView.setVisibility(View.VISIBLE);
									}
								});

							}
						});
						cropView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AppUtils.startCrop(activity, imageUri);
							}
						});
					} else {
						imgContainer.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(result.getFeedback())) {
						hintView.setText(result.getFeedback());
						hintView.setVisibility(View.VISIBLE);
					} else {
						hintView.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(result.getTime())) {
						dateView.setText("" + result.getTime());
						dateView.setVisibility(View.VISIBLE);
					} else {
						dateView.setVisibility(View.GONE);
					}
					// Row order is fixed: the record itself, then its recommend list, then the
					// record again for the question section; these type numbers must match those
					// registered in JobFileAdapter.
					dataList.clear();
					dataList.add(new Entity(1, result));
					List<ArchivesInfoBean.ResultBean.RecommendBean> recommend = result.getRecommend();
				    dataList.add(new Entity(2, recommend));
					dataList.add(new Entity(3, result));
					// The list is only shown when the record has an image; otherwise the freshly
					// built rows are dropped by the empty state.
					if (ObjectUtils.isNotEmpty(result.getImage())) {
						picInfoView.setVisibility(View.VISIBLE);
						adapter.setNewData(dataList);
					} else {
						showEmptyState(true);
					}
				} else {
					showEmptyState(true);
				}
			} else {
				showEmptyState(false);
			}
		}
	}

	@Override
	public void initView() {
		View contentView = getContentView();
		progressDialog = new LoadingDialog2(activity);
		picInfoView = contentView.findViewById(R.id.view_pic_info);
		imgContainer = contentView.findViewById(R.id.rl_img);
		chooseView = contentView.findViewById(R.id.view_choose);
		reservationView = contentView.findViewById(R.id.view_reservation);
		scrollView = (NestedScrollView) contentView.findViewById(R.id.nestedScrollView);
		hvScrollView = (HVScrollView) contentView.findViewById(R.id.scrollView);
		picView = (ImageView) contentView.findViewById(R.id.iv_pic);
		notesView = (TextView) contentView.findViewById(R.id.tv_notes);
		hintView = (TextView) contentView.findViewById(R.id.tv_hint);
		labelView = (TextView) contentView.findViewById(R.id.tv_lable);
		dateView = (TextView) contentView.findViewById(R.id.tv_date);
		yView = (ImageView) contentView.findViewById(R.id.iv_y);
		contentView.findViewById(R.id.tv_ex).setOnClickListener(JobFileFragment.this::onClick);
		recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		emptyView = new EmptyView(activity, recyclerView);

		cropView = contentView.findViewById(R.id.crop);
		// Tapping the empty or error view retries the load with the current page and subject.
		emptyView.setOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPresenter.loadArchives(currentPage, subject);
			}
		});
		setupAdapter();
		initLocationDialog();
	}

	/**
	 * Returns -1 until showInfo has processed a result.
	 */
	public int getHomeworkId() {
		return homeworkId;
	}

	@Override
	public void initListener() {

	}

	@Override
	public void lazyLoad() {
		mPresenter.loadArchives(position, subject);
	}

	/**
	 * Shared click handler for the reservation link in the layout and both buttons of the location
	 * dialog; the dialog buttons act only while the dialog is showing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_ex:
				UIUtils.startLFTActivity(activity, ReservationActivity.class);
				break;
			case R.id.tv_cancal:
				if (locationDialog != null && locationDialog.isShowing()) {
					locationDialog.dismiss();
				}
				break;
			case R.id.tv_location:
				if (locationDialog != null && locationDialog.isShowing()) {
					locationDialog.dismiss();
					// 启动预约
					if (activity != null) {
						UIUtils.startLFTActivity(activity, ReservationActivity.class);
						// Asks the host activity for location access; if granted it goes to
						// startReservation, if refused it opens ReservationActivity directly.
						activity.grantLocation(new Action1<Boolean>() {
							@Override
							public void call(Boolean granted) {
								if (granted) {
									startReservation();
								} else {
									UIUtils.startLFTActivity(activity, ReservationActivity.class);
								}
							}
						});

					}
				}
				break;
		}
	}


	/**
	 * Delegates to UIUtils with a new CountdownTimer and the shared loading dialog.
	 */
	private void startReservation() {
		UIUtils.startReservationActivity(activity, CountdownTimer.create(2), progressDialog);
	}

	@Override
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		// Reads the host activity and arguments before any view exists; registering here pairs
		// with the unregister in onDestroy.
		activity = (JobFileActivity) getActivity();
		EventBusUtils.register(this);
		Bundle args = getArguments();
		if (args != null) {
			position = args.getInt(KEY_POSITION);
			subject = args.getInt(KEY_SUBJECT);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is handed to the base class before it inflates the view.
		setContentView(R.layout.fragment_homework_job_file, container);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters to balance onCreate, then deletes any remaining saved photo copy.
		EventBusUtils.unregister(this);
		if (ObjectUtils.isNotEmpty(imageFile)) {
			FileUtils.deleteQuietly(imageFile);
			imageFile = null;
		}
	}

	/**
	 * Binds the three section rows; the item type comes from Entity.type and selects one of the
	 * three registered layouts, so a type outside 1 to 3 has no layout registered.
	 */
	public class JobFileAdapter extends BaseQuickAdapter<Entity, BaseViewHolder> {

		public JobFileAdapter() {
			super(null);
			setMultiTypeDelegate(new MultiTypeDelegate<Entity>() {
				@Override
				protected int getItemType(Entity entity) {
					return entity.type;
				}
			});
			getMultiTypeDelegate()
					.registerItemType(1, R.layout.item_homework_job_file_1)
					.registerItemType(2, R.layout.item_homework_job_file_2)
					.registerItemType(3, R.layout.item_homework_job_file_3)
			;
		}

		@Override
		protected void convert(BaseViewHolder helper, Entity item) {
			// Each section creates a fresh nested adapter and layout manager on every bind, so a
			// rebind replaces the previous nested content.
			final int type = helper.getItemViewType();
			switch (type) {
				case 1:
					// Type 1 carries the ResultBean, type 2 a RecommendBean list and type 3 the
					// ResultBean again; these casts rely on the row order built in showInfo.
					ArchivesInfoBean.ResultBean data = (ArchivesInfoBean.ResultBean) item.getData();
					View layFx = helper.getView(R.id.lay_fx);
					// The analysis section is shown only for status 30 and above, except 50
					if (data.getStatus() >= 30 && data.getStatus() != 50) {
						layFx.setVisibility(View.VISIBLE);
						TextView tvTeacher = (TextView) layFx.findViewById(R.id.tv_teacher);
						TextView tvDate = (TextView) layFx.findViewById(R.id.tv_analyze_date);
						TextView tvKnowledgeCount = (TextView) layFx.findViewById(R.id.tv_knowledge_count);
						TextView tvKnowledge = (TextView) layFx.findViewById(R.id.tv_knowledge);
						ArchivesInfoBean.ResultBean.ServiceCenterBean serviceCenter = data.getServiceCenter();
						// The teacher name is only set when a service center exists; otherwise the
						// view keeps its previous text.
						if (serviceCenter != null) {
							tvTeacher.setText(serviceCenter.getName());
						}
						tvDate.setText(data.getAnalysisTime());
						List<ArchivesInfoBean.ResultBean.KnowledgePointsBean> knowledgePoints = data.getKnowledgePoints();
						if (knowledgePoints != null && !knowledgePoints.isEmpty()) {
							tvKnowledgeCount.setText(knowledgePoints.size() + "");
							// Names are joined with newlines and then trimmed, so a list of A and
							// B becomes two lines with no trailing break and a count of 2.
							StringBuilder builder = new StringBuilder();
							for (ArchivesInfoBean.ResultBean.KnowledgePointsBean bean : knowledgePoints) {
								builder.append(bean.getName()).append("\n");
							}
							String kp = builder.toString().trim();
							tvKnowledge.setText(kp);
						}
						// A null or empty list resets the text and shows a count of 0.
						if (knowledgePoints == null || knowledgePoints.isEmpty()) {
							tvKnowledge.setText("");
							tvKnowledgeCount.setText("0");
						}
						RecyclerView rvList = (RecyclerView) layFx.findViewById(R.id.rv_list);
						// Corrected questions are laid out four per row; a null list becomes an
						// empty one.
						rvList.setLayoutManager(new GridLayoutManager(activity, 4));
						QuestAdapter adapter = new QuestAdapter(R.layout.item_quest);
						rvList.setAdapter(adapter);
						List<ArchivesInfoBean.ResultBean.CorrectListBean> correctList = data.getCorrectList();
						if (correctList == null) correctList = new ArrayList<>();
						adapter.setNewData(correctList);
					} else {
						layFx.setVisibility(View.GONE);
					}
					break;
				case 2:
					RecyclerView rvLists = helper.getView(R.id.rv_list);
					rvLists.setLayoutManager(new LinearLayoutManager(activity));
					PhotographAdapter photographAdapter = new PhotographAdapter(R.layout.item_homework);
					rvLists.setAdapter(photographAdapter);
					List<ArchivesInfoBean.ResultBean.RecommendBean> recommend = (List<ArchivesInfoBean.ResultBean.RecommendBean>) item.getData();
					photographAdapter.setNewData(recommend);
					if (ObjectUtils.isNotEmpty(recommend)) {
						// BaseViewHolder.setGone makes the view visible when the flag is true and
						// gone when it is false, so here the list shows and the no-recommend text
						// hides.
						helper.setGone(R.id.rv_list, true);
						helper.setGone(R.id.tv_no_recommend, false);
						photographAdapter.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
								ArchivesInfoBean.ResultBean.RecommendBean item = (ArchivesInfoBean.ResultBean.RecommendBean) adapter
										.getItem(position);
								if (item != null) {
									Intent intent = new Intent(activity, ClassmateActivity.class);
									// Opens ClassmateActivity for the tapped recommendation's id.
									intent.putExtra("KEY_HOMEWORK_ID", item.getId());
									UIUtils.startLFTActivity(activity, intent);
								}
							}
						});
					} else {
						helper.setGone(R.id.rv_list, false);
						helper.setGone(R.id.tv_no_recommend, true);
					}
					break;
				case 3:
					ArchivesInfoBean.ResultBean data1 = (ArchivesInfoBean.ResultBean) item.getData();
					List<ArchivesInfoBean.ResultBean.QuestListBean> questList = data1.getQuestList();
					RecyclerView rvList1 = (RecyclerView) helper.getView(R.id.rv_list);
					rvList1.setLayoutManager(new LinearLayoutManager(activity));
					InfoAdapter infoAdapter = new InfoAdapter(R.layout.item_fd_reference);
					rvList1.setAdapter(infoAdapter);
					infoAdapter.setNewData(questList);
					// The question list and its click handlers are only set up when questions
					// exist; otherwise the no-question text replaces the list.
					if (ObjectUtils.isNotEmpty(questList)) {
						helper.setGone(R.id.rv_list, true);
						helper.setGone(R.id.tv_no_quest, false);
						helper.setText(R.id.tv_title, "");
						infoAdapter.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
								ArchivesInfoBean.ResultBean.QuestListBean item = (ArchivesInfoBean.ResultBean.QuestListBean) adapter.getItem(position);
								if (item != null) {
									// The answer screen needs a non-empty dxh id; without it only
									// a toast is shown.
									if (ObjectUtils.isNotEmpty(item.getDxh())) {
										Intent intent = new Intent(activity, NewAnswerActivityExt.class);
										intent.putExtra("questId", item.getDxh());
										intent.putExtra("from_source", NewAnswerFragment.KEY_THIRD);
										startActivity(intent);
									} else {
										ToastMgr.builder.show("暂时无法查看辅导信息");
									}
								}
							}
						});
						infoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
							@Override
							public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
								ArchivesInfoBean.ResultBean.QuestListBean item = (ArchivesInfoBean.ResultBean.QuestListBean) adapter
										.getItem(position);
								if (item != null) {
									// Child clicks come from the tv_more and tv_answer buttons
									// registered in InfoAdapter.convert and open the practice or
									// answer page in the web browser activity.
									if (view.getId() == R.id.tv_more) {
										DXHWebBrowserAcitivy.show(activity, item.getPracticeUrl());
									} else if (view.getId() == R.id.tv_answer) {
										DXHWebBrowserAcitivy.show(activity, item.getAnswerUrl());
									}
								}
							}
						});
					} else {
						helper.setGone(R.id.rv_list, false);
						helper.setGone(R.id.tv_no_quest, true);
					}
					break;
			}
		}
	}

	/**
	 * Binds one recommended homework: its photo, its label and a four-column grid of corrected
	 * questions.
	 */
	public class PhotographAdapter extends BaseQuickAdapter<ArchivesInfoBean.ResultBean.RecommendBean, BaseViewHolder> {

		private PhotographAdapter(@LayoutRes int layoutResId) {
			super(layoutResId);
		}


		@Override
		protected void convert(BaseViewHolder helper, ArchivesInfoBean.ResultBean.RecommendBean homeworkDetailPcResult) {
			//照片
			ImageView imageView = helper.getView(R.id.iv_photo);
			int marginSize = 15;
			// Image width is the screen width minus 15 dp on each side; on a 1080 px screen at
			// density 3 that is 1080 - 90 = 990 px, with a height of 150 dp, or 450 px.
			int compressWidth = ScreenUtils.getScreenWidth(activity) - 2 * DensityUtils.dp2px(activity, marginSize);
			ImageLoaderUitls.displayImage(ImageUrlUtils.buildResizedUrl(homeworkDetailPcResult.getImage(),
					compressWidth, DensityUtils.dp2px(activity, 150)), imageView);

			helper.setText(R.id.tv_lable, String.format("", homeworkDetailPcResult.getRegion(), homeworkDetailPcResult.getHot()));

			RecyclerView rv_list = helper.getView(R.id.rv_list);
			rv_list.setLayoutManager(new GridLayoutManager(activity, 4));
			QuestAdapter adapter = new QuestAdapter(R.layout.item_quest);
			rv_list.setAdapter(adapter);
			List<ArchivesInfoBean.ResultBean.CorrectListBean> correctList = homeworkDetailPcResult.getCorrectList();
			// addData appends into the new, empty adapter, and a null or empty list leaves the
			// grid empty.
			if (ObjectUtils.isNotEmpty(correctList)) {
				adapter.addData(correctList);
			}

		}
	}

	/**
	 * Binds one question with its image fitted to itemWidth, which is computed once as the screen
	 * width minus 20 dp.
	 */
	public class InfoAdapter extends BaseQuickAdapter<ArchivesInfoBean.ResultBean.QuestListBean, BaseViewHolder> {
		private int itemWidth;

		public InfoAdapter(int layoutResId) {
			super(layoutResId);
			itemWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 20);
		}


		@Override
		protected void convert(BaseViewHolder helper, ArchivesInfoBean.ResultBean.QuestListBean questListBean) {
			// The practice and answer buttons show only when their URL is non-empty.
			helper.setGone(R.id.tv_more, !TextUtils.isEmpty(questListBean.getPracticeUrl()));
			helper.setGone(R.id.tv_answer, !TextUtils.isEmpty(questListBean.getAnswerUrl()));
			helper.setText(R.id.tv_title, String.format("", questListBean.getQuestNum()))
					.setGone(R.id.tv_title, ObjectUtils.isNotEmpty(questListBean.getQuestNum()));
			ImageView ivPic = helper.getView(R.id.img_pic);
			String questImage = questListBean.getQuestImage();
			ImageLoaderUitls.displayImageFitWidth(activity, questImage, ivPic, itemWidth);
			// Registering these child ids is what lets the onItemChildClick listener in the type 3
			// section receive the taps.
			helper.addOnClickListener(R.id.tv_more)
					.addOnClickListener(R.id.tv_answer);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventReferesh(Entity<String> event) {
		if (ObjectUtils.isNotEmpty(event)) {
			if ("reservation_success".equals(event.getData())) {
				mPresenter.loadArchives(currentPage, subject);
			}
		}
	}

	@Override
	public void onDeleteResult(BaseBean baseBean) {
		if (ObjectUtils.isNotEmpty(baseBean)) {
			boolean success = baseBean.getSuccess();
			if (success) {
				if (pageTotal != 0) {
					// One archive fewer: step back when the current page no longer exists
					pageTotal--;
					if (currentPage > pageTotal) {
						if (pageTotal == 0) {
							currentPage = 1;
						} else {
							currentPage = pageTotal;
						}
					}
					mPresenter.loadArchives(currentPage, subject);
				} else {
					showEmptyState(true);
				}
			}
		}

	}

	/**
	 * Shows each corrected question's number and title in a grid cell.
	 */
	public class QuestAdapter extends BaseQuickAdapter<ArchivesInfoBean.ResultBean.CorrectListBean, BaseViewHolder> {

		private QuestAdapter(@LayoutRes int layoutResId) {
			super(layoutResId);
		}


		@Override
		protected void convert(BaseViewHolder helper, ArchivesInfoBean.ResultBean.CorrectListBean item) {
			helper.setText(R.id.tv_title, String.format("", item.getQuestNum()));
			helper.setText(R.id.tv_sign, item.getTitle());
		}
	}
}

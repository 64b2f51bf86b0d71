/*
 * Shows the user's favorited questions as a paged, pull-to-refresh list. An edit mode lets the
 * user tick items to delete them on the server or export up to 30 of them as a named file
 * download. The quests list is the shared state: the page tasks fill it on the main thread, the
 * adapter draws it, and the isChecked flags on its items drive selection, deletion and export.
 * initTitleAndDialog must run before initViews, because initViews shows the progress dialog and
 * starts the first load. Deletion runs on a pool thread and reports back through the Handler, and
 * ids returned by the question screen prune or reload the list.
 */
package com.prinotix.turn;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.paita.widget.UMengCountHelper;
import com.lorvaro.wedgit.ConfirmDialog;
import com.lorvaro.wedgit.TimeUtils;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.DownloadRequestBean;
import com.prinotix.data.dto.QuestInfo;
import com.prinotix.data.dto.QuestList;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.download.RenameFileDialog;
import com.prinotix.turn.list.RefreshHelper;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.list.RefreshSource;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.util.ThreadPool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteListActivity extends ParentActivity {
	
	/**
	 * Static, so the last chosen id outlives this instance; it is set just before openQuestDetail,
	 * which passes it as the questId extra.
	 */
	private static String selectedDxh="";//记录当前用户选择答题的dxh
	
	/**
	 * Rows asked for per query; a page that returns fewer rows than this is taken as the last one
	 * and turns load-more off.
	 */
	private static final int PAGE_SIZE = 10;
	private static final int REQUEST_CODE_ANSWER = 3 << 7;
	/**
	 * The question screen must return this result code for onActivityResult to read its removed
	 * and added id lists.
	 */
	public static final int RESULT_CHANGED = 400;//有修改过对应列表
	private Dialog progressDialog;
	
	private UserInfo userInfo;
	private List<QuestInfo> quests = new ArrayList<QuestInfo>();
	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	private RefreshHelper refreshHelper;
	private FavoriteAdapter adapter;
	private int currentPage = 1;

	private LinearLayout downloadButtonsLayout,emptyHintLayout;
	private Button deleteConfirmButton = null;//编辑删除模式的确定按钮
	private TextView rightTitleView = null;
	private Button downloadButton,deleteButton;//批量下载按钮及删除按钮
	private TextView selectedCountView;//已选择数量
	
	/**
	 * Export endpoint; startDownload appends the comma-joined ids and the chosen file name as
	 * query parameters.
	 */
	private String exportUrl = (AppConfig.useTestServer ? "https://test.service.example:443/guidance/" : "https://service.example:443/guidance/")
			+ "quest/" + "v2.0/" + "favoriteExport";
	
	private static final int MSG_DELETE_OK = 10;
	private static final int MSG_DELETE_FAILED = 11;

	/**
	 * Created on the thread that builds the activity, so messages sent by the deletion worker are
	 * handled where views and quests may be changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_DELETE_OK:
					UIUtils.toast("删除成功");
					// removeCheckedQuests must run before exitEditMode, which clears every checked
					// flag; in the other order nothing would be removed.
					removeCheckedQuests();
					exitEditMode();
					// When the last items are deleted, the hint is shown and the right title
					// button is hidden, so edit mode can't be entered on an empty list.
					if (quests.size() == 0) {
						emptyHintLayout.setVisibility(View.VISIBLE);
						rightTitleView.setVisibility(View.GONE);
					}
					break;
				case MSG_DELETE_FAILED:
					UIUtils.toast("删除失败");
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		userInfo = DataAccessDao.getInstance().getUserInfo();
		initTitleAndDialog();
		initViews();
	}

	public void initViews() {
		recyclerView = (RecyclerView) bind(R.id.listview);
		refreshLayout = (SmartRefreshLayout) bind(R.id.recycler_view_frame);
		refreshHelper = new RefreshHelper(refreshLayout, recyclerView);
		refreshHelper.setBackgroundColor(Color.parseColor("#00000000"));
		// The adapter is built on the same quests list, so every change to quests needs a notify
		// call before it shows on screen.
		adapter = new FavoriteAdapter(this, quests, R.layout.favorite_listitems, null);
		recyclerView.setAdapter(adapter);
		adapter.addItemClickListener(new BaseRecyclerAdapter.OnItemClicklistener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder, List<?> data, int position) {
				if(isEditMode){
					QuestInfo questInfo = quests.get(position);
					// Toggles the flag on the item itself, and notifyDataSetChanged rebinds every
					// row so its checkbox shows the new state.
					questInfo.setIsChecked(!questInfo.isChecked);
					adapter.notifyDataSetChanged();
					
					// The count is found by scanning all of quests, so ticking a 31st item gives
					// 31, which greys the export button and shows the limit text; unticking back
					// to 30 restores it.
					int selectedNum=getCheckedDxhs().size();
					if(selectedNum>0){
						selectedCountView.setVisibility(View.VISIBLE);
						selectedCountView.setText("已选择:"+getCheckedDxhs().size()+"个");
					}else{
						selectedCountView.setVisibility(View.INVISIBLE);
					}
					
					if(selectedNum>30){
						updateDownloadButton(false);
					}else{
						updateDownloadButton(true);
					}
					
				}else if(!isEditMode){
					selectedDxh=quests.get(position).getDxh();
					openQuestDetail();
				}
			}
		});
		refreshHelper.setRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(RefreshSource refreshsource) {
				// 如果是编辑模式,则不刷新
				if(isEditMode){
					// The refresh must still be finished or the header keeps spinning; skipping
					// the reload keeps the checked flags, which a reload would lose by replacing
					// the list.
					refreshHelper.finishRefresh();
				}else{
					loadFirstPage();
				}
			}

			@Override
			public void onLoadMore(RefreshSource refreshsource) {
				loadNextPage();
			}
		});
		// The dialog is dismissed in onFirstPageLoaded; if the user cancels it first, its cancel
		// listener finishes the activity.
		progressDialog.show();
		loadFirstPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onBackPressed() {
		// In edit mode, back only leaves edit mode and keeps the screen open.
		if(isEditMode){
			exitEditMode();
		}else{
			finish();
			// Build.VERSION.SDK holds the API level as a string, so it is parsed before the
			// comparison; above 5, the slide-out animation is applied.
			if (Integer.valueOf(Build.VERSION.SDK) > 5) {
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
			super.onBackPressed();
		}
	}
	
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    	int newAddedCount=0;
    	// Any returning result ends edit mode and clears all checks.
    	exitEditMode();
		if (requestCode == REQUEST_CODE_ANSWER && resultCode == RESULT_CHANGED) {
			// unstowids lists the ids un-favorited on the question screen, and every row whose id
			// matches one of them is removed from quests.
			ArrayList<String> newAdded=data.getStringArrayListExtra("unstowids");
			for(String dxh:newAdded){
				for (int i = 0; i < quests.size(); i++) {
					if(quests.get(i).getDxh().equals(dxh)){
						quests.remove(i);
					}
				}
			}
			adapter.notifyDataSetChanged();
			// Any id in newAdded makes the count positive, which reloads the first page and
			// replaces the list.
			newAddedCount=data.getStringArrayListExtra("newAdded").size();
		}
		if(newAddedCount>0){
			loadFirstPage();// reload first page
		}
    }
	
	private void removeCheckedQuests(){
		// Removing at i shifts the next item into i, so the i-- re-checks that index; with items 2
		// and 3 checked, item 2 is removed, item 3 moves to index 2 and is then removed too.
		for (int i = 0; i < quests.size(); i++) {
			if (quests.get(i).getIsChecked()) {
				quests.remove(i);
				i--;
			}
		}
		adapter.notifyDataSetChanged();
	}
	private void openQuestDetail(){
		exitEditMode();
		Intent intent = new Intent(this, NewAnswerActivityExt.class);
		intent.putExtra("questId", selectedDxh);
		intent.putExtra("from", FavoriteListActivity.class.getName());
		// The request code lets onActivityResult tell this screen's result apart from others.
		UIUtils.startLFTActivityForResult(this, intent, REQUEST_CODE_ANSWER);
		if (Integer.valueOf(Build.VERSION.SDK) > 5) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
	private void loadFirstPage() {
		// Resetting the counter makes the next load-more ask for page 2.
		currentPage = 1;
		// The empty-string argument is only copied into a String array in doInBackground; the
		// query does not use it.
		new FirstPageTask().execute("");
	}

	private void loadNextPage() {
		// The task reads currentPage when it runs in the background, and the counter only moves
		// once a page has come back.
		new NextPageTask().execute("");
	}
	/**
	 * The fields are empty when a holder is built; bindViewHolder looks them up again on every
	 * bind.
	 */
	class FavoriteViewHolder extends BaseRecyclerViewHolder {

		public TextView textDxh;
		public TextView textSubject;
		public TextView textDate, textMonth;
		public CheckBox checkBox;
		public ImageView previewImage;

		public FavoriteViewHolder(View itemView, boolean isHeaderView) {
			super(itemView, isHeaderView);
		}

	}
	
	class FavoriteAdapter extends BaseRecyclerAdapter {

		public FavoriteAdapter(Context context, List<?> data, int layoutResId, View headerView) {
			super(context,data,layoutResId,headerView);

		}

		@Override
		protected View getLayoutView(ViewGroup parent, int viewtype) {
			return null;
		}

		@Override
		protected int getChildItemViewType(int position) {
			// Every row uses the same view type.
			return 0;
		}

		@Override
		protected RecyclerView.ViewHolder getViewHolder(View view, boolean isHeaderView) {
			return new FavoriteViewHolder(view, isHeaderView);
		}

		@Override
		protected void bindViewHolder(List data, RecyclerView.ViewHolder holder, int position) {
			FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
			final QuestInfo quest = (QuestInfo) data.get(position);
			
			View itemView=favoriteViewHolder.itemView;
			favoriteViewHolder.textDxh = (TextView) itemView.findViewById(R.id.text_dxh);
			favoriteViewHolder.textDate = (TextView) itemView.findViewById(R.id.text_mydate);
			favoriteViewHolder.textSubject = (TextView) itemView.findViewById(R.id.text_subject);
			favoriteViewHolder.previewImage = (ImageView) itemView.findViewById(R.id.preview);
			favoriteViewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.CheckBox);
			favoriteViewHolder.textMonth = (TextView) itemView.findViewById(R.id.text_month);

			favoriteViewHolder.textDxh.setText("导学号  " + quest.getDxh());
			favoriteViewHolder.textDxh.setVisibility(View.VISIBLE);
			// The item time must hold at least 16 characters; the first 16 are shown as the date,
			// and the first 7 form the month key used for the header below.
			favoriteViewHolder.textDate.setText(quest.getTime().substring(0, 16));
			favoriteViewHolder.textSubject.setText(quest.getSubject());
			final String month= quest.getTime().substring(0, 7);
			favoriteViewHolder.textMonth.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
				}
			});
			// A month header is shown on the first row and on any row whose month key differs from
			// the row before it, so consecutive rows of one month share a single header.
			if (position == 0) {
				favoriteViewHolder.textMonth.setVisibility(View.VISIBLE);
				favoriteViewHolder.textMonth.setText(month.replace("-", "年") + "月");
			} else if (!month.equals(quests.get(position - 1).getTime().substring(0, 7))) {
				favoriteViewHolder.textMonth.setVisibility(View.VISIBLE);
				favoriteViewHolder.textMonth.setText(month.replace("-", "年") + "月");
			} else
				favoriteViewHolder.textMonth.setVisibility(View.GONE);

			favoriteViewHolder.checkBox.setChecked(quest.isChecked);
			// A checkbox that can't be clicked lets taps fall through to the item click listener,
			// which toggles the flag and rebinds the row.
			favoriteViewHolder.checkBox.setClickable(false);
			// Checkboxes are shown only in edit mode; enterEditMode and exitEditMode rebind all
			// rows so this line is applied again.
			favoriteViewHolder.checkBox.setVisibility(isEditMode?View.VISIBLE:View.GONE);

			String previewImgPath = quest.getPreviewImgPath();

			favoriteViewHolder.previewImage.setTag(previewImgPath);
			UIUtils.displayImage(FavoriteListActivity.this, previewImgPath, favoriteViewHolder.previewImage);
		}
	}
	
	class FirstPageTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// Copies the untyped task arguments into a String array for the query method.
			String[] strtmp = new String[params.length];
			for (int i = 0; i < params.length; i++) {
				strtmp[i] = (String) params[i];
			}
			return queryFirstPage(strtmp);
		}

		@Override
		protected void onPostExecute(Object result) {
			onFirstPageLoaded((QuestList) result);
		}

		protected QuestList queryFirstPage(String... params) {
			String openId = userInfo.getOpenIdEncoded() + "";
			// Always asks for page 1; currentPage was already reset by loadFirstPage.
			QuestList ret = DataAccessDao.getInstance().getStowQuests( openId, "", "", 1, PAGE_SIZE);
			return ret;
		}


		/**
		 * Runs on the main thread through onPostExecute, so it may change quests and the views.
		 */
		protected void onFirstPageLoaded(QuestList result) {
			if (progressDialog != null)
				progressDialog.dismiss();// 取消加载的对话框
			if (refreshHelper != null) {
				refreshHelper.finishRefresh();
				refreshHelper.finishLoadMore();
				// A null result means the query failed, so load-more is turned off and a failure
				// toast is shown.
				if (result == null) {
					refreshHelper.finishLoadMore();
					refreshHelper.setLoadMoreEnabled(false);
					UIUtils.toast("查询失败");
				} else {
					if (result.rows != null) {
						// The list is cleared only once rows came back, so a failed reload keeps
						// the old items; the contains check skips rows equal to ones already
						// added.
						quests.clear();
						int qsize=result.rows.size();
						if(qsize>0){
							for (int i = 0; i < result.rows.size(); i++) {
								if (!quests.contains(result.rows.get(i))) {
									quests.add(result.rows.get(i));
								}
							}
							// With a page size of 10, a page of 7 rows turns load-more off, while
							// a full page of 10 leaves it on because more rows may follow.
							if(qsize<PAGE_SIZE){
								refreshHelper.setLoadMoreEnabled(false);
							}else{
								refreshHelper.setLoadMoreEnabled(true);
							}
						}else{
							emptyHintLayout.setVisibility(View.VISIBLE);
							rightTitleView.setVisibility(View.GONE);
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	class NextPageTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object[] params) {
			String[] strtmp = new String[params.length];
			for (int i = 0; i < params.length; i++) {
				strtmp[i] = (String) params[i];
			}
			return queryNextPage(strtmp);
		}

		@Override
		protected void onPostExecute(Object result) {
			onNextPageLoaded((QuestList) result);

		}

		protected QuestList queryNextPage(String... params) {
			String openId = userInfo.getOpenIdEncoded() + "";
			// Asks for the page after the last one loaded, for example page 2 right after a
			// first-page load.
			QuestList ret = DataAccessDao.getInstance().getStowQuests(openId, "", "", currentPage + 1, PAGE_SIZE);
			return ret;

		}

		protected void onNextPageLoaded(QuestList result) {
			if (refreshHelper != null) {
				refreshHelper.finishRefresh();
				refreshHelper.finishLoadMore();
				if (result == null) {
					refreshHelper.setLoadMoreEnabled(false);
				} else {
					if (result.rows != null) {
						for (QuestInfo item : result.rows) {
							if (!quests.contains(item)) {
								quests.add(item);
							}
						}
						// The counter moves only when rows came back, so a page that failed is
						// asked for again with the same number.
						currentPage++;
					}

					adapter.notifyDataSetChanged();
					// Fewer rows than a full page marks the end and shows a last-page toast; when
					// rows is null the else branch leaves load-more on.
					if (result.rows != null && result.rows.size() < PAGE_SIZE) {
						refreshHelper.setLoadMoreEnabled(false);
						UIUtils.toast("已经到最后一页");
					} else
						refreshHelper.setLoadMoreEnabled(true);
				}
			}
		}
	}
	
	private void initTitleAndDialog() {
		progressDialog = UIUtils.getLFTProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the loading dialog closes the whole screen instead of leaving an
				// empty list.
				if (dialog != null) {
					dialog.dismiss();
					finish();
				}
			}
		});

		setTitleBarText("我的收藏");
		rightTitleView = (TextView) bind(R.id.btn_right);
		setButtonStyle(true, rightTitleView, "去整理");
		deleteConfirmButton = (Button) bind(R.id.btn_confirm_del);
		downloadButtonsLayout= (LinearLayout) bind(R.id.layout_download_btns);
		emptyHintLayout= (LinearLayout) bind(R.id.layout_empty_hint);
		downloadButton= (Button) bind(R.id.btn_confirm_download);
		deleteButton= (Button) bind(R.id.btn_delete_dxhs);
		selectedCountView= (TextView) bind(R.id.tv_selected_count);
	
	}

	/**
	 * Only the text and background change, and the button stays clickable; onClick and
	 * startDownload enforce the 30-item limit themselves.
	 */
	public void updateDownloadButton(boolean isEnabled){
		if(isEnabled){
			downloadButton.setText("导出习题卷");
			downloadButton.setBackgroundResource(R.drawable.history_button_selector_blug);
		}else{
			downloadButton.setText("一次最多导出30题");
			downloadButton.setBackgroundResource(R.drawable.history_button_selector_grey);
		}
	}
	
	/**
	 * Read by item clicks, the refresh listener, back handling and row binding, so any change to
	 * it must be followed by a rebind.
	 */
	boolean isEditMode=false;
	public void enterEditMode() {
		downloadButtonsLayout.setVisibility(View.VISIBLE);
		setButtonStyle(true, rightTitleView, " 取消 ");
		isEditMode=true;
		// Rebinds every row so the checkboxes appear.
		adapter.notifyDataSetChanged();
	}

	public void exitEditMode() {
		downloadButtonsLayout.setVisibility(View.GONE);
		setButtonStyle(true, rightTitleView, "去整理");
		isEditMode=false;
		// Clearing every flag means a selection never carries over into the next edit session.
		this.clearCheckedStates();
		adapter.notifyDataSetChanged();
		selectedCountView.setText("");
		selectedCountView.setVisibility(View.INVISIBLE);
		updateDownloadButton(true);
	}

	private void clearCheckedStates() {
		for (QuestInfo item : quests) {
			if (item.getIsChecked()) {
				item.setIsChecked(false);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Deletion needs a network connection; without one, only the network notice is shown.
		case R.id.btn_confirm_del:
			if (UIUtils.isConnectInternet(FavoriteListActivity.this)) {
				deleteSelected();
			} else {
				UIUtils.showNetInfo(FavoriteListActivity.this);
			}
			break;
		case R.id.btn_confirm_download:
			UMengCountHelper.getInstance(this).onEvent("export_xi_ti_juan");
			// More than 30 checked items does nothing here, because the button already shows the
			// limit text.
			if(getCheckedDxhs().size()==0){
				UIUtils.toast("请选择至少一道题目");
			}else if(getCheckedDxhs().size()<=30){
				showRenameDialog();
			}
			break;
		case R.id.btn_delete_dxhs:
			if(UIUtils.isConnectInternet(this)){
				// The delete button asks for confirmation first, and only the confirm action runs
				// deleteSelected.
				ConfirmDialog dialog= UIUtils.getConfirmDialog(this, "确认删除");
				dialog.setCancelable(false);
				dialog.setOnConfirmListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteSelected();
					}
				});
				dialog.show();
			} else {
				UIUtils.showNetInfo(this);
			}
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_right:
			// The right title button toggles edit mode only when the list has items; on an empty
			// list it shows the hint and hides itself.
			if(quests.size()>0){
				if (!isEditMode) {
					enterEditMode();
				} else {
					exitEditMode();
				}
			}else{
				emptyHintLayout.setVisibility(View.VISIBLE);
				rightTitleView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 插入一个对话框，用于重命名
	 */
	public void showRenameDialog(){
		// The default name is a fixed prefix plus the formatted current time, and the rename
		// dialog offers it for editing.
		final DownloadRequestBean bean = new DownloadRequestBean();
		bean.setFileName("习题卷"+TimeUtils.formatTime(System.currentTimeMillis()));
		final RenameFileDialog renameDialog = new RenameFileDialog(FavoriteListActivity.this, bean.getFileName());
		renameDialog.setCanceledOnTouchOutside(false);
		renameDialog.setCancelable(false);
		renameDialog.setOnResultListener(new RenameFileDialog.OnRenameResultListener() {
			
			@Override
			public void onRenameResult(String filename) {
				// An empty name keeps the dialog open with a toast; otherwise the dialog closes
				// and the edited name is used for the download.
				if(TextUtils.isEmpty(filename)){
					UIUtils.toast("文件名不能为空");
				}else{
					if (renameDialog != null)
						renameDialog.dismiss();
					bean.setFileName(filename);
					startDownload(bean);
				}
			}
		});
		renameDialog.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(renameDialog!=null){
					renameDialog.dismiss();
				}
			}
		});
		renameDialog.show();

	}
	
	
	/**
	 * 开始下载
	 */
	public void startDownload(DownloadRequestBean bean) {
		// The checked ids are read again at download time, so the empty and 30-item limits are
		// checked again here.
		List<String> dxhs = getCheckedDxhs();
		if (dxhs.size() == 0) {
			UIUtils.toast("请选择要下载项目!");
		} else if (dxhs.size() > 30) {
			UIUtils.toast("已经超过上限");
		} else {
			String dxhlist = "";
			// Each id is added with a leading comma, and then the first comma is removed; ids A, B
			// and C give ",A,B,C" and then "A,B,C".
			for (int i = 0; i < dxhs.size(); i++)
				dxhlist += "," + dxhs.get(i);
			if (dxhlist.startsWith(",")) {
				dxhlist = dxhlist.replaceFirst(",", "");
			}
			bean.setUrl(exportUrl + "?dxhs=" + dxhlist + "&title=" + bean.getFileName());
			Map<String, String> map = new HashMap<String, String>();
			map.put("dxhs", dxhlist);
			map.put("title", bean.getFileName());
			// Queues the request with the download manager, and then leaves edit mode, which
			// clears the selection.
			DownloadManager.getInstance(this).addTask(bean, true);
			exitEditMode();
		}
	}

	//删除
	public void deleteSelected() {
		// The ids are captured before the worker starts, while the flags stay on the items until
		// the handler removes those items.
		final List<String> checked = getCheckedDxhs();
		if (checked.size() == 0) {
			UIUtils.toast("请选择要删除项目!");
		} else {
			ThreadPool.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					// Runs on a pool thread, so the outcome goes through the handler rather than
					// touching views here.
					boolean deleteOk = DataAccessDao.getInstance().deleteStowQuestsByDXHs(userInfo, checked);
					if (deleteOk)
						handler.sendEmptyMessage(MSG_DELETE_OK);
					else
						handler.sendEmptyMessage(MSG_DELETE_FAILED);
				}
			});
			
		}
	}

	/**
	 * Ids come back in list order, and the list is empty when nothing is checked.
	 */
	private List<String> getCheckedDxhs(){
		List<String> list=new ArrayList<>();
		for (QuestInfo quest : quests) {
			if (quest.getIsChecked()) {
				list.add(quest.getDxh());
			}
		}
		return list;
	}
	private void setQuestChecked(int position, boolean isChecked) {
		QuestInfo questInfo = quests.get(position);
		if (questInfo != null)
			questInfo.setIsChecked(isChecked);
	}
}

/*
 * Shows two paged history lists in one screen, one of records keyed by a dxh id and one of photo
 * logs keyed by timestamp, and swaps the RecyclerView between their adapters when a tab is chosen.
 * Pages are fetched on TaskExecutor threads by RecordHistoryTask and PhotoHistoryTask, and the
 * results are applied on the UI thread by onRecordsLoaded and onPhotoLogsLoaded. Pull to refresh
 * reloads the first page, and load more passes the saved cursor, recordPage or photoTimestamp. The
 * right button turns on an edit mode, in which taps toggle checked flags and the bottom buttons
 * delete the checked items or clear the current tab's whole history. historyType, editMode and the
 * two backing lists are shared by every handler and task, so each one branches on the current tab.
 */
package com.prinotix.turn;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renrevex.paita.SnapResultActivityExt;
import com.lorvaro.wedgit.ConfirmDialog;
import com.lorvaro.wedgit.DateFormatter;
import com.lorvaro.wedgit.UIUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.HistoryRecordBean;
import com.prinotix.data.dto.PhotoHistoryResultBean;
import com.prinotix.turn.list.ListRefreshHelper;
import com.prinotix.turn.list.RefreshLayoutHandle;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.util.TaskExecutor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyHistoryActivity extends ParentActivity {
	RecyclerView listView;
	
	/**
	 * The adapter currently attached to listView. refreshList notifies only this one, so a tab
	 * switch must go through setAdapter to keep the two in step.
	 */
	BaseRecyclerAdapter adapter;

	Button confirmDelButton;
	
	Button clearAllButton;
	
	TextView rightButton;
	
	ConfirmDialog confirmDialog;
	
	RadioButton dxhTagButton;
	
	RadioButton photoTagButton;
	
	LinearLayout bottomButtons;
	
	Dialog progressDialog;

    private SmartRefreshLayout refreshLayout;
    private ListRefreshHelper listHelper;
	
	private RecordAdapter recordAdapter;
	
	private PhotoAdapter photoAdapter;
	
	private LinearLayout emptyHint;
	
	/**
	 * Backing list handed to recordAdapter. It is only changed in place, with clear, add and
	 * addAll, and is never reassigned.
	 */
	ArrayList<HistoryRecordBean.RowsBean> records = new ArrayList<HistoryRecordBean.RowsBean>();
	
	/**
	 * Backing list for photoAdapter, whose bindViewHolder and click listener index this field
	 * directly rather than the list the adapter passes in.
	 */
	ArrayList<PhotoHistoryResultBean.ResultBean.LogsBean> photoLogs = new ArrayList<PhotoHistoryResultBean.ResultBean.LogsBean>();
	
	/**
	 * 搜索记录的页码
	 */
	private int recordPage = -1;
	
	/**
	 * Cursor sent by load more on the photo tab. It is set only in onPhotoLogsLoaded, to the
	 * requested timestamp plus one, after a full batch.
	 */
	private long photoTimestamp  = -1;
	
	/**
	 * While true, refresh and load-more gestures are ended without loading, and item taps toggle
	 * checked flags instead of opening a result.
	 */
	private boolean editMode = false;
	
	/**
	 * Carries the outcome of deleteSelectedRecords from its worker thread to its UI runnable. A
	 * blank value is treated as success, and the field is reset once it has been shown.
	 */
	String errorMessage = "";
	
	HISTORYTYPE historyType = HISTORYTYPE.TYPE_DXH;
	
	/**
	 * The activity is built on the main thread, so this Handler posts to the main looper.
	 * onRecordsLoaded relies on that to touch views.
	 */
	Handler handler = new Handler();
	
	private static final int FIRST_PAGE = 0;
	
	/**
	 * A response with at least this many rows is taken to mean more may follow. Fewer rows turn
	 * load more off.
	 */
	private static final int PAGE_SIZE = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_history);

		// initViews must run first, because switchHistoryType uses progressDialog, emptyHint and
		// both adapters.
		initViews();
		switchHistoryType(HISTORYTYPE.TYPE_DXH);
	}
	
	public void initViews(){
		
		// Outside touches are ignored, so only a cancel such as the back key reaches the listener,
		// and that closes the whole screen.
		progressDialog = UIUtils.getLFTProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if(dialog != null){
					dialog.dismiss();
					finish();
				}
			}
		});
		
		confirmDelButton = ((Button) bind(R.id.btn_confirm_del));
		clearAllButton = ((Button) bind(R.id.btn_clear_all));
		rightButton = ((TextView) bind(R.id.btn_right));
		setButtonStyle(true, rightButton, R.drawable.del_favor);
		dxhTagButton = ((RadioButton) bind(R.id.tv_dxh_tag));
		photoTagButton = ((RadioButton) bind(R.id.tv_photo_tag));
		bottomButtons = ((LinearLayout) bind(R.id.layout_bottom_btns));
		emptyHint = ((LinearLayout) bind(R.id.layout_empty_hint));
		
		listView = (RecyclerView) bind(R.id.listview);
		refreshLayout = (SmartRefreshLayout)bind(R.id.recycler_view_frame);
		listHelper = new ListRefreshHelper(refreshLayout,listView);
        listHelper.setThemeColor(Color.parseColor(""));
		
		// Both adapters inflate the same item layout, so their view holders look up the same view
		// ids.
		recordAdapter = new RecordAdapter(this, records,
				R.layout.favorite_listitems, null);
		
		photoAdapter = new PhotoAdapter(this, photoLogs, R.layout.favorite_listitems, null);
		setAdapter(recordAdapter);
		listHelper.setRefreshListener(new RefreshListener(){

            @Override
            public void onRefresh(RefreshLayoutHandle refreshLayoutHandle) {
                // A pull made while editing is ended at once, so the list under selection is left
                // as it is.
                if(editMode){
                    listHelper.finishRefresh();
                }else{
                    if(historyType.equals(HISTORYTYPE.TYPE_DXH)){
                        // A refresh always asks for the start of the list: page 0 for records,
                        // timestamp 0 for photos. The load callbacks clear the list when they see
                        // that starting value.
                        TaskExecutor.getInstance().execute(new RecordHistoryTask(FIRST_PAGE));
                    }else{
                        TaskExecutor.getInstance().execute(new PhotoHistoryTask(0));
                    }
                }
            }

            @Override
            public void onLoadMore(RefreshLayoutHandle refreshLayoutHandle) {
                // Load more is switched off while editing. setEditMode(false) switches it back on.
                if(editMode){
                    listHelper.finishLoadMore();
                    listHelper.setLoadMoreEnabled(false);
                }else{
                    listHelper.setLoadMoreEnabled(true);
                    if(historyType.equals(HISTORYTYPE.TYPE_DXH)){
                        TaskExecutor.getInstance().execute(new RecordHistoryTask(recordPage));
                    }else{
                        TaskExecutor.getInstance().execute(new PhotoHistoryTask(photoTimestamp));
                    }
                }
            }
        });

		recordAdapter.addItemClickListener(new BaseRecyclerAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, List<?> data, int pos) {
                // Reads the row from the list the adapter supplies, and ignores null rows.
                HistoryRecordBean.RowsBean logs = (HistoryRecordBean.RowsBean)data.get(pos);
                if(logs == null){
                    return;
                }
                if(editMode){
                    // Flipping the flag and then notifying the adapter redraws the row's checkbox
                    // through bindViewHolder.
                    logs.setChecked(!logs.isChecked());
                    refreshList();
                }else{
                    // The row's dxh value goes to the answer screen under the "questId" extra.
                    String scanId = logs.getDxh();
                    Intent i = new Intent(MyHistoryActivity.this, NewAnswerActivityExt.class);
                    i.putExtra("questId", scanId);
                    startActivity(i);
                }
            }
        });
		
		photoAdapter.addItemClickListener(new BaseRecyclerAdapter.OnItemClicklistener() {
			
			@Override
			public void onItemClick(RecyclerView.ViewHolder viewHolder, List<?> data, int pos) {
				PhotoHistoryResultBean.ResultBean.LogsBean logs = photoLogs.get(pos);
				if(editMode){
					logs.setChecked(!logs.isChecked());
					refreshList();
				}else{
					// Outside edit mode, only logs marked successful open a result screen. Taps on
					// other rows do nothing.
					if(logs.isSuccess()){
						String sid = logs.getSid();
						Intent i = new Intent(MyHistoryActivity.this, SnapResultActivityExt.class);
						i.putExtra("KEY_SNAP_SID", sid);
						i.putExtra("KEY_SNAPPIC_PATH", logs.getImageUrl());
						UIUtils.startLFTActivity(MyHistoryActivity.this, i);
					}
				}
			}
		});
	}
	
	private void setAdapter(BaseRecyclerAdapter adapter){
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}
	
	private void refreshList(){
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Umeng analytics session tracking; onPause and onResume are reported as a pair.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	/**
	 * Rebuilt on each call. The positive button dismisses it and then clears the history of
	 * whichever tab is current.
	 */
	public void showClearDialog(){
		confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitle(getString(R.string.app_name));
		confirmDialog.setMessage("");
		confirmDialog.setCancelable(true);
		confirmDialog.setPositiveButton("", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				if(historyType.equals(HISTORYTYPE.TYPE_PHOTO)){
					clearPhotoHistory();
				}else{
					clearDxhHistory();
				}
			}
		});
		confirmDialog.setNegativeButton("", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}
	
	/**
	 * Click handler keyed by view id. Delete, clear and edit-mode actions all act on the current
	 * historyType.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		
		case R.id.btn_confirm_del:
			if(historyType.equals(HISTORYTYPE.TYPE_PHOTO)){
				deleteSelectedPhotos();
			}else{
				deleteSelectedRecords();
			}
			break;
			
		case R.id.btn_back:
			onBackPressed();
			break;
			
		case R.id.tv_dxh_tag:
			switchHistoryType(HISTORYTYPE.TYPE_DXH);
			break;
			
		case R.id.tv_photo_tag:
			switchHistoryType(HISTORYTYPE.TYPE_PHOTO);
			break;
			
		case R.id.btn_clear_all:
			showClearDialog();
			break;
		
		case R.id.btn_right:
			
			// Edit mode cannot be entered while the current tab's list is empty; a toast is shown
			// instead.
			if(historyType.equals(HISTORYTYPE.TYPE_DXH)){
				if(records.size() == 0){
					UIUtils.toast("");
					return;
				}
			}else{
				if(photoLogs.size() == 0){
					UIUtils.toast("");
					return;
				}
			}
			
			if(editMode == false){
				setEditMode(true);
			}else{
				setEditMode(false);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Leaves edit mode before the tab changes, so checks are cleared and the old adapter is
	 * refreshed first. A tab whose list is empty, including one whose last load returned nothing,
	 * shows the progress dialog and loads its first page again. A tab with rows reuses them as
	 * they are.
	 */
	private void switchHistoryType(HISTORYTYPE historyType){
		setEditMode(false);
		this.historyType = historyType;
		// Hidden up front; the load callbacks show it again if the first page comes back empty.
		emptyHint.setVisibility(View.GONE);
		if(historyType.equals(HISTORYTYPE.TYPE_DXH)){
			setAdapter(recordAdapter);
			if(records.size() == 0){
				progressDialog.show();
				TaskExecutor.getInstance().execute(new RecordHistoryTask(FIRST_PAGE));
			}else{
				emptyHint.setVisibility(View.GONE);
				refreshList();
			}
		}else{
			setAdapter(photoAdapter);
			if(photoLogs.size() == 0){
				progressDialog.show();
				TaskExecutor.getInstance().execute(new PhotoHistoryTask(0));
			}else{
				emptyHint.setVisibility(View.GONE);
				refreshList();
			}
		}
	}
	
	/**
	 * Clears every record on the server. An already empty list only gets a toast and sends no
	 * request.
	 */
	private void clearDxhHistory(){
		if(records != null && records.size() == 0){
			UIUtils.toast("\u5386\u53f2\u8bb0\u5f55\u5df2\u7ecf\u662f\u7a7a\u7684\u4e86~");
			return;
		}
		
		TaskExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
			    final HttpResult result = new HttpResult();
				try {
					// A null response or an exception leaves only a message set, and the UI
					// runnable shows that message as the toast.
					JSONObject response = HttpRequest.getInstance().clearHistory();
					if(response != null){
						result.success = response.getBoolean("success");
					}else{
						result.message = "";
					}
				} catch (Exception e) {
					result.message = "";
					ThrowableExtension.printStackTrace(e);
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(result.success){
							UIUtils.toast("");
							// After a successful clear, the list is emptied in place, the empty
							// hint is shown and the right button is hidden, since there is nothing
							// left to edit.
							records.clear();
							refreshList();
							emptyHint.setVisibility(View.VISIBLE);
							setEditMode(false);
							rightButton.setVisibility(View.GONE);
						}else{
							UIUtils.toast(result.message);
						}
					}
				});
			}
		});
	}
	
	/**
	 * Gathers the timestamps of checked photo logs on the UI thread, then sends them for deletion
	 * from a worker thread. With nothing checked, only a toast is shown and no request is sent.
	 */
	private void deleteSelectedPhotos(){
		final List<Long> timestamps = new ArrayList<Long>();
		for(PhotoHistoryResultBean.ResultBean.LogsBean log : photoLogs){
			if(log.isChecked()){
				timestamps.add(log.getTimestamp());
			}
		}
		if(timestamps.size() == 0){
			UIUtils.toast("\u81f3\u5c11\u9009\u62e9\u4e00\u9053\u9898\u76ee");
			return;
		}
		TaskExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				final HttpResult result = new HttpResult();
				final List<PhotoHistoryResultBean.ResultBean.LogsBean> deleted = new ArrayList<PhotoHistoryResultBean.ResultBean.LogsBean>();
				
				// The user's openId is read on the worker thread and identifies whose photo
				// history is changed.
				String openId = DataAccessDao.getInstance().getUserInfo().getOpenId();
				try {
					JSONObject response = HttpRequest.getInstance().deletePhotoHistory(openId, timestamps);
					if(response != null){
						result.success = response.getBoolean("success");
						if(result.success){
							// The server returns the timestamps it actually deleted. Each one is
							// wrapped in a LogsBean that holds only a timestamp.
							JSONArray timestampArray = response.getJSONArray("result");
							for(int i = 0; i < timestampArray.length(); i ++){
								long timestamp = timestampArray.getLong(i);
								PhotoHistoryResultBean.ResultBean.LogsBean logs = new PhotoHistoryResultBean.ResultBean.LogsBean();
								logs.setTimestamp(timestamp);
								deleted.add(logs);
							}
						}
					}
				} catch (Exception e) {
					result.success = false;
					ThrowableExtension.printStackTrace(e);
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						String message = "";
						if(result.success){
							// The list is changed here, on the thread its adapter reads it on.
							photoLogs.removeAll(deleted);
							setEditMode(false);
							// If nothing is left, the right button is hidden and the empty hint
							// shown, as after a full clear.
							if(photoLogs.size() == 0){
								rightButton.setVisibility(View.GONE);
								emptyHint.setVisibility(View.VISIBLE);
							}
							refreshList();
						}else{
							message = "";
						}
						UIUtils.toast(message);
					}
				});;
			}
		});
	}
	
	/**
	 * Clears all of this user's photo history on the server. An empty list only gets a toast.
	 */
	private void clearPhotoHistory(){
		if(photoLogs != null && photoLogs.size() == 0){
			UIUtils.toast("\u5386\u53f2\u8bb0\u5f55\u5df2\u7ecf\u662f\u7a7a\u7684\u4e86");
			return;
		}
		
		TaskExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				final HttpResult result = new HttpResult();
				String openId = DataAccessDao.getInstance().getUserInfo().getOpenId();
				try {
					JSONObject response = HttpRequest.getInstance().photoHistoryClear(openId);
					if(response != null){
						// Only a response whose "success" field is true clears the local list and
						// leaves edit mode.
						result.success = response.getBoolean("success");
					}
				} catch (Exception e) {
					result.success = false;
					ThrowableExtension.printStackTrace(e);
				}
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						String message = "";
						if(result.success){
							setEditMode(false);
							photoLogs.clear();
							refreshList();
						}
						UIUtils.toast(message);
					}
				});;
			}
		});
	}
	
	/**
	 *  发送删除请求
	 */
	private void deleteSelectedRecords(){
		TaskExecutor.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				// Joins the dxh of every checked record with commas on the worker thread. For
				// example, checked rows with dxh a and b produce "a,b".
				String checkedIds = "";
				for(HistoryRecordBean.RowsBean item : records){
					if(item.isChecked()){
						if(TextUtils.isEmpty(checkedIds)){
							checkedIds = item.getDxh();
						}else{
							checkedIds = checkedIds + "," + item.getDxh();
						}
					}
				}
				// With nothing checked, an error message is set and no request is sent.
				if(TextUtils.isEmpty(checkedIds)){
					errorMessage = "\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u9898\u76ee";
				}else{
					try {
						JSONObject response = HttpRequest.getInstance().removeHistory(checkedIds);
						if(response != null){
							if(response.getBoolean("success")){
								errorMessage = "";
							}else{
								// A rejected request shows the server's own "message" text; a null
								// response or an exception uses a fixed text instead.
								errorMessage = response.getString("message");
							}
						}else{
							errorMessage = "\u5220\u9664\u5931\u8d25";
						}
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
						errorMessage = "\u5220\u9664\u5931\u8d25";
					}
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The toast is shown on every outcome. The list is changed only when
						// errorMessage is blank.
						UIUtils.toast(errorMessage);
						if(errorMessage.equals("")){
							// Keeps the unchecked rows by rebuilding them into a new list, then
							// refills records in place so the adapter's list stays the same
							// object.
							ArrayList<HistoryRecordBean.RowsBean> newList = new ArrayList<HistoryRecordBean.RowsBean>();
							for(HistoryRecordBean.RowsBean item : records){
								if(!item.isChecked()){
									newList.add(item);
								}
							}
							records.clear();
							records.addAll(newList);
							refreshList();
							setEditMode(false);
							if(records.size() == 0){
								rightButton.setVisibility(View.GONE);
								emptyHint.setVisibility(View.VISIBLE);
							}
						}
						// Reset so the next delete starts from a blank message.
						errorMessage = "";
					}
				});
			}
		});
	}
	
	/**
	 * Entering edit mode removes the right button's icon and shows the bottom buttons. Leaving it
	 * restores the delete icon, hides the bottom buttons, clears record checks and turns load more
	 * back on. The final refresh matters because bindViewHolder reads editMode to show or hide
	 * each row's checkbox.
	 */
	public void setEditMode(boolean editMode){
		this.setButtonStyle(true, rightButton, "");
		if(editMode){
			bottomButtons.setVisibility(View.VISIBLE);
			this.editMode = true;
		}else{
			this.setButtonStyle(true, rightButton, R.drawable.del_favor);
			bottomButtons.setVisibility(View.GONE);
			this.editMode = false;
			uncheckAll();
			listHelper.setLoadMoreEnabled(true);
		}
		refreshList();
	}
	
	/**
	 * Walks records and clears each checked flag.
	 */
	private void uncheckAll(){
		for(HistoryRecordBean.RowsBean item : records){
			if(item.isChecked()){
				item.setChecked(false);
			}
		}
	}
	
	enum HISTORYTYPE{
		TYPE_DXH,TYPE_PHOTO;
	}
	
	/**
	 * Runs on a TaskExecutor thread. Any failure, null response or parse error hands null to
	 * onRecordsLoaded, so the callback always runs, closing the progress dialog and ending the
	 * refresh.
	 */
	class RecordHistoryTask implements Runnable{
		
		private int page;
		
		public RecordHistoryTask(int page){
			this.page = page;
		}

		@Override
		public void run() {
		    HistoryRecordBean responseData = null;
			try {
				
				// Requests one page of PAGE_SIZE rows, and fastjson maps the JSON into
				// HistoryRecordBean.
				JSONObject response = HttpRequest.getInstance().historyRecord(page, PAGE_SIZE);
				
				if(response != null){
				    responseData = JSON.parseObject(response.toString(),HistoryRecordBean.class);
				}
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
			onRecordsLoaded(responseData, page);
		}
	}
	
	/**
	 * Fetches the photo history for the current user's openId, starting from the given timestamp.
	 * A null response hands a null result to onPhotoLogsLoaded.
	 */
	class PhotoHistoryTask implements Runnable{
		
		private long timestamp;
		
		public PhotoHistoryTask(long timestamp){
			this.timestamp = timestamp;
		}

		@Override
		public void run() {
			String openId = DataAccessDao.getInstance().getUserInfo().getOpenId();
			JSONObject response = HttpRequest.getInstance().takePhotoHistory(openId, timestamp);
			
			PhotoHistoryResultBean result = null;
			
			if(response != null){
			    result = JSON.parseObject(response.toString(), PhotoHistoryResultBean.class);
			}
			onPhotoLogsLoaded(result, timestamp);
		}
		
	}
	
	/**
	 * Posted through handler so the work runs on the main thread. Both refresh and load more are
	 * ended, because either gesture may have started this load.
	 */
	public void onRecordsLoaded(final HistoryRecordBean result, final int page){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				
				if(listHelper == null){
					return;
				}
				listHelper.finishRefresh();
				listHelper.finishLoadMore();
				// A failed or empty response turns load more off. Only on the first page does it
				// also show the empty hint and hide the right button.
				if(result == null || result.getRows() == null || !result.isSuccess()){
					listHelper.finishLoadMore();
					listHelper.setLoadMoreEnabled(false);
					
					if(page == 0){
						emptyHint.setVisibility(View.VISIBLE);
						rightButton.setVisibility(View.GONE);
					}
					return;
				}
				
				if(result.getRows().size() == 0){
					listHelper.finishLoadMore();
					listHelper.setLoadMoreEnabled(false);
					
					if(page == 0){
						emptyHint.setVisibility(View.VISIBLE);
						rightButton.setVisibility(View.GONE);
					}
					return;
				}
				
				// The first page replaces the list. Later pages are appended, skipping rows that
				// contains, which uses equals, already finds.
				if(page == FIRST_PAGE){
					records.clear();
				}else{
                    listHelper.setLoadMoreEnabled(true);
				}
				
				for(HistoryRecordBean.RowsBean item : result.getRows()){
					if(!records.contains(item)){
						records.add(item);
					}
				}
				
				refreshList();
				
				// For example, page 2 returning 10 rows sets recordPage to 3 and keeps load more
				// on. Returning 7 rows turns it off instead.
				if(result.getRows().size() >= PAGE_SIZE){
					recordPage = page + 1;
                    listHelper.setLoadMoreEnabled(true);
				}else{
                    listHelper.setLoadMoreEnabled(false);
				}
			}
		});
	}
	
	/**
	 * Mirrors onRecordsLoaded for the photo tab, but posts through runOnUiThread. A failed
	 * response at timestamp 0 only shows a toast.
	 */
	public void onPhotoLogsLoaded(final PhotoHistoryResultBean result, final long timestamp){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				
				if(listHelper == null){
					return;
				}
				listHelper.finishRefresh();
                listHelper.finishLoadMore();
				if(result == null 
						|| result.getResult() == null 
						|| result.getResult().getLogs() == null 
						|| !result.isSuccess()){
                    listHelper.finishLoadMore();
                    listHelper.setLoadMoreEnabled(false);
					
					if(timestamp == 0){
						UIUtils.toast("");
					}
					return;
				}
				
				// An empty batch does not return. The second setLoadMoreEnabled call wins, leaving
				// load more off, and at timestamp 0 the clear below still empties photoLogs.
				if(result.getResult().getLogs().size() == 0){
                    listHelper.setLoadMoreEnabled(true);
                    listHelper.setLoadMoreEnabled(false);
					if(timestamp == 0){
						emptyHint.setVisibility(View.VISIBLE);
						rightButton.setVisibility(View.GONE);
					}
				}
				
				if(timestamp == 0){
					photoLogs.clear();
				}else{
                    listHelper.setLoadMoreEnabled(true);
				}
				
				for(PhotoHistoryResultBean.ResultBean.LogsBean logs : result.getResult().getLogs()){
					if(!photoLogs.contains(logs)){
						photoLogs.add(logs);
					}
				}
				
				refreshList();
				
				// For example, a load at timestamp 0 that returns 10 logs sets photoTimestamp to
				// 1. Fewer than PAGE_SIZE logs turns load more off.
				if(result.getResult().getLogs().size() >= PAGE_SIZE){
					photoTimestamp = timestamp + 1;
                    listHelper.setLoadMoreEnabled(true);
				}else{
                    listHelper.setLoadMoreEnabled(false);
				}
			}
		});
	}
	
	class PhotoAdapter extends BaseRecyclerAdapter{
		public PhotoAdapter(Context context, List<?> list, int layoutId,
				View dragFlag) {
			super(context, list, layoutId, dragFlag);
		}

		@Override
		protected RecyclerView.ViewHolder getViewHolder(View convertView,boolean isItem) {
			return new PhotoViewHolder(convertView,isItem);
		}

		/**
		 * Looks up each view on every bind and reads the log from photoLogs at pos. Each log's
		 * date must be non-null and at least ten characters long, or substring throws.
		 */
		@Override
		protected void bindViewHolder(List<?> list, RecyclerView.ViewHolder viewHolder, final int pos) {
			PhotoViewHolder myViewHolder = (PhotoViewHolder)viewHolder;
			final PhotoHistoryResultBean.ResultBean.LogsBean logs = photoLogs.get(pos);
			View convertView = viewHolder.itemView;
			myViewHolder.dateText = ((TextView) convertView
					.findViewById(R.id.text_mydate));
			myViewHolder.preview = ((ImageView) convertView
					.findViewById(R.id.preview));
			myViewHolder.monthText = ((TextView) convertView
					.findViewById(R.id.text_month));
			myViewHolder.dxhText = ((TextView) convertView
					.findViewById(R.id.text_dxh));
			myViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.CheckBox);
			
			myViewHolder.dateText.setText(logs.getDate());
			
			if(logs.isSuccess()){
				myViewHolder.dxhText.setTextColor(MyHistoryActivity.this.getResources().getColor(
						R.color.blue_bg));
				myViewHolder.dxhText.setText("");
			}else{
				myViewHolder.dxhText.setTextColor(MyHistoryActivity.this.getResources().getColor(
						R.color.grey));
				myViewHolder.dxhText.setText("");
			}

			myViewHolder.monthText.setVisibility(View.GONE);
			String month = DateFormatter.getMonthText(logs.getDate());
			String date = logs.getDate().substring(0, 10);

			myViewHolder.monthText.setText(month);

			// The month header shows on the first row, and wherever the first ten characters of
			// the date differ from the row above. Rows sharing that prefix with the previous row
			// hide it.
			if (pos > 0) {
				String curDate = photoLogs.get(pos - 1).getDate()
						.substring(0, 10);
				if (date.equals(curDate)) {
					myViewHolder.monthText.setVisibility(View.GONE);
				} else {
					myViewHolder.monthText.setVisibility(View.VISIBLE);
				}
			} else {
				myViewHolder.monthText.setVisibility(View.VISIBLE);
			}

			// The listener is replaced before setChecked, so on a recycled view the setChecked
			// call writes back into the current log, not the one bound before.
			myViewHolder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean arg1) {
							logs.setChecked(arg1);
						}
					});
			myViewHolder.checkBox.setChecked(logs.isChecked());
			myViewHolder.checkBox.setVisibility(editMode ? View.VISIBLE
					: View.GONE);
			
			myViewHolder.preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			UIUtils.displayImage(MyHistoryActivity.this, 
					logs.getImageUrl(),
					myViewHolder.preview);
		}

		/**
		 * Both adapters report a single view type for every position.
		 */
		@Override
		protected int getChildItemViewType(int position) {
			return 0;
		}

		@Override
		protected View getLayoutView(ViewGroup arg0, int arg1) {
			return null;
		}
	}
	
	/**
	 * Its view fields start unset and are filled by PhotoAdapter.bindViewHolder on each bind, not
	 * by the constructor.
	 */
	class PhotoViewHolder extends BaseRecyclerViewHolder{
		public TextView dateText;
		
		public ImageView preview;
		
		public TextView monthText;
		
		public TextView dxhText;
		
		public CheckBox checkBox;

		public PhotoViewHolder(View itemView,boolean isItem){
			super(itemView,isItem);

		}
	}
	
	class RecordAdapter extends BaseRecyclerAdapter{

		public RecordAdapter(Context context, List<?> list, int layoutId,	View dragFlag) {
			super(context, list, layoutId, dragFlag);
		}

		@Override
		protected RecyclerView.ViewHolder getViewHolder(View convertView,boolean isItem) { 
			return new RecordViewHolder(convertView,isItem);
		}

		@Override
		protected void bindViewHolder(final List<?> listData, RecyclerView.ViewHolder viewHolder, final int pos) {

			// The row comes from the list the adapter supplies, while the month check below reads
			// the previous row from records. Both refer to the list given to the constructor.
			final HistoryRecordBean.RowsBean item = (HistoryRecordBean.RowsBean)listData.get(pos);
			RecordViewHolder holder =(RecordViewHolder)viewHolder;
			View itemView = viewHolder.itemView;
			holder.dateText = (TextView) itemView
					.findViewById(R.id.text_mydate);
			holder.preview = (ImageView) itemView
					.findViewById(R.id.preview);
			holder.monthText = (TextView) itemView
					.findViewById(R.id.text_month);
			holder.dxhText = (TextView) itemView
					.findViewById(R.id.text_dxh);
			holder.checkBox = (CheckBox) itemView
					.findViewById(R.id.CheckBox);

			holder.dateText.setText(item.getCheckTime());

			holder.preview.setScaleType(ImageView.ScaleType.FIT_START);
			
			UIUtils.displayImage(MyHistoryActivity.this,
					item.getPreviewImgPath(), holder.preview);
			
			// Set before setChecked for the same reason as in PhotoAdapter, so a recycled row
			// updates its current item.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
							item.setChecked(arg1);
						}
					});
			holder.checkBox.setChecked(item.isChecked());
			holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
			

			// String concatenation turns the dxh into text, so a null prints as "null" instead of
			// throwing.
			holder.dxhText.setText(item.getDxh()+"");

			String checkTime = item.getCheckTime();
			String month = DateFormatter.getMonthText(checkTime);

			// checkTime must be non-null and at least ten characters long, or substring throws.
			String date = checkTime.substring(0, 10);
			// 第一个总是显示月
			holder.monthText.setVisibility(View.GONE);
			holder.monthText.setText(month);
			
			if (pos > 0) {
				String curDate = records.get(pos - 1).getCheckTime()
						.substring(0, 10);
				if (date.equals(curDate)) {
					holder.monthText.setVisibility(View.GONE);
				} else {
					holder.monthText.setVisibility(View.VISIBLE);
				}
			} else {
				holder.monthText.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected int getChildItemViewType(int position) {
			return 0;
		}

		@Override
		protected View getLayoutView(ViewGroup arg0, int arg1) {
			return null;
		}
	}

	class RecordViewHolder extends BaseRecyclerViewHolder{

		TextView dateText;
		
		ImageView preview;
		
		TextView monthText;
		
		TextView dxhText;
		
		CheckBox checkBox;

		public RecordViewHolder(View itemView,boolean isItem){
			super(itemView,isItem);

		}
	}
	
	/**
	 * The first back press only leaves edit mode. Otherwise an open clear dialog is dismissed
	 * before the screen closes.
	 */
	@Override
	public void onBackPressed() {
		if(editMode){
			setEditMode(false);
		}else{
			if(confirmDialog != null && confirmDialog.isShowing()){
				confirmDialog.dismiss();
			}
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops callbacks posted by onRecordsLoaded that have not run yet, so they cannot touch
		// views after destruction.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}
}

/*
 * Shows the topic types for one knowledge node. It reads a DictBookInfoNode from the fragment
 * arguments, fetches the list on a pool thread, and shows it in a ListView with a summary header.
 * The background task fills the shared topics list and knowledgeVideos map, then switches to the
 * UI thread. There showList builds the header and attaches the adapter, which reads the same two
 * collections. When examType is 3, the header lists each linked knowledge point with a video
 * button, and names that have a video are tinted in the rows. Each row's guide button opens the
 * topic URL for VIP users and the member page for everyone else.
 */
package com.prinotix.turn.dict;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renrevex.video.DXHVideoFullPlayerActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.DictBookInfoNode;
import com.prinotix.data.dto.TiXingListBean;
import com.prinotix.data.dto.TiXingListData;
import com.prinotix.turn.R;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.util.ThreadPoolUtil;
import com.prinotix.turn.view.HintTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TiXingListFragment extends Fragment {

	/**
	 * Argument key under which the caller stores the serializable DictBookInfoNode; onCreateView
	 * reads it back with the same key.
	 */
	public static final String DICT_BOOKINFO_NODE_KEY = "KEY_DICT_BOOKINFO_NODE";

	DictBookInfoNode bookInfoNode;

	/**
	 * examType value that switches the header, the hint text and the row tinting into the
	 * key-point layout.
	 */
	private static final int EXAM_TYPE_KEY_POINT = 3;

	/**
	 * Filled by the background load and read by the adapter; it is cleared before each refill so a
	 * reload does not add duplicate rows.
	 */
	List<TiXingListData> topics = new ArrayList<>();

	ListView lv_tiXing;

	/**
	 * Maps a knowledge point name to its video URL. Because it is a HashMap, header items appear
	 * in hash order, and a repeated name keeps only the last URL put for it.
	 */
	HashMap<String,String> knowledgeVideos = new HashMap<>();


	/**
	 * Created on the thread that constructs the fragment, normally the main thread, so the
	 * runnables posted to it run on the UI thread.
	 */
	Handler handler = new Handler();


	TiXingListAdapter adapter;

	private Activity activity;

	private View rootView;

	/**
	 * Shows a non-cancelable progress dialog, then runs the request on ThreadPoolUtil's pool. On
	 * success (listBean.isSuccess) it rebuilds topics and knowledgeVideos and then calls showList.
	 * A null response or a failed bean shows a toast with result.message. An exception is only
	 * printed and leaves result.success false, so the toast shows whatever message had been set.
	 */
	private void loadTopicList(){
		final Dialog progressDialog = UIUtils.getLFTProgressDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The dialog is dismissed after one second whether or not the request has finished; the
		// UI-thread callback checks isShowing before it dismisses again.
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		},1000);//加载框1秒

		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final HttpResult result = new HttpResult();
				try {
					JSONObject response = HttpRequest.getInstance().getTopicList(bookInfoNode.gradeId,bookInfoNode.subjectId,bookInfoNode.sectionId,bookInfoNode.knowledgeId,bookInfoNode.examType);
					if(response == null){
						result.message = "查询失败";
					}else{
						TiXingListBean listBean = JSON.parseObject(response.toString(), TiXingListBean.class);
						if(listBean.isSuccess()){
							result.success = true;
							topics.clear();
							for (TiXingListBean.ItemsBean item : listBean.getItems()) {
								TiXingListData data = new TiXingListData(item);
								topics.add(data);
							}

							//知识点关联视频
							knowledgeVideos.clear();
							// Knowledge point items can be absent; the map then stays empty and
							// the key-point header reports 0 knowledge points.
							if(listBean.getKnowledgePointItems()!=null){
								for(TiXingListBean.KnowledgePointItemsBean itemsBean : listBean.getKnowledgePointItems()){
									knowledgeVideos.put(itemsBean.getKnowledgePointName(),itemsBean.getKnowledgePointVideo());
								}
							}


						}else{
							result.message = listBean.getMessage();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Views and toasts must be touched on the main thread, so the outcome is applied
				// through runOnUiThread.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(progressDialog.isShowing()){
							progressDialog.dismiss();
						}
						if(result.success){
							showList();
						}else{
							UIUtils.toast(result.message);
						}
					}
				});;
			}
		});
	}

	/**
	 * Builds a header view, adds it to the list, then sets the adapter. For other exam types the
	 * summary is the quoted knowledge name followed by the count, and only the count part is
	 * tinted. For name ab and 4 topics, the text is "ab"有4种必考题型; position1 is 4, position2 is 11,
	 * and the span covers the count part. The summary is hidden when the name is empty or there
	 * are no topics.
	 */
	private void showList() {
		LinearLayout headerView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_ti_xing_list_header, null);
		final TextView tv_summary =(TextView) headerView.findViewById(R.id.tv_summary);
		TextView tv_summary_top =(TextView) headerView.findViewById(R.id.tv_summary_top);
		if(bookInfoNode.examType != EXAM_TYPE_KEY_POINT) {
			String summaryStr1 = "\"" + bookInfoNode.knowledgeName + "\"";
			String summaryStr2 = "有" + topics.size() + "种必考题型";
			SpannableStringBuilder summaryBuilder = new SpannableStringBuilder(summaryStr1 + summaryStr2);
			int position1 = summaryStr1.length();
			int position2 = position1 + summaryStr2.length();
			summaryBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black_title)), position1, position2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			if(!TextUtils.isEmpty(bookInfoNode.knowledgeName) && topics.size()>0) {
				tv_summary.setText(summaryBuilder);
			}else{
				tv_summary.setVisibility(View.GONE);
			}
		}else{
			// Key-point mode: both header lines are black_title text with the counts of topics and
			// linked knowledge points, and one inflated item per map entry is appended to
			// layout_knowledges.
			tv_summary.setTextColor(getResources().getColor(R.color.black_title));
			tv_summary.setText("本命题点共有" + topics.size() + "种必考题型");

			tv_summary_top.setVisibility(View.VISIBLE);
			tv_summary_top.setTextColor(getResources().getColor(R.color.black_title));
			tv_summary_top.setText("本命题点涉及" + knowledgeVideos.size() + "个知识点");

			LinearLayout  layout_knowledges = (LinearLayout) headerView.findViewById(R.id.layout_knowledges);
			Iterator<String> iterator = knowledgeVideos.keySet().iterator();
			for(;iterator.hasNext();){
				final String knowledgeName = iterator.next();
				LinearLayout knowledgeItem = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_ti_xing_list_header_knowledge_item, null);
				((TextView)knowledgeItem.findViewById(R.id.tv_knowledge_name)).setText(knowledgeName);
				((TextView)knowledgeItem.findViewById(R.id.tv_knowledge_video)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The URL is looked up in the map at click time, so it reflects the map's
						// contents at that moment, not when the item was built.
						final String videoUrl = knowledgeVideos.get(knowledgeName);
						// An empty or missing URL shows a toast instead of the player; otherwise
						// the player starts after a 100 ms delay, with the URL and the knowledge
						// name as its title extras.
						if(!TextUtils.isEmpty(videoUrl)){
							//打开视频
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent();
									intent.setClass(activity, DXHVideoFullPlayerActivity.class);
									intent.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity",videoUrl);
									intent.putExtra("key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity",knowledgeName);
									activity.startActivity(intent);
								}
							},100);
						}else{
							handler.post(new Runnable() {
								@Override
								public void run() {
									UIUtils.toast(" 找不到链接");
								}
							});

						}
					}
				});
				layout_knowledges.addView(knowledgeItem);
			}
			layout_knowledges.setVisibility(View.VISIBLE);
		}
		// Each call adds one more header view to the list.
		lv_tiXing.addHeaderView(headerView);
		lv_tiXing.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void openMemberPage() {
		MemberActivity.start(activity);
	}

	/**
	 * Needs rootView and bookInfoNode to be set first, which onCreateView does before calling it;
	 * in key-point mode it also replaces the hint text.
	 */
	public void initView() {
		lv_tiXing = (ListView) rootView.findViewById(R.id.list_tixing);
		adapter = new TiXingListAdapter(activity);
		if(bookInfoNode.examType == EXAM_TYPE_KEY_POINT){
			HintTextView hintTextView = (HintTextView) rootView.findViewById(R.id.hintTextView);
			hintTextView.setText("关注核心命题点, 动态考法全知道");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is kept when the view is recreated, so the arguments are read and the load runs
		// only the first time. Missing arguments leave bookInfoNode null and show a toast.
		if(rootView == null) {
			rootView = inflater.inflate( R.layout.fragment_ti_xing_list, null);
			Bundle bundle = getArguments();
			if(bundle!=null){
				bookInfoNode = (DictBookInfoNode) bundle.getSerializable(DICT_BOOKINFO_NODE_KEY);
				initView();
				loadTopicList();
			}else{
				UIUtils.toast("参数异常");
			}
		}
		return rootView;
	}

	class TiXingListAdapter extends BaseAdapter{

		Context context;

		LayoutInflater inflater;

		public TiXingListAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return topics==null ? 0 : topics.size();
		}

		@Override
		public Object getItem(int position) {
			return topics.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final TiXingListData data = topics.get(position);
			final ViewHolder holder;
			// ViewHolder pattern: a recycled row reuses the child views cached in its tag instead
			// of calling findViewById again.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.list_item_tixing_list,null);
				holder = new ViewHolder();
				holder.mainKnowledgeView = (TextView)convertView.findViewById(R.id.tv_main_knowledge);
				holder.subKnowledgeView = (TextView) convertView.findViewById(R.id.tv_sub_knowledge);
				holder.qiMoTagView = (TextView) convertView.findViewById(R.id.tv_tag_qimo);
				holder.qiZhongTagView = (TextView) convertView.findViewById(R.id.tv_tag_qizhong);
				holder.huiKaoTagView = (TextView) convertView.findViewById(R.id.tv_tag_huikao);
				holder.memberGuideView = (TextView) convertView.findViewById(R.id.tv_member_guide);
				holder.subKnowledgesLayout = (LinearLayout) convertView.findViewById(R.id.layout_subknowledges);
				holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.layout_bottom);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mainKnowledgeView.setText(data.getMainKnowledge());
			// Sub-knowledge names are joined with two spaces and trimmed; for example, A and B
			// give "A  B". An empty result hides the whole sub-knowledge layout.
			String subKnowStr = "";
			for (TiXingListData.SubKnowledge subKnowledge : data.getSubKnowledges()) {
				subKnowStr += "  "+subKnowledge.getSubKnowledgeName();
			}
			subKnowStr = subKnowStr.trim();
			if (TextUtils.isEmpty(subKnowStr)) {
				holder.subKnowledgesLayout.setVisibility(View.GONE);
			} else {
				holder.subKnowledgesLayout.setVisibility(View.VISIBLE);
				holder.subKnowledgeView.setText(subKnowStr);
			}

			// Every visibility is set in both branches because recycled rows keep the state of
			// their previous item.
			if (data.isQiMo()) {
				holder.qiMoTagView.setVisibility(View.VISIBLE);
			} else {
				holder.qiMoTagView.setVisibility(View.GONE);
			}

			if (data.isQiZhong()) {
				holder.qiZhongTagView.setVisibility(View.VISIBLE);
			} else {
				holder.qiZhongTagView.setVisibility(View.GONE);
			}

			if (data.isHuikao()) {
				holder.huiKaoTagView.setVisibility(View.VISIBLE);
			} else {
				holder.huiKaoTagView.setVisibility(View.GONE);
			}
			// Key-point rows colour the main name blue if it has a linked video. They also replace
			// the sub-knowledge text with a spanned version that tints each linked name.
			if(bookInfoNode.examType == EXAM_TYPE_KEY_POINT){
				//重点题型
				if(knowledgeVideos.containsKey(data.getMainKnowledge())){
					holder.mainKnowledgeView.setTextColor(getResources().getColor(R.color.dict_text_blue));
				}else{
					holder.mainKnowledgeView.setTextColor(getResources().getColor(R.color.member_power_text_intro));
				}
				holder.subKnowledgeView.setTextColor(getResources().getColor(R.color.member_power_text_intro));
				SpannableString spannableString = new SpannableString(subKnowStr);
				for(TiXingListData.SubKnowledge subKnowledege : data.getSubKnowledges()){
					if(knowledgeVideos.containsKey(subKnowledege.getSubKnowledgeName())){
						// Span bounds come from the first occurrence of the name in the joined
						// string: for "A  B" and the name B, position1 is 3 and position2 is 4.
						int position1 = subKnowStr.indexOf(subKnowledege.getSubKnowledgeName());
						int position2 = position1 + subKnowledege.getSubKnowledgeName().length();
						spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.dict_text_blue)),position1, position2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
				holder.subKnowledgeView.setText(spannableString);
			}



			// A new listener is set on each bind so it captures the current row's data; VIP status
			// is checked at click time through DataAccessDao.
			holder.memberGuideView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(DataAccessDao.getInstance().isVip()){
						final String url = data.getUrl();
						if(!TextUtils.isEmpty(url)){
							Intent intent = new Intent(activity, DXHWebBrowserAcitivy.class);
							intent.putExtra("key_dxh_Browser_path", url);
							UIUtils.startLFTActivity(activity,intent);
						}else{
							handler.post(new Runnable() {
								@Override
								public void run() {
									UIUtils.toast(" 找不到链接");
								}
							});

						}
					}else {
						openMemberPage();
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches a row's child views and is stored as the row view's tag.
		 */
		class ViewHolder{
			TextView mainKnowledgeView;
			TextView subKnowledgeView;
			TextView qiMoTagView;
			TextView qiZhongTagView;
			TextView huiKaoTagView;
			TextView memberGuideView;
			LinearLayout subKnowledgesLayout;
			RelativeLayout bottomLayout;
		}
	}
}

/*
 * Lists the must-know question types for one knowledge point and shows a summary line with their
 * count. onCreate requires a DictBookInfoNode extra, builds the views and calls loadTopicList.
 * loadTopicList queries the server on a background thread and hands the parsed rows to the UI
 * thread. Each row shows its main and sub knowledge names and three exam tags, and opens a web
 * page when its bottom area is tapped.
 */
package com.prinotix.turn.dict;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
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
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dto.DictBookInfoNode;
import com.prinotix.data.dto.TiXingListBean;
import com.prinotix.data.dto.TiXingListData;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TiXingListActiviy extends ParentActivity {

    TiXingListAdapter adapter ;
    ListView listView ;
    TextView summaryView ;

    DictBookInfoNode bookInfoNode ;
    /**
     * Backing list for the adapter; it is replaced only on the UI thread after a successful load.
     */
    List<TiXingListData> topicList = new ArrayList<>() ;
    /**
     * Main-thread handler used for the progress-dialog timeout and for the missing-link toast.
     */
    Handler handler = new Handler();

    /**
     * Shows a non-cancelable progress dialog that is dismissed after 1500 ms or when the result
     * arrives, whichever comes first, and runs the request on a BackgroundExecutor thread.
     */
    private void loadTopicList(){
        final Dialog progressDialog = UIUtils.getLFTProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 1500) ;
        BackgroundExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                final HttpResult result = new HttpResult() ;
                final List<TiXingListData> loaded = new ArrayList<>() ;
                JSONObject jsonObject = null;
                // Any exception leaves success false, so the UI thread shows a toast with whatever
                // message has been set by then.
                try {
                    jsonObject = HttpRequest.getInstance().getTopicList(bookInfoNode.gradeId, bookInfoNode.subjectId, bookInfoNode.sectionId,
                            bookInfoNode.knowledgeId, bookInfoNode.examType);
                    // A null response yields a query-failed message; a parsed response with a
                    // false success flag yields the server's own message.
                    if (jsonObject == null) {
                        result.message = "查询失败" ;
                    } else {
                        TiXingListBean tiXingListBean = JSON.parseObject(jsonObject.toString(), TiXingListBean.class);
                        if (tiXingListBean.isSuccess()) {
                            result.success = true ;
                            // Items are collected here and copied into the shared list on the UI
                            // thread before notifyDataSetChanged.
                            List<TiXingListBean.ItemsBean> all = tiXingListBean.getItems();
                            for (TiXingListBean.ItemsBean itemsBean : all) {
                                TiXingListData bean = new TiXingListData(itemsBean);
                                loaded.add(bean);
                            }
                        } else {
                            result.message = tiXingListBean.getMessage() ;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            // Dismissed here as well, for the case where the load finishes before
                            // the 1500 ms timeout.
                            progressDialog.dismiss();
                        }
                        if (result.success) {
                            topicList.clear();
                            topicList.addAll(loaded);
                            // The summary is the quoted knowledge name followed by the count
                            // sentence, and only the count sentence is colored. Example: a
                            // two-character name gives mainStr a length of 4, and with 3 types
                            // subStr has a length of 9, so the span covers 4 to 13.
                            String mainStr = "\"" + bookInfoNode.knowledgeName + "\"" ;
                            String subStr = "总共有" + topicList.size() + "种必考题型" ;
                            SpannableStringBuilder spanText = new SpannableStringBuilder(mainStr + subStr);
                            int start_main = mainStr.length() ;
                            int end_main = subStr.length() + start_main ;
                            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.test_market_item_info_grade)), start_main, end_main, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            // The summary is hidden when the knowledge name is empty or there are
                            // no rows.
                            if (TextUtils.isEmpty(bookInfoNode.knowledgeName) || topicList.size() <= 0) {
                                summaryView.setVisibility(View.GONE);
                            } else {
                                summaryView.setText(spanText);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            UIUtils.toast(result.message);
                        }
                    }
                });
            }
        });
    }


    /**
     * Must run before loadTopicList, because the load callback writes to summaryView and to the
     * adapter.
     */
    private void initView(){
        summaryView = (TextView) findViewById(R.id.tv_summary);

        listView = (ListView) findViewById(R.id.list_tixing);
        adapter = new TiXingListAdapter(this) ;
        listView.setAdapter(adapter);

    }

    /**
     * Closes the screen when the btn_back view is clicked; other ids are ignored.
     */
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xing_list_activiy);

        setTitleBarText("必考题型");
        // A missing intent or book node shows a toast and finishes the activity before any view or
        // request is set up.
        Intent intent = getIntent() ;
        if(intent == null){
            UIUtils.toast("参数异常");
            finish();
            return;
        }
        bookInfoNode = (DictBookInfoNode) intent.getSerializableExtra("KEY_BOOK_DATA") ;
        if(bookInfoNode == null){
            UIUtils.toast("解析数据失败");
            finish();
            return;
        }

        initView();
        loadTopicList();
    }

    /**
     * Adapter that reads topicList directly; getItemId returns 0 for every row.
     */
    class TiXingListAdapter extends BaseAdapter{

        Context context ;
        LayoutInflater inflater  ;
        public TiXingListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context) ;
        }

        @Override
        public int getCount() {
            int count = 0 ;
            if(topicList != null) count = topicList.size() ;
            return count;
        }

        @Override
        public Object getItem(int position) {
            return topicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            // Row data is read before the view is reused; holders are recovered through the
            // convertView tag.
            final TiXingListData data = topicList.get(position);
            if(convertView == null){
                convertView = inflater.inflate(R.layout.list_item_tixing_list, null);
                holder = new ViewHolder() ;
                holder.mainKnowledge = (TextView) convertView.findViewById(R.id.tv_main_knowledge);
                holder.subKnowledge = (TextView) convertView.findViewById(R.id.tv_sub_knowledge);
                holder.qimoTag = (TextView) convertView.findViewById(R.id.tv_tag_qimo);
                holder.qizhongTag = (TextView) convertView.findViewById(R.id.tv_tag_qizhong);
                holder.huikaoTag = (TextView) convertView.findViewById(R.id.tv_tag_huikao);
                holder.memberGuide = (TextView) convertView.findViewById(R.id.tv_member_guide);
                holder.subKnowledgesLayout = (LinearLayout) convertView.findViewById(R.id.layout_subknowledges);
                holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.layout_bottom);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mainKnowledge.setText(data.getMainKnowledge());
            List<TiXingListData.SubKnowledge> subKnowledges = data.getSubKnowledges();
            // Sub knowledge names are joined with two spaces and trimmed, so a and b give "a  b";
            // an empty list gives an empty string, which hides the layout.
            String str = "";
            for (TiXingListData.SubKnowledge subKnowledge : subKnowledges) {
                str = str + "  " + subKnowledge.getSubKnowledgeName();
            }
            str = str.trim();
            if(TextUtils.isEmpty(str)){
                holder.subKnowledgesLayout.setVisibility(View.GONE);
            }else {
                holder.subKnowledgesLayout.setVisibility(View.VISIBLE);
                holder.subKnowledge.setText(str);
            }

            // Each tag's visibility is set in both branches because recycled views keep the state
            // of earlier rows.
            if (data.isQiMo()) {
                holder.qimoTag.setVisibility(View.VISIBLE);
            } else {
                holder.qimoTag.setVisibility(View.GONE);
            }
            if (data.isQiZhong()) {
                holder.qizhongTag.setVisibility(View.VISIBLE);
            } else {
                holder.qizhongTag.setVisibility(View.GONE);
            }
            if (data.isHuikao()) {
                holder.huikaoTag.setVisibility(View.VISIBLE);
            } else {
                holder.huikaoTag.setVisibility(View.GONE);
            }

            // Tapping the bottom area opens the row's URL in the web browser activity, or shows a
            // not-found toast when the URL is empty.
            holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = data.getUrl();
                    if(!TextUtils.isEmpty(url)){
                        Intent intent = new Intent(TiXingListActiviy.this, DXHWebBrowserAcitivy.class);
                        intent.putExtra("key_dxh_Browser_path", url);
                        UIUtils.startLFTActivity(TiXingListActiviy.this, intent);
                    }else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.toast(" 找不到链接");
                            }
                        });
                    }
                }
            });
            return convertView;
        }

        class ViewHolder{
            RelativeLayout bottomLayout ;
            LinearLayout subKnowledgesLayout ;
            TextView mainKnowledge ;
            TextView subKnowledge;
            TextView qimoTag ;
            TextView qizhongTag ;
            TextView huikaoTag ;
            TextView memberGuide ;
        }
    }
}

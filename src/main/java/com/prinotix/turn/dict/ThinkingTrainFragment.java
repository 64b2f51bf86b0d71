/*
 * Shows a list of thinking-training items for one knowledge point, with a header holding an intro
 * text, the knowledge name, a mind-map image and a link to the main video. onCreateView reads a
 * DictBookInfoNode from the arguments and starts a background request. The request's result is
 * flattened into allItems, and on the main thread initData builds the header, the adapter and the
 * displayedItems subset. Members see every item, while others see only the first item plus a
 * footer that opens the membership page, when more than one item exists. onResume, and a server
 * membership check started from the payment dialog, call showAllItems to show the full list and
 * drop the footer.
 */
package com.prinotix.turn.dict;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import common.base.util.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.renrevex.video.DXHVideoFullPlayerActivity;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.DictBookInfoNode;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.ThinkTrainListBean;
import com.prinotix.data.dto.ThinkTrainListData;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.util.BackgroundExecutor;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.LftAsyncTask;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThinkingTrainFragment extends Fragment {

    /**
     * Inflated once and kept, so later onCreateView calls reuse it instead of rebuilding the list
     * and reloading data.
     */
    private View rootView;
    /**
     * Host activity captured in onCreate; used as the Context for inflating, resources, toasts and
     * starting activities.
     */
    private Activity activity;
    /**
     * Current membership check; checkVipStatus force-cancels any previous one before starting
     * another.
     */
    private VipCheckTask vipCheckTask;
    private ListView listView;
    private ThinkingTrainAdapter adapter;
    /**
     * Rows the adapter actually shows: all of allItems for members, or just the first one for
     * others until showAllItems runs.
     */
    List<ThinkTrainListData> displayedItems = new ArrayList<>();
    /**
     * Every row flattened from the server response, one per training entry across all chapters,
     * filled by the background load.
     */
    List<ThinkTrainListData> allItems = new ArrayList<>();
    /**
     * Created on the main thread with the fragment, so the Runnables posted to it run on the UI
     * thread.
     */
    Handler handler = new Handler();
    DictBookInfoNode bookInfoNode;
    /**
     * Parsed server response; it must be set before initData, since addHeader reads the mind map
     * and the main video URL from it.
     */
    ThinkTrainListBean trainListBean;
    /**
     * Footer added only for non-members with more than one row; showAllItems removes it.
     */
    TextView footerView;

    /**
     * Dialog shown by showPaymentDialog; it is dismissed and cleared when a membership check gets
     * a successful response.
     */
    private CommonDialog payDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs only the first time, so the arguments are read and the list is loaded once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_thinking_train, container, false);
            initView();
            Bundle args = getArguments();
            if (args != null) {
                // The node supplies the grade, subject, section, knowledge and exam-type ids sent
                // to the server, and the knowledge name shown in the header.
                bookInfoNode = (DictBookInfoNode) args.getSerializable("KEY_DICT_BOOKINFO_NODE");
                loadThinkingTrainList(bookInfoNode.gradeId, bookInfoNode.subjectId, bookInfoNode.sectionId, bookInfoNode.knowledgeId,
                        bookInfoNode.examType);
            } else {
                UIUtils.toast("参数异常");
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a membership gained while the fragment was in the background, for example after
        // returning from the member page; showAllItems does nothing before the adapter exists.
        if (DataAccessDao.getInstance().isVip()) {
            showAllItems();
        }
    }

    public void initView() {
        listView = (ListView) rootView.findViewById(R.id.listview_thinking_train);
    }

    /**
     * Runs on the main thread after a successful load. It adds the header first, then fills
     * displayedItems from allItems according to the cached membership flag. Example: a non-member
     * with three rows sees row 0 and the footer, while a non-member with a single row sees that
     * row and no footer.
     */
    public void initData() {

        addHeader(listView);

        adapter = new ThinkingTrainAdapter(activity);
        listView.setAdapter(adapter);
        boolean isVip = DataAccessDao.getInstance().isVip();
        if (isVip) {
            displayedItems.addAll(allItems);
        } else {
           // Non-members only see the first item plus a footer leading to the membership page
           if(allItems.size()>1){
               displayedItems.add(allItems.get(0));
               addExpandFooter(listView);
           }else{
               displayedItems.addAll(allItems);
           }
        }
        adapter.notifyDataSetChanged();
    }

    private void addHeader(ListView listView) {
        // Header content depends on bookInfoNode and trainListBean, both of which are set before
        // initData is called.
        final View headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_thinking_train_listheader, null);
        TextView introView = (TextView) headerView.findViewById(R.id.tv_main_knowledge_intro);
        setIntroText(introView);

        TextView tv_main_knowledge = (TextView) headerView.findViewById(R.id.tv_main_knowledge);
        tv_main_knowledge.setText(bookInfoNode.knowledgeName);

        ImageView imageView = (ImageView) headerView.findViewById(R.id.img_main_knowledge);
        // The mind-map URL is loaded into the header image with the screen width passed as the
        // transform width.
        UIUtils.displayImageWithTransform(trainListBean.getMindMap(), imageView, ScreenUtils.getScreenWidth(activity));

        TextView mainKnowGuide = (TextView) headerView.findViewById(R.id.tv_main_knowledge_guide);
        mainKnowGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the main knowledge video, using the knowledge name as the player title.
                playVideo(bookInfoNode.knowledgeName, trainListBean.getMainKnowVideo());
            }
        });

        listView.addHeaderView(headerView);
    }

    private void addExpandFooter(ListView listView) {

        // A plain horizontally centered TextView with a down arrow drawn below the text; tapping
        // it opens the membership page.
        footerView = new TextView(activity);
        footerView.setTextSize(15.0F);
        footerView.setText("会员展开");
        footerView.setClickable(true);
        footerView.setGravity(Gravity.CENTER_HORIZONTAL);

        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_arror_down);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to
        // its minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        footerView.setCompoundDrawables(null, null, null, drawable);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMemberPage();
            }
        });
        listView.addFooterView(footerView);
    }

    /**
     * Sets the plain intro string, then replaces three tag words in it with badge images. The
     * badge text is 80% of the view's text size, for example 40 px becomes 32 px.
     */
    private void setIntroText(TextView introView) {
        String content = activity.getResources().getString(R.string.thinking_train_intro);
        introView.setText(content);
        float textSize = introView.getTextSize();
        float smallerSize = textSize * 8 / 10;

        SpannableString spannableString = new SpannableString(content);
        spannableString = setTagSpan(content, "考察范围", smallerSize, R.drawable.shape_tixing_tag_main_sub, spannableString);
        spannableString = setTagSpan(content, "思考方向", smallerSize, R.drawable.shape_tixing_thinking_train, spannableString);
        spannableString = setTagSpan(content, "综合运用", smallerSize, R.drawable.shape_tixing_tag_main_sub, spannableString);

        introView.setText(spannableString);
    }


    /**
     * Draws subStr as a small badge. An off-screen TextView with the given background, padding and
     * white text is measured, laid out at its natural size and captured from its drawing cache as
     * a bitmap. That bitmap becomes a vertically centered image span over the first occurrence of
     * subStr in content, so subStr must occur there. The same SpannableString is returned so that
     * calls can be chained.
     */
    public SpannableString setTagSpan(String content, String subStr, float textSize, int bgResId, SpannableString spannableString) {
        TextView textView = new TextView(activity);
        textView.setBackgroundResource(bgResId);
        // textSize comes from getTextSize, which is already in pixels, so COMPLEX_UNIT_PX keeps it
        // from being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setPadding(10, 0, 10, 0);
        textView.setText(subStr);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
        textView.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view take its natural size, and the view must be laid out
        // before its drawing cache can be produced.
        textView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        Bitmap bitmap = textView.getDrawingCache();
        Drawable drawable = new BitmapDrawable(bitmap);
        // Bounds match the bitmap size, so the span takes exactly the badge's width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
        final int mainStart = content.indexOf(subStr);
        spannableString.setSpan(imageSpan, mainStart, (mainStart + subStr.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A cached membership flag shows all rows at once. Otherwise the server is asked through
     * VipCheckTask, whose result decides what is displayed.
     */
    private void checkVipStatus() {
        LftAsyncTask.forceCancel(vipCheckTask);
        boolean isVip = DataAccessDao.getInstance().isVip();
        if (isVip) {
            showAllItems();
        } else {
            vipCheckTask = new VipCheckTask(activity);
            vipCheckTask.progressCanCancel();
            vipCheckTask.execute(new String[]{""});
        }
    }

    /**
     * Fetches the list on a BackgroundExecutor thread, then posts the outcome through handler to
     * the main thread: initData on success, or a toast with the message otherwise. The failure
     * cases are a null response, a false success flag carrying the server's message, and any
     * exception while parsing, which also forces success to false.
     */
    private void loadThinkingTrainList(final int gradeId, final int subjectId, final int sectionId, final int knowledgeId,
                                       final int examType) {

        BackgroundExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                final HttpResult result = new HttpResult();
                JSONObject jsonObject = null;
                jsonObject = HttpRequest.getInstance().getthinkingTrainList(gradeId, subjectId, sectionId, knowledgeId, examType);
                try {
                    if (jsonObject != null) {
                        if (jsonObject.getBoolean("success")) {
                            result.success = true;
                            // The whole response is parsed again into typed beans by fastjson;
                            // org.json is read only for the success and message fields.
                            trainListBean = JSON.parseObject(jsonObject.toString(), ThinkTrainListBean.class);

                            // Each training entry becomes one row that carries its chapter's name
                            // and index, so the adapter can group rows by chapter.
                            List<ThinkTrainListBean.ChapterArrayBean> chapterArrayBeans = trainListBean.getChapterArray();
                            for (ThinkTrainListBean.ChapterArrayBean chapterArrayBean : chapterArrayBeans) {
                                List<ThinkTrainListBean.ChapterArrayBean.ThinkingTrainingArrayBean> array = chapterArrayBean.getThinkingTrainingArray();
                                for (ThinkTrainListBean.ChapterArrayBean.ThinkingTrainingArrayBean thinkingTrainingArrayBean : array) {
                                    ThinkTrainListData thinkTrainListData = new ThinkTrainListData();
                                    thinkTrainListData.setDxh(thinkingTrainingArrayBean.getDxh());
                                    thinkTrainListData.setVideoUrl(thinkingTrainingArrayBean.getKnowVideo());
                                    thinkTrainListData.setImageUrl(thinkingTrainingArrayBean.getImg());
                                    thinkTrainListData.setKnowledgeName(thinkingTrainingArrayBean.getKnowName());
                                    thinkTrainListData.setThinkingMethodName(chapterArrayBean.getName());
                                    // Zero-based position of the chapter in the array; the row tag
                                    // shows this value plus one.
                                    int parentIndex = trainListBean.getChapterArray().indexOf(chapterArrayBean);
                                    thinkTrainListData.setParentIndex(parentIndex);
                                    allItems.add(thinkTrainListData);
                                }
                            }
                        } else {
                            result.message = jsonObject.getString("message");
                        }
                    } else {
                        result.message = "获取题型训练数据失败";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.success = false;
                    result.message = "解析数据失败";
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.success) {
                            initData();
                        } else {
                            UIUtils.toast(result.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing until initData has created the adapter. After that it shows every row and
     * removes the expand footer.
     */
    private void showAllItems() {
        if (adapter != null) {
            displayedItems.clear();
            displayedItems.addAll(allItems);
            listView.removeFooterView(footerView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the full-screen player after a 100 ms delay, passing the video URL and the title as
     * intent extras.
     */
    private void playVideo(final String tag, final String videoUrl) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(activity, DXHVideoFullPlayerActivity.class);
                intent.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity", videoUrl);
                intent.putExtra("key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity", tag);
                activity.startActivity(intent);
            }
        }, 100);
    }

    private void openMemberPage() {
        MemberActivity.launchFromFunction(activity);
    }

    /**
     * Binds the rows in displayedItems, reusing inflated views through their ViewHolder tags.
     */
    class ThinkingTrainAdapter extends BaseAdapter {
        Context context;

        public ThinkingTrainAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return displayedItems.size();
        }

        @Override
        public Object getItem(int i) {
            return displayedItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_thinking_train_fragment, null);
                holder.preview = (ImageView) convertView.findViewById(R.id.img_preview);
                holder.example = (TextView) convertView.findViewById(R.id.tv_example);
                holder.knowledgeName = (TextView) convertView.findViewById(R.id.tv_knowledge_name);
                holder.knowledgeVideo = (TextView) convertView.findViewById(R.id.tv_knowledge_video);
                holder.thinkingMethod = (TextView) convertView.findViewById(R.id.tv_thinking_method);
                holder.thinkingMethodTag = (TextView) convertView.findViewById(R.id.tv_thinking_method_tag);
                holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.layout_knowledge_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ThinkTrainListData data = displayedItems.get(position);

            // The title is reset to visible because a recycled view may have been hidden for an
            // earlier row. The chapter title shows only on the first row of each run with the same
            // method name; for example, rows named A, A, B show titles on rows 0 and 2.
            holder.titleLayout.setVisibility(View.VISIBLE);
            if (position > 0) {
                ThinkTrainListData lastData = displayedItems.get(position - 1);
                if (data.getThinkingMethodName().equals(lastData.getThinkingMethodName())) {
                    holder.titleLayout.setVisibility(View.GONE);
                }
            }

            holder.knowledgeName.setText(data.getKnowledgeName());
            // Tag number is the zero-based chapter index plus one, so parentIndex 1 shows 思考方向2.
            holder.thinkingMethodTag.setText("思考方向" + (data.getParentIndex() + 1));
            holder.thinkingMethod.setText(data.getThinkingMethodName());

            UIUtils.displayImageWithTransform(data.getImageUrl(), holder.preview, ScreenUtils.getScreenWidth(activity));
            // Listeners are reassigned on every bind, so a recycled view acts on its current row.
            holder.example.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Rows without a question id ignore the tap; otherwise the answer screen opens
                    // with that id and a type of 1.
                    if (TextUtils.isEmpty(data.getDxh())) return;
                    Intent intent = new Intent(activity, NewAnswerActivityExt.class);
                    intent.putExtra("questId", data.getDxh());
                    intent.putExtra("KEY_DXH_TYPE", 1);
                    context.startActivity(intent);
                }
            });
            holder.knowledgeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo(data.getKnowledgeName(), data.getVideoUrl());
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView preview;
            LinearLayout titleLayout;
            TextView knowledgeName;
            TextView thinkingMethodTag;
            TextView thinkingMethod;
            TextView example;
            TextView knowledgeVideo;
        }
    }


    /**
     * Fetches membership info from the server in the background and applies it in the post-execute
     * callback.
     */
    class VipCheckTask extends LftAsyncTask<String, Integer, MemberInfo> {

        public VipCheckTask(Context context) {
            super(context);
        }

        @Override
        protected MemberInfo doLftInBackground(String... params) {
            return HttpRequest.getInstance().getUserVip();
        }

        @Override
        protected void onLftPostExecute(MemberInfo memberInfo) {
            // A null result or a failed response only shows a toast and leaves the list and the
            // dialog as they are.
            if (memberInfo == null) {
                ToastMgr.builder.show("获取会员信息失败");
                return;
            }
            if (!memberInfo.isSuccess()) {
                ToastMgr.builder.show(memberInfo.getMessage());
                return;
            }
            // Stores the fresh info so that later isVip checks, such as the one in onResume, see
            // it.
            DataAccessDao.getInstance().updateMemberInfo(memberInfo);

            // An isvip value of 1 unlocks all rows; any other value keeps the subset and shows a
            // toast.
            if (memberInfo.getIsvip() == 1) {
                showAllItems();
            } else {
                UIUtils.toast("您还不是会员");
            }

            // The dialog closes after any successful response, whether or not the user is a
            // member.
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismissDialog();
                payDialog = null;
            }
        }

        @Override
        protected void onLftPreExecute() {

        }

        @Override
        protected void onStop() {

        }
    }


    /**
     * Replaces any open payment dialog with a new non-cancelable one. Both buttons run
     * checkVipStatus, so dismissing the dialog still triggers a membership check.
     */
    public void showPaymentDialog() {
        if (payDialog != null) {
            payDialog.dismissDialog();
            payDialog = null;
        }
        payDialog = UIUtils.getConfirmDialog(activity, "支付完成");
        payDialog.setCancelable(false);
        payDialog.setConfirmButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVipStatus();
            }
        });
        payDialog.setCancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVipStatus();
            }
        });
        payDialog.show();
    }
}

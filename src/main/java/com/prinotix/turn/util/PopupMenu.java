/*
 * Lays out a set of tab titles in a grid. Tapping a tab opens a PopListUtil dropdown under the
 * grid, filled with the current pop list, and picking an entry writes it into that tab's text and
 * reports it. mClicktag tracks open versus closed. Opening enlarges and bolds the tab and flips
 * its arrow image; closing, by a second tap or by the popup's dismissal, reverses that. Call
 * setTitleNum before setTitleData, which builds the grid with that column count, and set a refresh
 * listener before the first tap.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.turn.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu extends LinearLayout {
    private View mView;
    private RecyclerView mRecyclerView;
    private PopListUtil mPopListUtil;
    private PickerAdapter mPickAdapter;
    private List<String> mTitleList = new ArrayList<>();
    private List<String> mPopList = new ArrayList<>();
    private OnRefreshListener mOnRefreshListener;
    private int mSize = 1;
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * True while the dropdown is closed, so the next tap opens it.
     */
    private boolean mClicktag = true;
    private Context mContext;

    public PopupMenu(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public PopupMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_picker, this);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_picker);
    }

    /**
     * Each call makes a new PopListUtil, while the tab adapter and its click handler are made only
     * the first time.
     */
    private void initAdapter() {
        // 创建网格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, mSize);
// 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        mPopListUtil = new PopListUtil(mContext);
        mPopListUtil.setOnDismissListener3(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeAnimaitin(mTextView, mImageView);
            }
        });
        if (mPickAdapter == null) {
            mPickAdapter = new PickerAdapter(R.layout.item_picker, mTitleList);
            mRecyclerView.setAdapter(mPickAdapter);
            mPickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The tapped tab's views are kept in fields so the dismiss handler and the
                    // selection callback act on the last tapped tab.
                    mTextView = (TextView) view.findViewById(R.id.tv_title);
                    mImageView = (ImageView) view.findViewById(R.id.img_hint);
                    // Runs before the popup is filled, so a listener that calls setPopListData
                    // here changes what this tap shows.
                    mOnRefreshListener.onTabClicked(mPopList, position);
                    if (mClicktag) {
                        startAnimator(mTextView, mImageView, position);
                    } else {
                        closeAnimaitin(mTextView, mImageView);
                    }
                }
            });

        }

    }

    /**
     * Restores size 14 and normal weight and calls RotateAnimator.flip with false, the counterpart
     * of the true call in startAnimator.
     */
    private void closeAnimaitin(TextView textView, ImageView imageView) {
        textView.setTextSize(14);
        textView.getPaint().setFakeBoldText(false);
        RotateAnimator.flip(false, imageView);
        mClicktag = true;
    }

    private void startAnimator(TextView textView, ImageView imageView, final int position) {
        textView.setTextSize(17);
        textView.getPaint().setFakeBoldText(true);
        RotateAnimator.flip(true, imageView);
        SetPopListData(position);
        mPopListUtil.showAt(mView);
        mClicktag = false;
    }

    /**
     * Hides the filter rows and marks the tab's current text as selected. The chosen entry
     * replaces the tab text and is reported with the tab index captured here.
     */
    private void SetPopListData(final int position) {
        mPopListUtil.showSubjects(mPopList);//显示数据
        mPopListUtil.setFiltersVisible(false);
        mPopListUtil.selectSubject(mTextView.getText().toString());//把当前点击的值显示在对话框中
        mPopListUtil.setCallback(new PopListUtil.OnItemSelectListener() {
            @Override
            public void onItemSelected(int tabNo, String data) {
                mTextView.setText(data);
                mOnRefreshListener.onItemSelected(data, position);

            }
        });

    }

    /**
     * Rebinding sets the tab's text back from its entry in the title list, so text set by a
     * selection lasts only until this runs unless that entry was changed too.
     */
    public void notifyDataSetChanged(int position) {
        mPickAdapter.notifyItemChanged(position);
    }

    public void setTitleData(List<String> titleList) {
        // setTitleNum(mSize) keeps the current count, so the column count has to be set before
        // this call.
        mTitleList = titleList;
        setTitleNum(mSize);
        initAdapter();
    }

    public void setPopListData(List<String> popList) {
        mPopList = popList;
    }

    public void setTitleNum(int num) {
        mSize = num;
    }

    class PickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PickerAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_title, item);
        }

    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public interface OnRefreshListener {
        void onTabClicked(List<String> dataList, int index);

        void onItemSelected(String data, int index);
    }
}

/*
 * Lets a student search for classes by a teacher's phone number and join one from the result list.
 * A typed number is checked, then sent to the presenter's searchClass, and onClassFound fills the
 * list or shows an empty message. Tapping the join button on a row not yet joined stores that row
 * and its position, then calls joinClass. onJoinResult later uses that stored pair to mark the row
 * joined and raise its member count without reloading.
 */
package com.prinotix.turn.ui.myClass.jionclass;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ClassBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.EmptyView;

import java.util.List;

public class JionClassActivity extends BaseMVPFrameActivity<JionClassPresenterImpl, JionClassModelImpl>
        implements JionClassContract.JionClassView {
    /** VIEW */
    private RecyclerView recyclerView;
    private TextView sizeText;
    private EditText phoneEdit;
    /** DATA */
    private JoinClassAdapter adapter;
    private EmptyView emptyView;
    /**
     * Row whose join request is in flight; it is set in the child-click handler before joinClass
     * so onJoinResult can update it. selectedPosition holds its adapter position and stays -1
     * until a row is picked.
     */
    private ClassBean.ResultBean selectedItem;
    private int selectedPosition = -1;

    @Override
    public void initData() {
        getToolBarManager().setCenterText("查找班級");
    }

    @Override
    public void initView() {
        this.recyclerView = findViewById(R.id.rv_class);
        this.sizeText = findViewById(R.id.tv_class_size);
        this.phoneEdit = findViewById(R.id.et_phone);
        /** 初始化RecycleView*/
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        /** 初始化EmptyView*/
        this.emptyView = new EmptyView(this, recyclerView);
        // Tapping the empty view repeats the search with the current trimmed text. Unlike the
        // keyboard path, it sends the text without the phone-format check.
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEdit.getText().toString().trim();
                mPresenter.searchClass(phone);
                UIUtils.hideSoftInput(JionClassActivity.this);
            }
        });
        /** 初始化输入*/
        phoneEdit.requestFocus();
        AppUtils.focusInput(phoneEdit,this);
        phoneEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        phoneEdit.setSelection(phoneEdit.getText().toString().length());//将光标移至文字末尾
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Fires on the IME search action, or on an Enter key event when event is non-null;
                // any other action is ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String phone = phoneEdit.getText().toString().trim();
                    if(isValidPhone(phone)){
                        mPresenter.searchClass(phone);
                        UIUtils.hideSoftInput(JionClassActivity.this);
                    }else {
                        ToastMgr.builder.show("请输入正确手机号");
                    }
                }
                // Every editor action is reported as consumed, including ones that did not start a
                // search.
                return true;//返回true
            }
        });

        initAdapter();
    }


    /**
     * Empty input fails before UIUtils.isMobileNO is asked; callers trim the text first, so blank
     * input also fails here.
     */
    private boolean isValidPhone(String phone) {
        if(TextUtils.isEmpty(phone)){
            return false;
        }else {
            return UIUtils.isMobileNO(phone);
        }
    }

    /**
     * 初始化RecycleView
     */
    private void initAdapter() {
        // The guard means the adapter, its empty view and its click listener are created only
        // once.
        if (adapter == null) {
            this.adapter = new JoinClassAdapter(R.layout.item_jion_class);
            recyclerView.setAdapter(adapter);
            /** EMPTY VIEW*/
            adapter.setEmptyView(emptyView);
            /** 加入班级*/
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ClassBean.ResultBean item = (ClassBean.ResultBean) adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    // Only the join button of a row with status 0 sends a request; a row marked 1
                    // after a successful join ignores further taps.
                    if (view.getId() == R.id.tv_jion_class) {
                        if (item.getStatus() == 0) {
                            selectedItem = item;
                            selectedPosition = position;
                            mPresenter.joinClass(item.getClassId());
                        }
                    }
                }
            });
        }
    }


    /**
     * Hides the result-count line and shows the empty view with the given message; onClassFound
     * passes HTML markup here.
     */
    private void showEmptyMessage(String message){
        sizeText.setVisibility(View.GONE);
        emptyView.isShowEmptyView(true).setNoMessageText(message);
    }


    /**
     * 显示加入班级结果
     *
     * @param result
     */
    @Override
    public void onJoinResult(BaseBean result) {
        // A null result does nothing. On success the stored row is updated in place, e.g. a row
        // with count 5 becomes status 1 with count 6, and notifyItemChanged with a payload redraws
        // only that position. RESULT_OK tells the caller a class was joined.
        if (result != null) {
            if (result.getSuccess()) {
                /**显示结果*/
                UIUtils.hideSoftInput(JionClassActivity.this);
                selectedItem.setStatus(1);
                selectedItem.setCount(selectedItem.getCount() + 1);
                adapter.notifyItemChanged(selectedPosition, selectedItem);
                ToastMgr.builder.show(result.getMessage(), "加入成功!");
                setResult(Activity.RESULT_OK, new Intent());
            } else {
                ToastMgr.builder.show(result.getMessage(), "加入失败!");
            }
        }
    }

    /**
     * 显示查找班级结果
     *
     * @param classBean
     */
    @Override
    public void onClassFound(ClassBean classBean) {
        // Only a successful response changes the screen. A non-empty list sets the count text (3
        // classes gives "找到3个班级") and replaces the adapter data. An empty list clears the old rows
        // and shows the not-found message.
        if (classBean.isSuccess()) {
            List<ClassBean.ResultBean> result = classBean.getResult();
            if (ObjectUtils.isNotEmpty(result)) {
                sizeText.setVisibility(View.VISIBLE);
                sizeText.setText("找到" + result.size() + "个班级");
                emptyView.isShowEmptyView(false);
                adapter.setNewData(classBean.getResult());
            } else {
                // Old rows are cleared in place so the adapter's empty view can appear in their
                // stead.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                String emptyMessage = "<font color=#333333>没有找到任何班级</font><br/><br/><small>请确认输入了正确老师手机号</small>";
                showEmptyMessage(emptyMessage);/**显示EMPTY VIEW*/
            }
        }
    }

    /**
     * 显示取消提示
     */
    @Override
    public void showCancelHint() {
        String info = getString(R.string.dxh_usercancel_hint);
        showEmptyMessage(info);/**显示EMPTY VIEW*/
    }

    /**
     * 显示错误提示
     */
    @Override
    public void showError18() {
        // Search failures from the presenter land here, showing the empty view in its error state.
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jion_class;
    }

    private class JoinClassAdapter extends BaseQuickAdapter<ClassBean.ResultBean, BaseViewHolder> {

        private JoinClassAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassBean.ResultBean item) {
            // Registers the join button for child clicks so the activity's
            // OnItemChildClickListener receives taps on it.
            helper.addOnClickListener(R.id.tv_jion_class);
            helper.setText(R.id.tv_class_name, item.getName())
                    .setText(R.id.tv_creator, "创建人:" + item.getUsername())
                    .setText(R.id.tv_member, "成员:" + item.getCount() + "人");
            int status = item.getStatus();
            // Status 0 draws an active blue join button; any other status shows a grey joined
            // label.
            if (status == 0) {
                helper.setBackgroundRes(R.id.tv_jion_class, R.drawable.rect_white_blue_bg_stoke)
                        .setTextColor(R.id.tv_jion_class, getResources().getColor(R.color.blue_bg))
                        .setText(R.id.tv_jion_class, "\ue602 加入班级");
            } else {
                helper.setBackgroundRes(R.id.tv_jion_class, R.drawable.rect_grey_bg_1)
                        .setTextColor(R.id.tv_jion_class, getResources().getColor(R.color.font_3))
                        .setText(R.id.tv_jion_class, "已加入");
            }
        }
    }
}

/*
 * Shows books in a three-column, pull-to-refresh grid, loads them page by page through the
 * presenter, and opens a detail screen on tap. initView builds the grid, the empty view and the
 * refresh helper, then calls initAdapter. initListener wires refresh to page 1 and load-more to
 * the next page, and lazyLoad starts an auto refresh when the user has a qid. EventBus events for
 * lamp messages or homework also reload page 1. Answers come back through showBooks, which
 * replaces or appends rows depending on pageIndex, or through showError9.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.jfbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.LampJfBook;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.jfbook.info.JfBookInfoActivity;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaltavan.util.DisplayUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JfBookFragment extends BaseMVPFrameFragment<JfBookPresenterImpl, JfBookModelImpl> implements JfBookContract.JfBookView {
    private BookJfAdaper adapter;
    private EmptyView emptyView;
    private com.prinotix.turn.list.RefreshListView refreshHelper;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private Activity activity;
    /**
     * Page size sent with every request.
     */
    private static final int PAGE_SIZE = 12;
    /**
     * Holds id/name entities for the books of page one only. It is rebuilt on each page-1 load and
     * passed whole to the detail screen.
     */
    private ArrayList<Entity> bookList =new ArrayList<>();

    public void initData() {
    }


    /**
     * Gives every cell horizontalSpace on both its left and right and verticalSpace on top, with
     * no bottom offset. Adjacent columns are therefore twice horizontalSpace apart, e.g. 16 dp
     * with the 8 dp passed in initView.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int horizontalSpace;
        private int verticalSpace;

        public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
            this.horizontalSpace = horizontalSpace;
            this.verticalSpace = verticalSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = outRect.right = horizontalSpace;
            outRect.top = verticalSpace;
        }
    }

    public static JfBookFragment newInstance() {
        return new JfBookFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registered here and released in onDestroy, which ties the subscription to the fragment's
        // whole lifetime.
        EventBusUtils.register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.comm_sm_rv, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Runs on the main thread. "lamp_mes" carries a JSON string that handleLampMessage parses, and
     * "lamp_homework" reloads the first page for the stored user's qid. Other info values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLamp(Entity<String> entity) {
        if (ObjectUtils.isNotEmpty(entity)) {
            String info = entity.getInfo();
            if (info.equals("lamp_mes")) {
                handleLampMessage(entity.getData());
            } else if (info.equals("lamp_homework")) {
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                // Resetting pageIndex to 1 before the load makes showBooks replace the rows
                // instead of appending to them.
                pageIndex = 1;
                mPresenter.loadBooks(userInfo.getQid(), pageIndex, PAGE_SIZE);
            }

        }
    }

    @Override
    public void showError9() {
        // Clears the rows and disables load-more before the error state is shown, so the empty
        // view is all that remains.
        adapter.setNewData(null);
        refreshHelper.finishAll();
        refreshHelper.setEnableLoadMore(false);
        emptyView.isShowEmptyView(true).showError().setImageResource(R.drawable.img_lamp_failed);
    }

    @Override
    public void showBooks(LampJfBook lampJfBook) {
        // finishAll runs first, so the refresh or load-more indicator stops whatever the outcome.
        refreshHelper.finishAll();
        if (ObjectUtils.isNotEmpty(lampJfBook)) {
            if (ObjectUtils.isNotEmpty(lampJfBook.getList())) {
                // pageIndex holds the page last requested, and this branch relies on it still
                // matching the page whose answer has arrived.
                if (pageIndex == 1) {
                    adapter.setNewData(lampJfBook.getList());
                    bookList.clear();
                    for(LampJfBook.ListBean book:lampJfBook.getList()){
                        bookList.add(new Entity(book.getBookId(),book.getBookName()));
                    }

                } else {
                    adapter.addData(lampJfBook.getList());
                }
                // hasNextPage alone decides whether load-more stays enabled.
                if (lampJfBook.isHasNextPage()) {
                    refreshHelper.setEnableLoadMore(true);
                } else {
                    refreshHelper.setEnableLoadMore(false);
                }
            } else {
                // An empty list on any page clears every row, including earlier pages, and shows
                // the empty view.
                adapter.setNewData(null);
                emptyView.isShowEmptyView(true).setImageResource(R.drawable.img_lamp);
                refreshHelper.setEnableLoadMore(false);
            }
        } else {
            // A null response gets its own empty-view text and image.
            adapter.setNewData(null);
            refreshHelper.setEnableLoadMore(false);
            emptyView.isShowEmptyView(true).setNoMessageText("暂无教辅书籍").setImageResource(R.drawable.img_lamp_no_data);

        }
    }

    /**
     * Shared by refresh, load-more and the event handlers. Load-more increments it before sending
     * its request.
     */
    private int pageIndex = 1;

    /**
     * Reloads page 1 when "type" equals the homework type or contains the file type. A missing
     * "type" key or unparsable text throws JSONException, which is only printed.
     */
    public void handleLampMessage(String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            String type = jsonObject.getString("type");
            if (type.equals("lamp-photograph-homework")) {
                //上传作业
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                pageIndex = 1;
                mPresenter.loadBooks(userInfo.getQid(), pageIndex, PAGE_SIZE);

            } else if (type.contains("lamp-photograph-file")) {
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                pageIndex = 1;
                mPresenter.loadBooks(userInfo.getQid(), pageIndex, PAGE_SIZE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        // userInfo is read once here, so both callbacks keep using the qid that was current when
        // the listener was set.
        final UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView listRefreshView) {
                pageIndex = 1;
                mPresenter.loadBooks(userInfo.getQid(), pageIndex, PAGE_SIZE);
            }

            @Override
            public void onLoadMore(ListRefreshView listRefreshView) {
                // Example: after page 1 has loaded, load-more asks for page 2 with 12 items.
                pageIndex += 1;
                mPresenter.loadBooks(userInfo.getQid(), pageIndex, PAGE_SIZE);
            }
        });
    }

    @Override
    public void initView() {
        // contentView is the comm_sm_rv layout set in onCreateView.
        View contentView = getContentView();
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recyclerView = contentView.findViewById(R.id.rv_comm);
        emptyView = new EmptyView(activity, recyclerView);
        // spanCount 3 matches the adapter's columnCount, so each cell width the adapter computes
        // fits one third of the screen.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(activity, 8), DisplayUtils.dp2px(activity, 15)));
        refreshHelper = new com.prinotix.turn.list.RefreshListView(refreshLayout, recyclerView, true, false);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty view goes through lazyLoad, so it does nothing while the
                // user has no qid.
                lazyLoad();
            }
        });
        // initAdapter comes last because it needs recyclerView and emptyView to exist.
        initAdapter();
    }

    private int spanCount = 3;

    public void onClick(View v) {
    }

    @Override
    public void lazyLoad() {
        UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
        // Without a qid no request starts and the grid stays as it is.
        if (ObjectUtils.isNotEmpty(userInfo.getQid())) {
            refreshHelper.autoRefresh();
        }
    }

    public void initAdapter() {
        // The null check makes repeated calls keep the first adapter and its listener.
        if (adapter == null) {
            adapter = new BookJfAdaper(R.layout.item_bookstore_list, activity);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    // The extras carry the tapped book's id, cover and name, plus bookList with
                    // the page-one entries.
                    LampJfBook.ListBean book = (LampJfBook.ListBean) adapter1.getItem(position);
                    Intent intent = new Intent(activity, JfBookInfoActivity.class);
                    intent.putExtra("bookId",book.getBookId());
                    intent.putExtra("bookCover",book.getBookCover());
                    intent.putExtra("bookName",book.getBookName());
                    intent.putExtra("bookList",bookList);
                    startActivity(intent);
                }
            });
        }
    }

}

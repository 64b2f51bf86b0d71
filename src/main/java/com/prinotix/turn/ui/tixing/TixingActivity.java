/*
 * Shows the user's books in a three-column grid, reusing TmIndexActivity's adapter and item
 * layout. onCreate wires up the grid and loads the books once. Tapping a book sends its record to
 * KnowleageListActivity under EXTRA_SUBSCRIBE_BOOK. The hint view shows when the answer is
 * missing, unsuccessful or has no records.
 */
package com.prinotix.turn.ui.tixing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.TmBookBean;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.dict.KnowleageListActivity;
import com.prinotix.turn.ui.teachingMaterial.index.TmIndexActivity;

/**
 * 题型考典: the user's books; a book opens its knowledge points (KnowleageListActivity), and a
 * knowledge point its required question types.
 */
public class TixingActivity extends ParentActivity {

    /**
     * Only page 1 is requested, so at most 100 books are shown and there is no paging.
     */
    private static final int PAGE_SIZE = 100;

    private TmIndexActivity.ClassRoomIndexAdapter adapter;
    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixing);
        setTitleBarText("题型考典");
        hintView = (TextView) findViewById(R.id.tv_class_room_hint);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_class_room);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new TmIndexActivity.ClassRoomIndexAdapter(R.layout.item_class_room_index, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TixingActivity.this, KnowleageListActivity.class);
                // The raw adapter's item is cast back to the book record type that the adapter
                // holds.
                intent.putExtra(TmIndexActivity.EXTRA_SUBSCRIBE_BOOK, (TmBookBean.ResultBean.RecordsBean) adapter.getItem(position));
                startActivity(intent);
            }
        });
        loadBooks();
    }

    private void loadBooks() {
        HttpRequestManger.getInstance().getDXHApis().getHistoryBookList(1, PAGE_SIZE)
                .compose(RxSchedulerHelper.<TmBookBean>ioMain())
                .subscribe(new ProgressSubscriber<TmBookBean>(getLftProgressDlg()) {
                    @Override
                    public void onNext(TmBookBean tmBookBean) {
                        // The checks run in order, so no later getter is called on a null result.
                        boolean empty = tmBookBean == null || !tmBookBean.isSuccess() || tmBookBean.getResult() == null
                                || tmBookBean.getResult().getRecords() == null || tmBookBean.getResult().getRecords().isEmpty();
                        hintView.setVisibility(empty ? View.VISIBLE : View.GONE);
                        // On an empty answer the adapter keeps whatever it held before; on the
                        // first load that is nothing.
                        if (!empty) {
                            adapter.setNewData(tmBookBean.getResult().getRecords());
                        }
                    }
                });
    }

    public void onClick(View v) {
        // Only the back button is handled here.
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }
}

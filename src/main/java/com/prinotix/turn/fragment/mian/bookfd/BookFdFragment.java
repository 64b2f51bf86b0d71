/*
 * Shows a book section with scan, search and Lin_btn_ocr tap areas above a three-column grid of
 * recently read books, which come from the local book index cache. The grid and its adapter are
 * set up in onCreateView and refilled on every onResume, so the grid follows the cache. The scan
 * area asks the host ParentActivity for camera permission and then opens a capture screen with
 * SCAN_REQUEST_CODE. onActivityResult checks that the returned code is a digits-only ISBN or ISSN
 * style barcode before opening BookScanActivity with it.
 */
package com.prinotix.turn.fragment.mian.bookfd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.base.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.common.BaseFragment;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.book.adapt.BookIndexGridAdaper;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.book.scanbook.BookScanActivity;
import com.prinotix.turn.book.searchbook.BookSearchActivity;
import com.prinotix.turn.util.ToastMgr;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class BookFdFragment extends BaseFragment implements ActivityCallback, View.OnClickListener {
    /**
     * Set in onCreate; used as the context for launching screens, for the adapter and for dp
     * conversion.
     */
    private Activity activity;
    private View rootView;


    private RecyclerView recentRecyclerView;
    private BookIndexGridAdaper gridAdapter;
    /**
     * Ties the capture request started in onClick to the result handled in onActivityResult.
     */
    private static final int SCAN_REQUEST_CODE = 0x100;

    @Override
    public void onInit() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.setContentView(R.layout.fragment_book_fd, container);

        initView();
        return rootView;
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {

        recentRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_recent);
        // Spacing is converted from dp so it scales with screen density: 5 dp around each cell and
        // 10 dp below it.
        recentRecyclerView.addItemDecoration(new GridSpaceDecoration(DensityUtils.dip2px(activity, 5.0F), DensityUtils.dip2px(activity, 10.0F)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recentRecyclerView.setLayoutManager(gridLayoutManager);

        // All three areas send their taps to this fragment's onClick.
        rootView.findViewById(R.id.lin_book_scan).setOnClickListener(this);
        rootView.findViewById(R.id.Lin_btn_ocr).setOnClickListener(this);
        rootView.findViewById(R.id.lin_book_search).setOnClickListener(this);

        initAdapter();
    }

    private void initAdapter() {
        // The guard keeps one adapter and its click listener, even if the view is built again;
        // each new view's list gets it below.
        if (gridAdapter == null) {
            gridAdapter = new BookIndexGridAdaper(R.layout.item_bookstore_list, activity);
            gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // An item opens only when it has a non-empty image. Textbooks open by id;
                    // other books pass the whole item.
                    if (gridAdapter != null && gridAdapter.getItem(position) != null) {
                        BookIndexBook.ListBean item = gridAdapter.getItem(position);
                        if (item != null && !TextUtils.isEmpty(item.getImage())) {
                            if (item.isTextBook()) {
                                BookChosePageActivity.startByBookId(activity, item.getId());
                            } else {
                                BookChosePageActivity.startByBook(activity, item);
                            }
                        }
                    }

                }
            });
        }
        recentRecyclerView.setAdapter(gridAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here lets books read on other screens show up when the user returns.
        loadRecentBooks();
    }


    /**
     * Each item gets edgeSpace on top, left and right and bottomSpace below, so neighbours in a
     * row sit two edgeSpaces apart. With 5 dp and 10 dp, that is 10 dp between columns and 15 dp
     * between rows (10 below one row plus 5 above the next).
     */
    public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

        private int edgeSpace;
        private int bottomSpace;

        public GridSpaceDecoration(int edgeSpace, int bottomSpace) {
            this.edgeSpace = edgeSpace;
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = edgeSpace;
            outRect.left = edgeSpace;
            outRect.right = edgeSpace;

            outRect.bottom = bottomSpace;
        }
    }

    private void loadRecentBooks() {
        BookIndexBook readingBooks = CacheManager.getInstance().getBookIndexCache().getReadingBooks();
        // A null cache entry or a null list leaves the grid showing what it already had; nothing
        // is cleared.
        if (readingBooks != null && readingBooks.getList() != null) {
            if (gridAdapter != null) {
                gridAdapter.setNewData(readingBooks.getList());
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
          // The capture screen returns the scanned text under the bc_qrcode extra.
          String bc_sb_code = data.getStringExtra("bc_qrcode");
              if (!TextUtils.isEmpty(bc_sb_code)) {
             // Under EAN-13, prefix 977 marks ISSN barcodes and 978 or 979 mark ISBN barcodes. The
             // digits-only check then rejects text that merely starts that way. Example:
             // 9787111234567 is searched, 978-7-111 gets the scan-a-barcode toast, and
             // 6901234567890 gets the book-related barcode toast.
             if (bc_sb_code.startsWith("977") || bc_sb_code.startsWith("978") || bc_sb_code.startsWith("979")) {
                 Pattern pattern = Pattern.compile("\\d+");
                 Matcher matcher = pattern.matcher(bc_sb_code);
                 if (matcher.matches()) {
                     gotoSearchCode(bc_sb_code);
                 } else {
                     //请扫描条形码
                     ToastMgr.builder.show("请扫描条形码");
                 }
             } else {
                 //提示：请扫描与书籍相关的条形码
                 ToastMgr.builder.show("请扫描与书籍相关的条形码");
             }
         }
        }
    }

    private void gotoSearchCode(String code) {
        // Skips the launch when no host activity was captured.
        if (activity != null) {
            Intent intent = new Intent(activity, BookScanActivity.class);
            intent.putExtra("KEY_BAR_CODE", code);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_book_scan:
                // Camera permission is requested only through ParentActivity, so in any other host
                // the scan tap does nothing. The capture screen opens only when permission is
                // granted.
                if (activity instanceof ParentActivity) {
                    ((ParentActivity) activity).grantCamera(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if(aBoolean){
                                UIUtils.startCaptureActivity(activity,SCAN_REQUEST_CODE);
                            }
                        }
                    });
                }
                break;

            case R.id.lin_book_search:
                UIUtils.startLFTActivity(activity,BookSearchActivity.class);
                break;
        }
    }
}

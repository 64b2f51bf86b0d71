/*
 * Lets the user type a question number and open the answer screen for it, while a three-column
 * grid below shows books read from the book-index cache. initView wires up the input, the keyboard
 * switcher, the grid and the adapter. onResume reloads the grid from the cache each time the
 * screen comes back. search is reached from the keyboard's send or Enter action and from the
 * confirm button in onClick. The adapter and empty view made in initView are shared with
 * refreshBookList, which needs them to be set first.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.dxh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.common.BaseActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.book.adapt.BookIndexGridAdaper;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.book.searchbook.BookSearchActivity;
import com.prinotix.turn.util.KeyboardSwitcher;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.EmptyView;

import java.util.List;

/**
 * 导学号搜索界面
 */
public class SearchDxhActivity extends BaseActivity {



    /**
     * Question-number input, whose trimmed text is checked by search and then sent by
     * startAnswerActivity.
     */
    private EditText searchInput;

    /**
     * Created once in setupAdapter; refreshBookList fills it with the cached books.
     */
    private BookIndexGridAdaper bookAdapter;

    private RecyclerView resultRecycler;
    /**
     * Set as the adapter's empty view, and switched on with a fixed message when the cache holds
     * no books.
     */
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dxh_search);
    }

    private void setupAdapter(){
        // The null check makes repeated calls do nothing, so only one adapter and one click
        // listener are ever attached.
        if (bookAdapter == null){
            bookAdapter = new BookIndexGridAdaper(R.layout.item_bookstore_list,this);
            resultRecycler.setAdapter(bookAdapter);
            bookAdapter.setEmptyView(emptyView);
              bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                  @Override
                  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                      // Items are looked up by adapter position; a null item is ignored, and any
                      // other item opens the page chooser for that book.
                      if(bookAdapter.getItem(position) != null){
                          BookIndexBook.ListBean listBean = bookAdapter.getItem(position);
                          if(listBean != null){
                              BookChosePageActivity.startByBook(SearchDxhActivity.this,listBean);
                          }
                      }
                  }
              });
        }
    }

    private void refreshBookList(){
        // Reads the cached book index on each call; nothing here fetches it from the network.
        BookIndexBook bookIndexBook = CacheManager.getInstance().getBookIndexCache().getBookIndex();
        // A null index and an empty list both end in the same empty view with the same fixed
        // message; only a non-empty list replaces the adapter's data.
        if(ObjectUtils.isNotEmpty(bookIndexBook)){
            List<BookIndexBook.ListBean> bookIndexBooks = bookIndexBook.getList();
            if(ObjectUtils.isNotEmpty(bookIndexBooks)){
               bookAdapter.setNewData(bookIndexBooks);
            }else{
                emptyView.setNoMessageText("\u6682\u65e0\u6d4f\u89c8\u4e66\u7c4d").isShowEmptyView(true);
            }
        }else{
            emptyView.setNoMessageText("\u6682\u65e0\u6d4f\u89c8\u4e66\u7c4d").isShowEmptyView(true);
        }
    }

    @Override
    public void initData() {
        // The toolbar title is a fixed string.
        getToolBarManager().setCenterText("\u5bfc\u5b66\u8f85\u5bfc");
    }

    @Override
    public void initView() {
        // 导学号输入框
        searchInput = (EditText) this.findViewById(R.id.dxh_input);
        searchInput.setSingleLine(false);
        searchInput.setMaxLines(1);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Trimming the text and then placing the cursor at its end leaves any preset text ready
        // for the user to extend.
        searchInput.setText(searchInput.getText().toString().trim());
        searchInput.setSelection(searchInput.getText().toString().length());
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs for the send action or for any event whose key is Enter; returning
                // true for every action, matched or not, marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(searchInput.getText().toString().trim());
                }
                return true;
            }
        });
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                motionEvent.getAction();
                return false;
            }
        });
        TextView arbToAbc = (TextView) findViewById(R.id.btn_abc);
        KeyboardSwitcher.bind(
                searchInput,
                arbToAbc,
                null,
                this);
        // 结果选择界面
        resultRecycler = (RecyclerView)this.findViewById(R.id.listview);
        // The empty view is built on the recycler here, before setupAdapter attaches it to the
        // adapter, so this order must be kept.
        emptyView = new EmptyView(this,resultRecycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        // With these values each cell gets 7dp on both sides and 15dp below, and the first row
        // also gets 15dp above; SpacingItemDecoration shows how these add up.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(DensityUtils.dipToPx(this,7.0F),DensityUtils.dipToPx(this,15.0F));
        resultRecycler.addItemDecoration(spacingItemDecoration);
        resultRecycler.setLayoutManager(gridLayoutManager);

        // Called last because it needs resultRecycler and emptyView, which are assigned above.
        setupAdapter();
    }

    private void startAnswerActivity(){
        // Reads the input again instead of taking search's keyword; it gets the same trimmed text
        // that search has just checked.
        String questId = searchInput.getText().toString().trim();
        Intent i = new Intent(SearchDxhActivity.this, NewAnswerActivityExt.class);
        i.putExtra("questId", questId);
        // ERROR_CODE is sent as 0 with every launch.
        i.putExtra("ERROR_CODE", 0);
        UIUtils.startLFTActivity(SearchDxhActivity.this,i);
    }
    /**
     * 执行搜索
     *
     * @param keyword
     *            搜索词
     */
    public void search(String keyword) {
        // TextUtils.isEmpty is true for null or zero length, and callers trim first, so input of
        // only spaces also ends here with a toast and no launch.
        if (TextUtils.isEmpty(keyword)) {
            ToastMgr.builder.show("\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        //关闭软键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case hiding the keyboard is skipped and the
        // launch still happens.
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        startAnswerActivity();
    }

    /**
     * Pads each grid cell, relying on the three-column layout built in initView.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spaceHorizontal;
        private int spaceVertical;
        public SpacingItemDecoration(int spaceHorizontal, int spaceVertical) {
            this.spaceHorizontal = spaceHorizontal;
            this.spaceVertical = spaceVertical;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0 to 2 form the first row of the three-column grid, so only they get top
            // space: for example, position 2 gets spaceVertical and position 3 gets 0.
            if (parent.getChildLayoutPosition(view) <= 2) {//只有第一行显示顶部间距
                outRect.top = spaceVertical;//顶部间距
            }else {
                outRect.top = 0;
            }
            // Each cell gets spaceHorizontal on both sides, so at 7dp neighbouring cells are 14dp
            // apart and the outer edges get 7dp; rows are separated only by the 15dp bottom
            // spacing.
            outRect.right = spaceHorizontal;//右间距
            outRect.left = spaceHorizontal;//左间距
            outRect.bottom = spaceVertical;//底部间距
        }
    }

    /**
     * Dispatches clicks by view id: the confirm button runs the same search as the keyboard
     * action, the book-store icon opens the book search screen, and any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // searchInput is only assigned in initView, so this check avoids a null
                // dereference if a click arrives before then.
                if(searchInput != null){
                    search(searchInput.getText().toString().trim());
                }
                break;
            case R.id.iv_book_store:
                 UIUtils.startLFTActivity(this, BookSearchActivity.class);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so the grid shows the cache's current contents.
        refreshBookList();
    }
}

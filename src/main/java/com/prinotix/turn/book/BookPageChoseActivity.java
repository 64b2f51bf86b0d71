/*
 * Shows a grid of one book's page numbers fetched from the server, marks each page as open or
 * locked, and lets the user pick one. onCreate registers for events, reads the book id and the
 * page history from the book cache, then loadCatalog fetches the catalog on a background executor
 * and hands it to applyCatalog on the UI thread, which fills catalog and freePages and refreshes
 * the grid. Tapping an open page records it in historyIndex and either returns it as the activity
 * result or opens the page list, depending on the source extra. Tapping a locked page shows the
 * buy bar, whose button creates an order and opens the recharge preview. A payment event then
 * offers a catalog reload, and onDestroy writes the history back to the cache.
 */
package com.prinotix.turn.book;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renrevex.paita.widget.UMengCountHelper;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dto.BookCacheData;
import com.prinotix.data.dto.BookPagesResultBean;
import com.prinotix.data.event.EventBookPages;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.book.pagelist.BookPageListActivity;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.Payparam;
import com.prinotix.turn.util.BookBuyBar;
import com.prinotix.turn.util.BookPagesCache;
import com.prinotix.turn.util.EventBusUtil;
import com.prinotix.turn.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BookPageChoseActivity extends ParentActivity {

    /**
     * Keys of the result intent built by finishWithPage; the incoming book id is read under
     * EXTRA_BOOKID instead.
     */
    public static final String EXTRA_BOOK_ID = "KEY_BOOK_ID";
    public static final String EXTRA_PAGE_NUM = "KEY_PAGE_NUM";
    public static final String EXTRA_FROM = "KEY_FROM";

    /**
     * Values of the EXTRA_FROM extra; selectPage uses them to decide what picking a page does.
     */
    public static final int SOURCE_RESULT = 0;
    public static final int SOURCE_PAGE_LIST = 1;

    public static final String EXTRA_BOOKID = "KEY_BOOKID";
    private BookCacheData bookData;

    private TextView pageCountView;
    private TextView orderView;

    private int bookId = -1;
    private int currentPage = -1;
    /**
     * Page numbers in display order, read directly by the adapter and sorted in place by the order
     * toggle.
     */
    private List<Integer> catalog = new ArrayList<Integer>();
    /**
     * The first freePageNum entries of the server catalog, taken before any reordering, so
     * toggling the order does not change which pages are free.
     */
    private List<Integer> freePages = new ArrayList<Integer>();

    /**
     * Book id to the last page picked in that book, kept in insertion order so the first key is
     * the oldest entry; capped at 20 entries when a page is picked.
     */
    private LinkedHashMap<Integer, Integer> historyIndex = new LinkedHashMap<Integer, Integer>();

    private GridView gridView;
    private PageGridAdapter pageAdapter;
    private BookPagesResultBean pagesResult;

    private int fromSource = SOURCE_RESULT;
    /**
     * Set when the buy button is pressed and cleared when a page is picked or a payment event is
     * handled; payment events are ignored while it is false.
     */
    private boolean waitingForPay = false;


    private BookBuyBar buyBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_page_chose);

        EventBusUtil.register(this);
        initViews();

        Intent intent = getIntent();
        if (intent == null) {
            UIUtils.toast("打开书籍页面异常");
            finish();
        }

        // The default of -1 and any other non-positive id lead to the error toast and finish().
        bookId = intent.getIntExtra(EXTRA_BOOKID, -1);
        if (bookId <= 0) {
            UIUtils.toast("参数异常");
            finish();
        }

        fromSource = intent.getIntExtra(EXTRA_FROM, SOURCE_RESULT);

        bookData = BookCacheManager.getInstance(BookPageChoseActivity.this).getCacheData();
        // The history is taken from the cached book data here and written back to it in onDestroy.
        historyIndex = bookData.getHistoryIndex();

        loadCatalog(bookId);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_change_order:
                // The label text doubles as the order state: while the ascending label is shown, a
                // tap sorts descending and swaps the label, and the other branch does the reverse.
                if (orderView.getText().equals("正序")) {
                    Collections.sort(catalog, Collections.<Integer>reverseOrder());
                    orderView.setText("倒序");
                } else {
                    Collections.sort(catalog, new Comparator<Integer>() {
                        @Override
                        public int compare(Integer o1, Integer o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    orderView.setText("正序");
                }
                // The adapter reads catalog directly, so a notify is enough to redraw in the new
                // order.
                pageAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * SOURCE_PAGE_LIST opens the page list and keeps this screen open, SOURCE_RESULT returns the
     * page to the caller, and any other value does nothing.
     */
    private void selectPage(int bookId, int pageNum) {
        if (fromSource == SOURCE_PAGE_LIST) {
            BookPageListActivity.start(BookPageChoseActivity.this, bookId, pageNum);
        } else if (fromSource == SOURCE_RESULT) {
            finishWithPage(bookId, pageNum);
        }
    }

    private void finishWithPage(int bookId, int pageNum) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_PAGE_NUM, pageNum);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        setTitleBarText("请选择页码");
        gridView = (GridView) findViewById(R.id.grid_pages);

        pageAdapter = new PageGridAdapter(this);
        gridView.setAdapter(pageAdapter);
        pageCountView = bind(R.id.tv_page_count);
        orderView = bind(R.id.tv_change_order);

        buyBar = new BookBuyBar(BookPageChoseActivity.this);
    }

    Handler handler = new Handler();

    /**
     * Cancelling the progress dialog finishes the activity; the posted runnable also dismisses the
     * dialog 500 ms after it is shown, independent of the request, and onDestroy removes it if
     * still pending.
     */
    private void loadCatalog(final int book) {
        final Dialog dialog = UIUtils.getLFTProgressDialog(BookPageChoseActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                BookPageChoseActivity.this.finish();
            }
        });
        dialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 500);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request runs off the UI thread; success becomes true only when the response
                // has a true "success" field, and a parse exception leaves success false with no
                // message set.
                final HttpResult result = new HttpResult();
                JSONObject json = HttpRequest.getInstance().getBookPageCatalog(book);
                try {
                    if (json != null) {
                        if (json.getBoolean("success")) {
                            result.success = true;
                            result.jsonObject = json;
                        } else {
                            result.message = json.getString("message");
                        }
                    } else {
                        result.message = "获取书籍页码失败";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // UI updates go back to the main thread; the dialog is dismissed only while the
                // activity is not finishing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && !isFinishing()) {
                            dialog.dismiss();
                        }
                        if (result.success) {
                            // fastjson maps the response text onto the bean; a null bean leaves
                            // the grid unchanged.
                            pagesResult = JSON.parseObject(result.jsonObject.toString(), BookPagesResultBean.class);
                            if (pagesResult != null) {
                                applyCatalog(pagesResult, book);
                            }
                        } else {
                            UIUtils.toast(result.message);
                        }

                    }
                });

            }
        });
    }

    /**
     * Rebuilds the free page list and the displayed catalog from a result; freePageNum must not
     * exceed the catalog size or get(i) throws. Example: catalog [1,2,3,4] with freePageNum 2
     * gives freePages [1,2] and a count label of 4 pages.
     */
    private void applyCatalog(BookPagesResultBean pagesResult, int book) {
        int freePageNum = pagesResult.getFreePageNum();
        freePages.clear();
        for (int i = 0; i < freePageNum; i++) {
            freePages.add(pagesResult.getCatalog().get(i));
        }

        // pagesResult is set before notifying, so getView, which reads its permissions, never runs
        // with an empty result once the catalog has items.
        this.pagesResult = pagesResult;
        catalog.clear();
        catalog.addAll(pagesResult.getCatalog());
        pageAdapter.notifyDataSetChanged();
        pageCountView.setText("共" + catalog.size() + "页");
        // Stores the result in the shared page cache under the book id.
        BookPagesCache.getInstance().put(pagesResult, book);
    }

    /**
     * Applies a catalog delivered by an event on the main thread, exactly like a fetched one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBookPages eventBookPages) {
        applyCatalog(eventBookPages.getBookResultBean(), eventBookPages.getBook());
    }

    /**
     * Requests an order for the current book and, on success, opens the recharge preview with the
     * order data; cancelling the dialog finishes this activity.
     */
    private void startPurchase() {
        final Dialog dialog = UIUtils.getLFTProgressDialog(BookPageChoseActivity.this);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BookPageChoseActivity.this.finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Payparam payParam = new Payparam();

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResult result = new HttpResult();
                JSONObject json = HttpRequest.getInstance().createOrder(bookId);
                if (json != null) {
                    try {
                        if (json.getBoolean("success")) {
                            result.success = true;
                            long busTradeNo = json.getLong("busTradeNo");
                            double price = json.getDouble("price");
                            String subject = json.getString("subject");
                            String body = json.getString("body");
                            String projectName = json.getString("projectName");

                            // Numbers are stored as strings, e.g. trade number 123 becomes "123"
                            // and price 9.9 becomes "9.9".
                            payParam.setBusTradeNo(busTradeNo + "");
                            payParam.setPrice(price + "");
                            payParam.setSubject(subject);
                            payParam.setBody(body);
                            payParam.setPayProjectName(projectName);
                            payParam.setUserId(getUserId());
                        } else {
                            result.message = json.getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.message = "数据解析失败";
                    }
                } else {
                    result.message = "请求失败";
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (result.success) {
                            Intent intent = new Intent(BookPageChoseActivity.this,
                                    RechargePreviewActivity.class);

                            // The filled parameter object travels to the recharge screen under
                            // "key_payparam".
                            intent.putExtra("key_payparam", payParam);
                            UIUtils.startLFTActivityNewTask(BookPageChoseActivity.this, intent);
                        } else {
                            UIUtils.toast(result.message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Grid adapter showing the book's page numbers, locked or free.
     */
    class PageGridAdapter extends BaseAdapter {

        /**
         * Used to inflate item views and to reach the cache manager and analytics helper.
         */
        private Context context;

        public PageGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The grid size always follows the current catalog list, so it is zero until a catalog
            // is applied.
            return catalog.size();
        }

        @Override
        public Object getItem(int position) {
            return catalog.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PageViewHolder holder = null;
            // A fresh item view is always inflated; recycled views are not reused.
            if (true) {
                holder = new PageViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_book_preview, null);
                holder.pageIndexView = (TextView) convertView.findViewById(R.id.tv_page_index);
                holder.lockIcon = (ImageView) convertView.findViewById(R.id.img_lock);
                convertView.setTag(holder);
            } else {
                holder = (PageViewHolder) convertView.getTag();
            }

            final int pageIndex = catalog.get(position);

            // When the history holds this book, its entry overrides the page set in onResume on
            // every bind.
            if (historyIndex.containsKey(bookId)) {
                currentPage = historyIndex.get(bookId);
            }

            // A permissions value of 1 shows every page as open; otherwise only pages in freePages
            // are open and the rest show the lock icon and the intro color.
            if (pagesResult.getPermissions() == 1) {
                holder.lockIcon.setVisibility(View.INVISIBLE);
                holder.pageIndexView.setTextColor(getResources().getColor(R.color.member_power_text_title));
            } else {
                if (freePages.contains(pageIndex)) {
                    holder.lockIcon.setVisibility(View.INVISIBLE);
                    holder.pageIndexView.setTextColor(getResources().getColor(R.color.member_power_text_title));
                } else {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.pageIndexView.setTextColor(getResources().getColor(R.color.member_power_text_intro));
                }
            }

            // The highlight is applied after the lock styling, so the current page shows white
            // text on the orange background whether it is locked or not.
            if (pageIndex == currentPage) {
                holder.pageIndexView.setTextColor(getResources().getColor(R.color.white));
                holder.pageIndexView.setBackgroundResource(R.drawable.rect_orange_bg_book_page_index);
            }
            final int pageNum = catalog.get(position);
            holder.pageIndexView.setText("" + pageNum);
            holder.pageIndexView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same rule as the display: all pages when permissions is 1, else
                    // only the free pages.
                    boolean allowPage;
                    allowPage = pagesResult.getPermissions() == 1;
                    if (!allowPage) {
                        allowPage = freePages.contains(catalog.get(position));
                    }

                    if (!allowPage) {
                        // A locked page shows the buy bar; its button marks the screen as waiting
                        // for payment, starts the order request and closes the bar.
                        buyBar.setBuyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                waitingForPay = true;
                                startPurchase();
                                buyBar.dismiss();
                            }
                        });
                        // The price comes from the cached book data and is shown with the currency
                        // suffix.
                        String oldPrice = "" + BookCacheManager.getInstance(context).getPrice(bookId);
                        buyBar.showPrice(oldPrice + "元");
                    } else {
                        UMengCountHelper.getInstance(PageGridAdapter.this.context).onEvent("summer_book_select_one_page");
                        // Marks the picked page as current, acts on it through selectPage, and
                        // redraws so the highlight moves.
                        currentPage = catalog.get(position);
                        waitingForPay = false;
                        selectPage(bookId, pageNum);
                        notifyDataSetChanged();
                        // Removing and re-putting the book moves it to the end of the insertion
                        // order. Example: with 20 entries and a new book, the first key is dropped
                        // and the new entry makes 20 again; for a book already present the removal
                        // leaves 19, so nothing else is dropped.
                        if (historyIndex.containsKey(bookId)) {
                            historyIndex.remove(bookId);
                        }
                        if (historyIndex.size() >= 20) {
                            Object[] objects = historyIndex.keySet().toArray();
                            historyIndex.remove(objects[0]);
                        }
                        historyIndex.put(bookId, pageNum);
                    }
                }
            });

            return convertView;
        }

        class PageViewHolder {
            TextView pageIndexView;
            ImageView lockIcon;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the last page from the cache each time the screen returns, then redraws if the
        // grid exists.
        currentPage = BookCacheManager.getInstance(this).getLastPage(bookId);
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay eventPay) {
        // A successful payment, or one flagged as a QR payment, shows the success state; its
        // button reloads the catalog so the new permissions unlock the pages.
        if (!waitingForPay) return;
        if (eventPay.isSuccess() || eventPay.getIsQRPay()) {
            waitingForPay = false;
            buyBar.setSuccessListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCatalog(bookId);
                }
            });
            buyBar.showSuccess();


            UMengCountHelper.getInstance().onEvent("summer_book_buy_success");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending dialog dismissal so it cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBusUtil.unregister(this);
        // Writes the history back into the cached data, saves it and flushes it.
        bookData.setHistoryIndex(historyIndex);
        BookCacheManager.getInstance(this).saveCacheData(bookData);
        BookCacheManager.getInstance(this).flush();
    }
}

/*
 * Builds the book store home screen: a paging banner, a title bar whose background fades in as the
 * page scrolls, and two three-cell grids of recently read and bought books. On each resume the
 * recent grid is read from the local book index cache, and a presenter is asked for bought books,
 * which come back through onBuyBooksLoaded. Both grids are backed by lists that are edited in
 * place and always padded to three cells, so empty cells become shortcuts to the main index. Taps
 * on search, scan, grid cells and section links open other activities. A barcode read by the
 * scanner is passed on only when it is all digits.
 */
package com.prinotix.turn.fragment.mian.bookstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.an.zxing.CaptureActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.renrevex.paita.widget.UMengCountHelper;
import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.turn.R;
import com.prinotix.turn.book.index.BookMainIndexActivity;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.book.scanbook.BookScanActivity;
import com.prinotix.turn.book.searchbook.BookSearchActivity;
import com.prinotix.turn.listener.OnViewClickListener;
import com.prinotix.turn.util.FontUtils;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.ObservableScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class BookStoreFragment extends BaseMVPFrameFragment<BookStorePresenter, BookStoreModel>
        implements OnViewClickListener, BookStoreContract.View {


    /**
     * Tab selectors sent under the "dex" extra by openMainIndex; TAB_RECENT and TAB_BUY are also
     * used when an empty grid cell is tapped.
     */
    public static final int TAB_ALL = 256;
    public static final int TAB_TEACHER = 257;
    public static final int TAB_RECENT = 258;
    public static final int TAB_BUY = 259;

    /**
     * Request code given to startActivityForResult when opening the scanner; onActivityResult
     * reads any RESULT_OK without comparing against it.
     */
    private static final int REQUEST_SCAN = 0x800;// 扫码

    private static final int SPAN_COUNT = 3;
    /**
     * Sent with pageNum to the presenter on every resume; pageNum stays 1 in this class.
     */
    private static final int PAGE_SIZE = 12;

    private RecyclerView recentBooksView;
    private RecyclerView buyBooksView;
    private View backButton;
    private View searchLayout;
    private TextView searchText;
    private TextView scanIcon;
    private TextView moreRecentText;
    private TextView moreBuyText;
    private View titleBar;

    private Context mContext;

    private BookIndexBook bookIndex;
    private ObservableScrollView scrollView;

    private int scrollThreshold;

    /**
     * Backing lists shared with the two adapters; they are cleared and refilled in place, then the
     * adapter is notified, so the list references must never be replaced.
     */
    private List<BookIndexBook.ListBean> recentItems = new ArrayList<>();
    private List<BookIndexBook.ListBean> buyItems = new ArrayList<>();

    private BookGridAdaper recentAdapter;
    private BookGridAdaper buyAdapter;

    /**
     * The first image's pixel size sets the banner height in initLoad, and all three are paged by
     * the banner.
     */
    private static Integer[] BANNER_IMAGES = new Integer[]{R.drawable.book_store_b1, R.drawable.book_store_b2
            , R.drawable.book_store_b3};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for intents, fonts, Picasso and size
        // conversions, so it is only valid while attached.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is registered before delegating, and the view returned is whatever the base
        // class's onCreateView builds from it.
        setContentView(R.layout.fragment_bookstore, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        View v = getContentView();
        backButton = v.findViewById(R.id.iv_back);
        // INVISIBLE rather than GONE keeps the back button's space, so the title bar layout does
        // not shift.
        backButton.setVisibility(View.INVISIBLE);
        titleBar = v.findViewById(R.id.title_bar);
        searchLayout = v.findViewById(R.id.rl_search);
        searchText = (TextView) v.findViewById(R.id.tv_search);
        scanIcon = (TextView) v.findViewById(R.id.ic_scan);
        moreRecentText = (TextView) v.findViewById(R.id.more_recent);
        moreBuyText = (TextView) v.findViewById(R.id.more_buy);

        FontUtils.setIconFont(searchText, mContext);
        FontUtils.setIconFont(moreRecentText, mContext);
        FontUtils.setIconFont(moreBuyText, mContext);

        recentBooksView = (RecyclerView) v.findViewById(R.id.recent_books);
        buyBooksView = (RecyclerView) v.findViewById(R.id.buy_books);
        scrollView = (ObservableScrollView) v.findViewById(R.id.scrollview);
        // Each RecyclerView needs its own layout manager, because one manager can be attached to
        // only one RecyclerView.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, SPAN_COUNT);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, SPAN_COUNT);

        // Every cell gets 5dp left and right and 3dp below (see SpacingItemDecoration), so
        // neighbouring cells sit 10dp apart.
        recentBooksView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 3)));
        buyBooksView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(mContext, 5), DensityUtils.dp2px(mContext, 3)));

        recentBooksView.setLayoutManager(gridLayoutManager1);
        buyBooksView.setLayoutManager(gridLayoutManager2);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookSearchActivity.class);
                startActivity(intent);
            }
        });
        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                // Scan type 1, a title and a hint are passed to the capture screen; the result
                // comes back to onActivityResult.
                intent.putExtra("QRCODE_KEY_SCAN_TYPE", 1);
                intent.putExtra("QRCODE_KEY_TITLE", "条码找书");
                intent.putExtra("QRCODE_KEY_SCAN_HINT", "将条形码放入框内，即可自动扫描");
                startActivityForResult(intent, REQUEST_SCAN);
            }
        });

    }

    @Override
    public void initData() {
        // Seeds both grids with three empty placeholders, and the same three instances sit in both
        // lists until each list is rebuilt; the update methods depend on each list already holding
        // three cells.
        BookIndexBook.ListBean listBean = new BookIndexBook.ListBean();
        recentItems.add(listBean);
        buyItems.add(listBean);
        listBean = new BookIndexBook.ListBean();
        recentItems.add(listBean);
        buyItems.add(listBean);
        listBean = new BookIndexBook.ListBean();
        recentItems.add(listBean);
        buyItems.add(listBean);
    }

    @Override
    public void initLoad() {

        final ConvenientBanner converterBanner = (ConvenientBanner) getContentView().findViewById(R.id.convenientBanner);//获取控件id
        converterBanner.setPageIndicator(new int[]{
                R.drawable.ic_indicator,
                R.drawable.ic_indicator_focused
        });
        // inJustDecodeBounds reads only the image's width and height, without loading its pixels,
        // to size the banner to screen width while keeping the image's aspect ratio.
        ViewGroup.LayoutParams lp = converterBanner.getLayoutParams();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), BANNER_IMAGES[0], options);
        // For example, a 750x300 image on a 1080px wide screen gives 300 * 1080 / 750 = 432px of
        // height.
        lp.height = (int) ((float) options.outHeight * ScreenUtils.getScreenWidth(getContext()) / (options.outWidth));
        // Loops back to the first page after the last and flips pages every 3000 ms.
        converterBanner.setCanLoop(true);
        converterBanner.startTurning(3000);
        converterBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        converterBanner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, Arrays.asList(BANNER_IMAGES));
        // Banner height is known only after layout, so the listener removes itself on the first
        // pass and computes the fade threshold once; until then no scroll listener is attached.
        converterBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                converterBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The title bar reaches full opacity after scrolling half the banner's height.
                scrollThreshold = converterBanner.getHeight() / 2;
                scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // At the top the bar is fully transparent, because alpha is 0 whatever the
                        // RGB values.
                        if (y <= 0) {
                            titleBar.setBackgroundColor(Color.argb((int) 0, 227, 29, 26));
                        } else if (y > 0 && y <= scrollThreshold) {
                            // Linear fade: with a 400px banner the threshold is 200, so y = 100
                            // gives scale 0.5 and alpha 127.5, which is cast down to 127.
                            float scale = (float) y / scrollThreshold;
                            float alpha = (255 * scale);
                            titleBar.setBackgroundColor(Color.argb((int) alpha, 65, 179, 252));
                        } else {
                            titleBar.setBackgroundColor(Color.argb(255, 65, 179, 252));
                        }
                    }
                });
            }
        });

    }

    @Override
    public void initListener() {

    }

    /**
     * Builds one ImageView per banner page and binds a drawable resource id to it.
     */
    private static class BannerImageHolder implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // The resource is set as the view's background, which stretches it to the view bounds.
            imageView.setBackgroundResource(data);
        }
    }

    /**
     * Grid adapter shared by both sections; cell size is computed once in the constructor from the
     * screen width and reused for every bound item.
     */
    public class BookGridAdaper extends BaseQuickAdapter<BookIndexBook.ListBean, BaseViewHolder> {

        private int screenWidth;

        private int itemWidth;
        private int itemHeight;

        public BookGridAdaper(@LayoutRes int layoutResId, @Nullable List<BookIndexBook.ListBean> data) {
            super(layoutResId, data);
            screenWidth = ScreenUtils.getScreenWidth(BookStoreFragment.this.mContext);
            // Screen width minus 20dp, minus 10dp per column, split over three columns: if 20dp
            // and 10dp come to 60px and 30px on a 1080px screen, each cell is (1080 - 60 - 90) / 3
            // = 310px wide.
            itemWidth = (screenWidth
                    - DensityUtils.dp2px(BookStoreFragment.this.mContext, 20)
                    - spacing(BookStoreFragment.this.mContext) * COLUMN_COUNT)
                    / COLUMN_COUNT;
            // A 3:4 cover ratio, using integer math, so a 310px width gives 1240 / 3 = 413px.
            itemHeight = itemWidth * 4 / 3;
        }

        /**
         * Forces every cover to the computed size, then shows either a placeholder cell or a real
         * book; with this library's setGone, true makes the view visible and false hides it.
         */
        protected void bindBookItem(BaseViewHolder helper, BookIndexBook.ListBean itemData) {
            ImageView coverImage = helper.getView(R.id.img_book_cover);
            ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            coverImage.setLayoutParams(lp);
            // An item with no image is a padding cell: it gets a plain colour fill, its text views
            // are hidden, and the empty label is shown.
            if (TextUtils.isEmpty(itemData.getImage())) {
                Picasso.with(BookStoreFragment.this.mContext).load(R.color.book_store).into(coverImage);
                helper.setGone(R.id.tv_book_name, false);
                helper.setGone(R.id.tv_book_tagone, false);
                helper.setGone(R.id.buy_sataus, false);
                helper.setGone(R.id.tv_empty, true);
            } else {
                // A thumbnail URL is derived from the image path; RGB_565 uses half the memory of
                // ARGB_8888 per cover, and noFade skips the fade-in.
                String imgUrl = ImageUrlUtils.getThumbUrl(itemData.getImage(), 40);
                Picasso.with(BookStoreFragment.this.mContext).load(imgUrl).error(R.drawable.img_load_fail)
                        .placeholder(R.drawable.empty_photo).noFade()
                        .config(Bitmap.Config.RGB_565)
                        .into(coverImage);
                // The buy status badge shows for any non-zero status and is hidden for 0.
                if (itemData.getBuyStatus() == 0) {
                    helper.setGone(R.id.buy_sataus, false);
                } else {
                    helper.setGone(R.id.buy_sataus, true);
                }
                helper.setGone(R.id.tv_empty, false);
                helper.setGone(R.id.tv_book_name, true);
                helper.setGone(R.id.tv_book_tagone, true);
                helper.setText(R.id.tv_book_name, itemData.getName() + "");
                // A null tag hides the tag view that was made visible just above, so a recycled
                // cell never keeps an old tag.
                if (itemData.getTagOne() != null) {
                    helper.setText(R.id.tv_book_tagone, itemData.getTagOne() + "");
                } else {
                    helper.setGone(R.id.tv_book_tagone, false);
                }
            }

        }

        /**
         * Column gap used in the width calculation, recomputed on each call from the context's
         * density.
         */
        public int spacing(Context context) {
            int spacing = DensityUtils.dp2px(context, 10);
            return spacing;
        }

        public static final int COLUMN_COUNT = 3;

        @Override
        protected void convert(BaseViewHolder helper, BookIndexBook.ListBean item) {
            bindBookItem(helper, item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the bought-books request first; its result arrives later through
        // onBuyBooksLoaded, while the recent grid is filled synchronously from cache below.
        mPresenter.loadBuyBooks(PAGE_SIZE, pageNum);
        // Relies on initView having set recentBooksView, because setupRecentAdapter attaches the
        // adapter to it here.
        bookIndex = CacheManager.getInstance().getBookIndexCache().getReadingBooks();

        // The adapter must exist before updateRecentBooks, which calls notifyDataSetChanged on it.
        setupRecentAdapter();
        updateRecentBooks(bookIndex);
    }

    private void setupRecentAdapter() {
        if (recentAdapter == null) {
            recentAdapter = new BookGridAdaper(R.layout.item_bookstore_list, recentItems);
            recentBooksView.setAdapter(recentAdapter);
            recentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A cell with an image opens the page chooser for that book; a padding cell
                    // opens the main index on the recent tab.
                    if (recentAdapter != null && recentAdapter.getItem(position) != null) {
                        BookIndexBook.ListBean itemData = (BookIndexBook.ListBean) recentAdapter.getItem(position);
                        if (!TextUtils.isEmpty(itemData.getImage())) {
                            BookChosePageActivity.startWithBook(mContext, itemData);
                        } else {
                            //去index
                            openMainIndex(TAB_RECENT);
                        }
                    }
                }
            });
        }
    }

    private void updateRecentBooks(BookIndexBook bookIndex) {
        if (bookIndex != null && bookIndex.getList() != null) {
            int count = 0;
            // Shows at most three cached books: a cache of five gives count 3, a cache of two
            // gives count 2.
            if (bookIndex.getList().size() > 3) {
                count = 3;
            } else {
                count = bookIndex.getList().size();
            }
            boolean refreshed = false;
            // The list is rebuilt only if one of the first count cached books differs from what is
            // shown by id or permissions, if a shown cell has id -1, or if a cell past count still
            // holds a book. If nothing differs, the adapter is not notified.
            for (int i = 0; i < count; i++) {
                BookIndexBook.ListBean listBean = recentItems.get(i);
                if (listBean.getId() == -1) {
                    refreshed = true;
                } else if (listBean.getId() != bookIndex.getList().get(i).getId()) {
                    refreshed = true;
                } else if (listBean.getPermissions() != bookIndex.getList().get(i).getPermissions()) {
                    refreshed = true;
                }
                if (refreshed) {
                    break;
                }
            }
            // Cells past count should all be placeholders; with two cached books that match, a
            // third cell whose valid() is false leaves the grid untouched.
            for (int i = count; i < recentItems.size() && !refreshed; i++) {
                if (recentItems.get(i).valid()) {
                    refreshed = true;
                }
            }
            if (refreshed) {
                recentItems.clear();
                for (int i = 0; i < count; i++) {
                    recentItems.add(bookIndex.getList().get(i));
                }
                // Pads back to exactly three cells, so an empty cache list yields three
                // placeholders.
                int needAdd = 3 - recentItems.size();
                for (int i = 0; i < needAdd; i++) {
                    recentItems.add(new BookIndexBook.ListBean());
                }
                recentAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Created lazily on the first bought-books result rather than in onResume; tap handling
     * matches the recent grid but falls back to the buy tab.
     */
    private void setupBuyAdapter() {
        if (buyAdapter == null) {
            buyAdapter = new BookGridAdaper(R.layout.item_bookstore_list, buyItems);
            buyBooksView.setAdapter(buyAdapter);
            buyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (buyAdapter != null && buyAdapter.getItem(position) != null) {
                        BookIndexBook.ListBean itemData = (BookIndexBook.ListBean) buyAdapter.getItem(position);
                        if (!TextUtils.isEmpty(itemData.getImage())) {
                            BookChosePageActivity.startWithBook(mContext, itemData);
                        } else {
                            //去index
                            openMainIndex(TAB_BUY);
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike the recent grid, this always rebuilds and notifies whenever a non-null list arrives;
     * a null result or null list leaves the current cells as they are.
     */
    private void updateBuyBooks(BookIndexBook buyList) {
        if (buyList != null && buyList.getList() != null) {
            int count = 0;
            if (buyList.getList().size() > 3) {
                count = 3;
            } else {
                count = buyList.getList().size();
            }
            // Takes at most three books and pads with new placeholders, so two books give two real
            // cells and one empty cell.
            buyItems.clear();
            for (int i = 0; i < count; i++) {
                buyItems.add(buyList.getList().get(i));
            }
            int needAdd = 3 - buyItems.size();
            for (int i = 0; i < needAdd; i++) {
                buyItems.add(new BookIndexBook.ListBean());
            }
            buyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The section headers and the "more" links open the same tabs; only the teacher entry logs
        // an extra event before the shared one.
        switch (v.getId()) {
            case R.id.book_all:
                openMainIndex(TAB_ALL);
                break;
            case R.id.book_teacher:
                UMengCountHelper.with(mContext).onEvent("BOOK_JIAOKESHU");
                openMainIndex(TAB_TEACHER);
                break;
            case R.id.book_recent:
                openMainIndex(TAB_RECENT);
                break;
            case R.id.book_buy:
                openMainIndex(TAB_BUY);
                break;
            case R.id.more_recent:
                openMainIndex(TAB_RECENT);
                break;
            case R.id.more_buy:
                openMainIndex(TAB_BUY);
                break;
            default:
                break;
        }
    }

    /**
     * Page number sent with PAGE_SIZE; nothing in this class moves it past the first page.
     */
    private int pageNum = 1;

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onBuyBooksLoaded(BookIndexBook res) {
        // The adapter has to exist before updateBuyBooks notifies it, so the buy grid appears only
        // after the first result.
        setupBuyAdapter();
        updateBuyBooks(res);
    }

    @Override
    public void onLoadFinish() {

    }


    private void openMainIndex(int defTab) {
        // The same event name is logged for every tab, whichever defTab is passed.
        UMengCountHelper.getInstance().onEvent("BOOK_MAIN_RECENT");
        Intent intent = new Intent(mContext, BookMainIndexActivity.class);
        // The main index reads the chosen tab from the "dex" extra.
        intent.putExtra("dex", defTab);
        startActivity(intent);
    }

    /**
     * Gives each cell equal left and right insets and a bottom inset, with nothing on top, so the
     * first row sits flush with the grid's top edge.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int horizontalSpacing;
        private int verticalSpacing;

        public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = this.horizontalSpacing;
            outRect.right = this.horizontalSpacing;
            outRect.bottom = this.verticalSpacing;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (resultCode == Activity.RESULT_OK) {
            String scanResult = data.getStringExtra("bc_qrcode");
            Pattern pattern = Pattern.compile("\\d+");
            // matches() requires the whole string to be digits, so "12345" opens the scan result
            // screen while "ab12" or "12 34" shows the barcode prompt.
            if (pattern.matcher(scanResult).matches()) {
                Intent intent = new Intent(mContext, BookScanActivity.class);
                intent.putExtra("KEY_BAR_CODE", scanResult);
                startActivity(intent);
            } else {
                ToastMgr.builder.show("请扫描条形码");
            }
        }
    }
}

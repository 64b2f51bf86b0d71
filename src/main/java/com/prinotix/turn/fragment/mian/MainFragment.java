/*
 * Main screen fragment: a code entry field, camera, scan and OCR entry points, the user's head
 * image and VIP crown, a publisher title, and a three-cell grid of recently read books.
 * onCreateView binds the views, fills in user info, seeds the grid with three blank books and
 * loads the publisher name, while onResume reloads user info and reconciles the grid with the
 * cached reading list. Typed, confirmed or OCR-scanned codes all go through submitInput and
 * queryQuestion, which either opens a book's page chooser or opens the answer screen with the
 * server's error code. The errorCode field carries state from the query callback to
 * openAnswerActivity, and recentBookList is shared by reference with the grid adapter.
 */
package com.prinotix.turn.fragment.mian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.an.zxing.CaptureActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import common.base.util.DensityUtils;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.paita.SnapResultActivityExt;
import com.renrevex.paita.widget.UMengCountHelper;
import com.renrevex.reg.OCRCaptureActivity;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookIndexBook.ListBean;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.PressLabelInfoBean;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.AppConfig;
import com.prinotix.turn.callback.FragmentClickHandler;
import com.prinotix.turn.book.bookstore.BookStoreActivity;
import com.prinotix.turn.book.index.BookMainIndexActivity;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.LogUtils;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.KeyboardHelper;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.PromotionHelper;
import com.prinotix.turn.util.TaskExecutor;
import com.prinotix.turn.util.ActivityHelper;
import com.prinotix.turn.view.GifMovieView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Fragment whose onClick, required by FragmentClickHandler, dispatches on the clicked view's id;
 * it holds the bound views, a lazily built grid adapter and the list that backs it.
 */
public class MainFragment extends Fragment implements FragmentClickHandler {

    private View rootView;
    private GifMovieView bookstoreGif;
    /**
     * Code entry field; its trimmed text is submitted from the IME send action and the confirm
     * button.
     */
    private EditText dxhInput = null;
    private TextView testVersionText;
    private ImageView crownImage;
    /**
     * Captured in refreshUserInfo; registerJpush reads its open id later on a background thread.
     */
    private UserInfo userInfo;
    private ImageView userHeadImage;
    private View dxhInputLayout;
    /**
     * Handed to ProgressSubscriber so a loading dialog covers each question query.
     */
    private LoadingDialog progressDialog;
    /**
     * Host activity captured in onCreate, which runs before onCreateView, so every view setup and
     * launch below has a context.
     */
    private Activity activity;
    private RecyclerView recentBooks;

    /**
     * Compared with the query response's getDxhMode; a match means the response carries a book to
     * open directly.
     */
    public static final int modeBook = 2;
    public static final int modeNone = 7;

    //launch new activity for result
    private static final int finishRequest = 11080;
    /**
     * Request code used when launching the answer activity.
     */
    private static final int answerRequest = 11081;

    /**
     * Together with finishRequest, this result code makes onActivityResult finish the host
     * activity.
     */
    public static final int finishResult = 11090;
    public static final int cameraRequest = 11091;
    /**
     * Request code for the barcode capture activity launched from the scan layout.
     */
    public static final int scanRequest = 11092;
    /**
     * Request code for OCR capture; onActivityResult reads the recognised code from its result.
     */
    public static final int ocrRequest = 11093;

    /**
     * Grid column count and also the fixed number of recent-book cells; onResume pads the list
     * back up to this many.
     */
    private static final int spanCount = 3;

    private static final int pushFlagOn = 1;
    private static final int pushFlagOff = 515;

    /**
     * Snapshot of the cached reading books, re-read on every onResume.
     */
    private BookIndexBook bookIndex;
    private BookRecentGridAdaper recentAdapter;
    /**
     * Backing list passed by reference to the adapter, so onResume mutates it in place and then
     * notifies; initRecentBooks seeds three blanks so onResume's get(i) for i below 3 has entries
     * to read.
     */
    private List<ListBean> recentBookList = new ArrayList<>();

    /**
     * Reset at the start of each query, set from a failed response, and forwarded as the
     * ERROR_CODE extra.
     */
    private int  errorCode = 0;

    /**
     * Required by FragmentClickHandler; nothing to do on this screen.
     */
    @Override
    public void onPlaceholder() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        MobclickAgent.setDebugMode(false);
    }

    public static final int snapRequest = 258 ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout_* attributes are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.activity_hall_fragment_new, null);
        // Order matters: refreshUserInfo writes into testVersionText and dxhInput, so views must
        // be bound first, and the blank books must exist before onResume reads the list.
        initViews();
        refreshUserInfo();
        initRecentBooks();
        loadPublishName();
        PromotionHelper helper = new PromotionHelper(activity);
        helper.attachTo(rootView);
        return rootView;
    }

    /**
     * Message code that carries a publisher name to the title view.
     */
    private final int publishMessage = 4099;
    TextView pressTitleText;
    /**
     * Created with the no-argument constructor, so messages are handled on the thread that built
     * the fragment, the main thread; the network callback and the cached path both set the title
     * through here.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == publishMessage) {
                String pressName = (String) msg.obj;
                pressTitleText.setText(pressName);
            }
        }
    };

    /**
     * Wraps the string as the message object; obtainMessage takes a pooled message instead of
     * allocating one.
     */
    private void sendHandlerMessage(int what, String message) {
        Message msg = messageHandler.obtainMessage();
        msg.obj = message;
        msg.what = what;
        messageHandler.sendMessage(msg);
    }

    /**
     * Shows the stored publisher name when there is one; otherwise asks the server using the
     * user's encoded open id and stores the answer so later screens take the cached path.
     */
    private void loadPublishName() {
        String publishName = DataAccessDao.getInstance().getPublishName();
        if (publishName.length() > 0) {
            sendHandlerMessage(publishMessage, publishName);
        } else {
            //get presslabel
            HttpRequestManger.getInstance()
                    .getDXHApis()
                    .selectUserPressLabel(DataAccessDao
                            .getInstance()
                            .getUserInfo()
                            .getOpenIdEncoded())
                    .compose(RxSchedulerHelper.justIoMain())
                    .subscribe(new DefalutSubscriber() {
                        @Override
                        public void onNext(Object datas) {
                            handleLabel((PressLabelInfoBean)datas);
                        }

                        public void handleLabel(PressLabelInfoBean bean) {
                            // Only a successful response with a non-empty label is stored and
                            // shown; otherwise the title keeps its layout text.
                            if (bean != null && bean.isSuccess()) {
                                String pl = bean.getPress_label();
                                if (!TextUtils.isEmpty(pl)) {
                                    DataAccessDao.getInstance().setPublishName(pl);
                                    sendHandlerMessage(publishMessage, pl);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Starts push registration on a background thread only when a connection is present, then
     * seeds the grid's three cells.
     */
    private void initRecentBooks() {

        if(UIUtils.isConnectInternet(activity)){
            //register push
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    registerJpush();
                }
            });
        }

        // Each blank ListBean has no image, so the adapter paints it as a plain coloured cell and
        // a click on it opens the bookstore.
        List<ListBean> gridData = this.recentBookList;
        ListBean nullBook = new ListBean();
        gridData.add(nullBook);

        nullBook = new ListBean();
        gridData.add(nullBook);

        nullBook = new ListBean();
        gridData.add(nullBook);

    }

    /**
     * Reloads the user and membership info into the label, head image and crown; called from
     * onCreateView and again on every onResume.
     */
    public void refreshUserInfo() {
        userInfo = DataAccessDao.getInstance().getUserInfo();
        String headUrl = "";
        // The head URL is read inside try so a failure only logs and leaves the URL empty, which
        // skips loading the head image.
        try {
            headUrl = userInfo.getHead();
        } catch (Exception ex) {
            LogUtils.error(ex.toString());
        }
        // A test build shows the test-version label; otherwise the label is cleared and the input
        // is trimmed with the cursor moved to its end, e.g. "  123 " becomes "123" with the cursor
        // at 3.
        if (AppConfig.isTestVersion) {
            testVersionText.setText("测试版本");
            testVersionText.setVisibility(View.VISIBLE);
        } else {
            testVersionText.setText("");
            dxhInput.setText(dxhInput.getText().toString().trim());
            dxhInput.setSelection(dxhInput.getText().toString().length());
        }
        // For a test user the marker is appended to any existing label, giving "测试版本,测试用户" on a
        // test build and "测试用户" alone otherwise.
        if (userInfo.getIsTest() == 1) {//测试用户
            testVersionText.setVisibility(View.VISIBLE);
            String oldText = testVersionText.getText().toString();
            String newText = "";
            if (!TextUtils.isEmpty(oldText)) {
                newText = oldText + ",测试用户";
            } else {
                newText = "测试用户";
            }
            testVersionText.setText(newText);
        }

        if (!TextUtils.isEmpty(headUrl)) {
            UIUtils.displayImage(activity, headUrl, userHeadImage);
        }

        // With membership info present the crown shows the active or the invalid VIP icon by
        // getIsvip; with none the crown is left unchanged.
        MemberInfo memInfo = DataAccessDao.getInstance().getMemberInfo();
        if (memInfo != null) {
            if (memInfo.getIsvip() == 1) {
                UIUtils.displayImage(activity, R.drawable.ic_vip_new, crownImage);
            } else {
                UIUtils.displayImage(activity, R.drawable.ic_vip_new_invalid, crownImage);
            }
        }
    }

    TextView promotionNewText = null;
    TextView promotionTextView;
    LinearLayout promotionLayout;

    /**
     * Binds every view used elsewhere and configures the input field, grid layout and loading
     * dialog; must run before refreshUserInfo and before the adapter is built.
     */
    public void initViews() {

        pressTitleText = (TextView) rootView.findViewById(R.id.tv_title_press);
        promotionNewText = (TextView) rootView.findViewById(R.id.tv_promotion_new);
        promotionTextView = (TextView) rootView.findViewById(R.id.tv_promotion_new);
        promotionLayout = (LinearLayout) rootView.findViewById(R.id.layout_promition);

        testVersionText = (TextView) rootView.findViewById(R.id.tv_test_version);
        dxhInput = (EditText) rootView.findViewById(R.id.dxh_input);
        dxhInput.setSingleLine(false);
        dxhInput.setMaxLines(1);
        dxhInput.setFocusableInTouchMode(true);
        dxhInput.requestFocus();
        // The send action makes the IME show a send key, which the listener below turns into a
        // submit.
        dxhInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        dxhInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on the IME send action or a hardware Enter key; returning true consumes
                // every editor action, so the field never handles one itself.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    MainFragment.this.submitInput(MainFragment.this.dxhInput.getText().toString().trim());
                }
                return true;
            }
        });
        dxhInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false after showing the cursor lets the EditText still process the
                // touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dxhInput.setCursorVisible(true);
                }
                return false;
            }
        });

        TextView abcKeyBoard = (TextView) rootView.findViewById(R.id.btn_abc);
        KeyboardHelper.bind(dxhInput, abcKeyBoard, activity);

        TextView confirmInput = (TextView) rootView.findViewById(R.id.btn_confirm);
        // The confirm button's label is set here in code, overriding the layout text.
        confirmInput.setText("GO");

        crownImage = (ImageView) rootView.findViewById(R.id.iv_crown);
        dxhInputLayout = rootView.findViewById(R.id.lin_dxh);
        userHeadImage = (ImageView) rootView.findViewById(R.id.img_user_head);
        bookstoreGif = (GifMovieView) rootView.findViewById(R.id.gif_bookstore);

        recentBooks = (RecyclerView) rootView.findViewById(R.id.recent_books);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);

        // Adds 5dp on each side and 3dp below every cell.
        recentBooks.addItemDecoration(new SpacingItemDecoration(DensityUtils
                .dip2px(activity, 5), DensityUtils.dip2px(activity, 3)));
        recentBooks.setLayoutManager(layoutManager);

        progressDialog = new LoadingDialog(activity);


        TextView scanText = (TextView) rootView.findViewById(R.id.tv_scan);
        // The scan entry is hidden on devices AppUtils reports as restricted.
        if (AppUtils.isRestrictedDevice(activity)) {
            scanText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the adapter once, lazily from onResume; its constructor measures dxhInputLayout,
     * which initViews must already have bound.
     */
    private void setupRecentAdapter(){
        if(recentAdapter == null){
            recentAdapter = new BookRecentGridAdaper(R.layout.list_item_book_page, recentBookList);
            recentBooks.setAdapter(recentAdapter);
            recentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Null adapter or an out-of-range item is ignored; a cell with an image opens
                    // that book's page chooser, while a blank cell logs an event and opens the
                    // bookstore.
                    if (MainFragment.this.recentAdapter == null || MainFragment.this.recentAdapter.getItem(position)==null) {
                        return;
                    }
                    ListBean book = (ListBean) MainFragment.this.recentAdapter.getItem(position);
                    if (!TextUtils.isEmpty(book.getImage())) {
                        BookChosePageActivity.startByBook(activity, book);
                    }else {
                        UMengCountHelper.getInstance().trackEvent("BOOK_MAIN_RECENT");
                        UIUtils.startLFTActivity(activity, BookStoreActivity.class);
                    }
                }
            });


        }
    }

    @Override
    public void onClick(View view) {
        // Clicks arriving before onCreate or onCreateView are ignored, since every branch needs
        // the activity or the root view.
        if ((activity == null) || (rootView == null))
            return;

        switch (view.getId()) {
            case R.id.layout_scan:
                // Fires clicks on two other views in the layout before launching the barcode
                // scanner for result.
                rootView.findViewById(R.id.text_scan).performClick();
                rootView.findViewById(R.id.text_img_scan).performClick();
                //start zxing scan activity
                Intent intent = new Intent(activity, CaptureActivity.class);
                UIUtils.startLFTActivityForResult(activity, intent, scanRequest);
                break;
            case R.id.btn_ocr:
                // The permission flow runs only when the host is a ParentActivity; with any other
                // host this button does nothing.
                if (activity instanceof ParentActivity) {
                    ParentActivity parentActivity = (ParentActivity) activity;
                    // grantCamera reports a Boolean; on denial nothing happens, on grant the snap
                    // screen opens.
                    parentActivity.grantCamera(new Action1() {
                        @Override
                        public void call(Object o) {
                            onPermissionResult((Boolean) o);
                        }

                        public void onPermissionResult(Boolean granted) {
                            if (granted) {
                                MainFragment.this.startSnap();
                            }
                        }
                    });
                }
                break;

            case R.id.btn_confirm:
                UMengCountHelper.getInstance(activity).trackEvent("newanswer_input_dxh");
                if (dxhInput != null) {
                    submitInput(dxhInput.getText().toString().trim());
                }
                break;
            // Opens the snap screen directly, without the camera permission request the other
            // camera buttons make.
            case R.id.btn_camera_img:
                Intent intent1 = new Intent(activity, SnapResultActivityExt.class);
                UIUtils.startLFTActivity(activity, intent1);
                break;
            case R.id.layout_promition:
                PromotionHelper promotionAction = new PromotionHelper(activity);
                promotionAction.showPromotion();
                break;
            case R.id.img_user_head:
                UIUtils.startLFTActivity(activity, MemberActivity.class);
                break;
            case R.id.tv_camera:
                if (activity instanceof ParentActivity) {
                    ParentActivity parentActivity = (ParentActivity) activity;
                    parentActivity.grantCamera(new Action1() {
                        @Override
                        public void call(Object o) {
                            onPermissionResult((Boolean) o);
                        }

                        public void onPermissionResult(Boolean granted) {
                            if (granted) {
                                MainFragment.this.startSnap();
                            }
                        }
                    });
                }
                break;
            // Requests the camera and, on grant, starts OCR capture for result.
            case R.id.tv_scan:
                if (activity instanceof ParentActivity) {
                    ParentActivity parentActivity = (ParentActivity) activity;
                    parentActivity.grantCamera(new Action1() {
                        @Override
                        public void call(Object o) {
                            onPermissionResult((Boolean) o);
                        }

                        public void onPermissionResult(Boolean granted) {
                            if (granted) {
                                MainFragment.this.startOcrScan();
                            }
                        }
                    });
                }
                break;
            case R.id.gif_bookstore:
                UMengCountHelper.getInstance().trackEvent("BOOK_MAIN_ENTER_BOOK_CENTER");
                UIUtils.startLFTActivity(activity, BookMainIndexActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Launched for result with ocrRequest, so onActivityResult can feed the recognised code back
     * into submitInput.
     */
    private void startOcrScan() {
        Intent intent = new Intent(activity, OCRCaptureActivity.class);
        UIUtils.startLFTActivityForResult(activity, intent, ocrRequest);
        UMengCountHelper.getInstance(activity).trackEvent("common_scan_dxh");
    }

    private void startSnap() {
        Intent intent1 = new Intent(activity, SnapResultActivityExt.class);
        UIUtils.startLFTActivity(activity, intent1);
    }

    /**
     * Shared entry for typed, confirmed and OCR codes: empty input or no activity shows a toast
     * and stops, otherwise the keyboard is hidden and the server is queried.
     */
    public void submitInput(String str) {
        if ((TextUtils.isEmpty(str)) || (activity == null)) {
            ToastMgr.builder.show("不能为空");
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dxhInput.getWindowToken(), 0);

        queryQuestion(str);
    }

    /**
     * Runs the lookup under the progress dialog; a successful response in book mode opens that
     * book's page chooser and stops, and every other case opens the answer screen with the
     * original input, so a failure with errorcode 5 opens it with ERROR_CODE 5.
     */
    private void queryQuestion(final String str) {
        // Cleared so a code from an earlier failed query is not forwarded with this one.
        errorCode = 0;
        HttpRequestManger.getInstance()
                .getDXHApis()
                .getDxhOpenQuestion(str)
                .compose(RxSchedulerHelper.<BookIndexBook>cacheNullIoMain())
                .subscribe(new ProgressSubscriber(progressDialog) {
                    @Override
                    public void onNext(Object datas) {
                        handleBook((BookIndexBook)datas);
                    }

                    public void handleBook(BookIndexBook bookAd) {
                        if ((bookAd != null) && (bookAd.isSuccess())) {
                            if (bookAd.getDxhMode() == MainFragment.modeBook) {
                                BookChosePageActivity.startByBook(activity, bookAd.getBook());
                                return;
                            }
                        } else if (bookAd != null) {
                            errorCode = bookAd.getErrorcode();
                        }
                        MainFragment.this.openAnswerActivity(str);
                    }
                });
    }

    /**
     * Passes the query string, this class's name as the caller and the current errorCode to the
     * answer activity.
     */
    private void openAnswerActivity(String questId) {
        Intent intent = new Intent(activity, NewAnswerActivityExt.class);
        intent.putExtra("questId", questId);
        intent.putExtra("from", MainFragment.class.getName());
        intent.putExtra("ERROR_CODE", errorCode);
        UIUtils.startLFTActivityForResult(activity, intent, answerRequest);
    }

    /**
     * Grid adapter that sizes every cover from the measured width of the input row, split across
     * three columns at a 3:4 aspect.
     */
    public class BookRecentGridAdaper extends BaseQuickAdapter {
        private int itemWidth;
        private int itemHeight;
        public static final int spanCount = 3;

        public BookRecentGridAdaper(@LayoutRes int layoutResId, @Nullable List<BookIndexBook.ListBean> data) {
            super(layoutResId, data);

            // UNSPECIFIED specs measure the row at the size it asks for, not the width it gets
            // once laid out.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            //measure the input row to derive the cover width and height
            dxhInputLayout.measure(widthMeasureSpec, heightMeasureSpec);
            // Integer arithmetic: a 1080px row with 10dp spacing at density 3 (30px) gives (1080 -
            // 90) / 3 = 330px wide and 4 * 330 / 3 = 440px high.
            itemWidth = (dxhInputLayout.getMeasuredWidth() - getItemSpacing(activity)
                    * spanCount) / spanCount;
            itemHeight = 4*itemWidth / 3;
        }

        /**
         * 10dp in pixels for the current display density; used only in the cover size calculation.
         */
        public int getItemSpacing(Context context) {
            return DensityUtils.dip2px(context, 10);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCover(helper, (BookIndexBook.ListBean) item);
        }

        /**
         * Applies the precomputed size and always hides the bottom bar; a blank book gets a plain
         * colour fill and no buy badge, a real one loads its scaled cover with placeholder and
         * error images.
         */
        protected void bindCover(BaseViewHolder helper, final ListBean book) {
            ImageView bookCover = helper.getView(R.id.img_book_cover);

            ViewGroup.LayoutParams layoutParams = bookCover.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;

            bookCover.setLayoutParams(layoutParams);

            helper.setGone(R.id.ll_book_page_bottom,false);

            if (TextUtils.isEmpty(book.getImage())) {
                Picasso.get().load(R.color.blue_light).into(bookCover);
                helper.setGone(R.id.buy_sataus, false);
            } else {

                Picasso.get()
                        .load(ImageUrlUtils
                                .getScaledUrl(book.getImage(), 40))
                        .error(R.drawable.img_load_fail)
                        .placeholder(R.drawable.empty_photo)
                        .noFade()
                        .config(Bitmap.Config.RGB_565).into(bookCover);

                // The buy badge is shown only when getBuyStatus is non-zero.
                if (book.getBuyStatus() == 0) {
                    helper.setGone(R.id.buy_sataus, false);
                } else {
                    helper.setGone(R.id.buy_sataus, true);
                }
            }
        }
    }

    /**
     * Spacing with no top offset; with 5dp on each side, adjacent cells end up 10dp apart.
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
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }

    /**
     * Runs on a TaskExecutor thread: initialises and resumes push, then binds the registration id
     * to the user's open id; if no id is assigned yet, nothing is bound this time.
     */
    private void registerJpush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(activity);
        JPushInterface.resumePush(activity);

        String rId = JPushInterface.getRegistrationID(activity);
        if (rId != null && rId.length() > 0) {
            UIUtils.bindJpushDeviceId(userInfo.getOpenId(), rId, activity);
        }
    }

    /**
     * Refreshes user info, resumes the bookstore animation, ensures the adapter exists, then
     * reconciles the grid with the cached reading books.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        if (bookstoreGif.isPaused()) {
            bookstoreGif.setPaused(false);
        }
        //refresh recent books
        bookIndex = CacheManager.getInstance().getBookIndexCache().getReadingBooks();
        setupRecentAdapter();
        // With no cached list the grid keeps whatever it already shows.
        if(bookIndex == null || bookIndex.getList() == null){
            return;
        }

        // Takes the smaller of the list size and three: five cached books give 3, two give 2.
        int newSize = 3;
        if(bookIndex.getList().size() > spanCount){
            newSize =spanCount;

        }else{
            newSize = bookIndex.getList().size();
        }

        boolean forceRefresh = false;
        // Compares the first newSize cells; an old id of -1, a different id or different
        // permissions marks the grid for rebuild, and the loop stops at the first mismatch.
        for(int i =0;i < newSize;i++){
            ListBean oldBook = this.recentBookList.get(i);
            ListBean newBook = bookIndex.getList().get(i);
            if(oldBook.getId() == -1 || oldBook.getId() != newBook.getId()
            || oldBook.getPermissions() != newBook.getPermissions() ){
                forceRefresh = true;
            }
            if(forceRefresh)
                break;
        }

        if(forceRefresh){
            // Rebuilds in place: copies the first newSize books, then pads with blanks, so two
            // cached books give two covers and one blank cell.
            recentBookList.clear();
            for(int i =0;i <newSize ;i++){
                recentBookList.add(bookIndex.getList().get(i));
            }
            //add empty if size less than 3
            int emptyCount = spanCount - recentBookList.size();
            for(int i =0;i < emptyCount;i++){
                ListBean nullBook = new ListBean();
                recentBookList.add(nullBook);
            }
            recentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused here and resumed in onResume, so the animation only runs while the fragment is
        // resumed.
        bookstoreGif.setPaused(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ActivityHelper instance obtained for the host activity.
        ActivityHelper.getInstance(activity).release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The finish pair closes the host activity; a successful OCR result sends the code from
        // its "bc_dxh_reg" extra through submitInput, the same path as typed input.
        if ((requestCode == finishRequest) && (resultCode == finishResult)) {
            activity.finish();
        }
        if ((requestCode == ocrRequest) && (resultCode == Activity.RESULT_OK))
            submitInput(data.getStringExtra("bc_dxh_reg"));
    }
}

/*
 * Builds a member home screen: a header with avatar, nickname and membership state, a search box
 * that opens an answer lookup, and a vertical list whose first row holds a horizontal strip of
 * cached books and whose other rows are fixed banners that open other screens. onCreateView runs
 * initData, initView, setupRecentList, setupHeader and refreshBookList in that order, because the
 * header is attached to the adapter that setupRecentList creates, and that adapter needs the views
 * and entities prepared first. onResume re-reads cached user, membership and book data.
 * Subscriptions registered in onCreate redraw membership after payment or member-update events.
 * The book row's adapter, edit button and empty view are captured while that row binds, then
 * shared with setEditMode, deleteItem and refreshBookList.
 */
package com.prinotix.turn.fragment.mian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.paita.takephoto.single.TpActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.UpDateMember;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.dto.VipCenterNew;
import com.prinotix.data.dto.VipServiceBean;
import com.prinotix.data.event.EventPay;
import com.prinotix.data.event.EventSelectGrade;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.book.adapt.BookIndexGridAdaper;
import com.prinotix.turn.book.pagechose.BookChosePageActivity;
import com.prinotix.turn.book.searchbook.BookSearchActivity;
import com.prinotix.turn.book.teacherbook.BookTeacherActivity;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.ui.correct.index.CorrectIndexActivity;
import com.prinotix.turn.ui.correct.upgrade.UpgradeNumberActivity;
import com.prinotix.turn.ui.history.HistoryActivity;
import com.prinotix.turn.ui.questExpress.index.QuestExpressIndexActivity;
import com.prinotix.turn.ui.teachingMaterial.index.TmIndexActivity;
import com.prinotix.turn.ui.testmarket.TestMarketActivity;
import com.prinotix.turn.ui.testmarket.testpaper.TestPaperActivity;
import com.prinotix.turn.ui.tixing.TixingActivity;
import com.prinotix.turn.util.CallHelper;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.KeyboardSwitcher;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.SpaceItemDecoration;
import com.prinotix.turn.util.ToastMgr;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@Deprecated
public class HomeFragment extends BaseFragment implements ActivityCallback, View.OnClickListener {

    private static final int defaultFlag = 2304;
    private View rootView;
    private Activity activity;
    private ImageView userHeadView, crownView;
    /**
     * Created with the looper of the thread that constructs the fragment; onEvent uses it to delay
     * the membership reload after a payment.
     */
    Handler handler = new Handler();
    private TextView nameText, vipDateText, titleText, renewView, sourceText;
    /**
     * Sent unchanged as the ERROR_CODE extra whenever startNewAnswer opens the answer screen.
     */
    private int errorCode = 0;
    private VipSectionAdapter vipAdapter;
    private RecyclerView vipRecycler;
    private VipServiceBean.ResultBean.VipQQBean qqInfo;

    private EditText searchInput;
    private RecyclerView bookListView;

    private BookIndexGridAdaper bookAdapter;
    private View emptyBookView;

    /**
     * Splits the source label's text on colons and dials the second piece through CallHelper when
     * it is not empty; for example, "Service:12345" splits into "Service" and "12345", so "12345"
     * is passed to call.
     */
    private void copyFirstPart() {
        CallHelper helper = new CallHelper(activity);
        String content = sourceText.getText().toString();
        String[] parts = content.split(":");
        if (!TextUtils.isEmpty(parts[1])) {
            helper.call(parts[1]);
        }
    }

    private void startQuestExpress() {
        UIUtils.startLFTActivity(getActivity(), QuestExpressIndexActivity.class);
    }

    @Override
    public void onClick(View v) {
        // activity is assigned in onCreate, so clicks that arrive without a host activity are
        // dropped before any screen is opened.
        if (null == activity) {
            return;
        }
        switch (v.getId()) {
            // The camera screen opens only after the host grants both permissions through
            // ParentActivity; when the host is some other activity, the click does nothing.
            case R.id.Lin_btn_ocr:
                if (activity instanceof ParentActivity) {
                    ParentActivity parent = (ParentActivity) activity;
                    parent.grantCameraAndStorage(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                startTakePhoto();
                            }
                        }
                    });
                }
                break;
            case R.id.iv_book_store:
                UIUtils.startLFTActivity(getActivity(), BookSearchActivity.class);
                break;
            // Reads the trimmed search text and hands it to onSearch, which shows a toast instead
            // of searching when the text is empty.
            case R.id.btn_confirm:
                if (null != searchInput) {
                    String key = searchInput.getText().toString().trim();
                    onSearch(key);
                }
                break;
            // All three history views lead to the same history screen.
            case R.id.tv_icon_history:
            case R.id.tv_history:
            case R.id.view_history:
                UIUtils.startLFTActivity(activity, HistoryActivity.class);
                break;
            case R.id.vip_iv_btn_arrow:
                MemberActivity.start(activity);
                break;
            default:
                break;
        }
    }

    public static final String[] bookCategories = new String[]{
            "课本直通车",
            "玩转错题本",
            "中高考试卷资源"
    };

    /**
     * Gives every item a bottom gap of the given spacing and sets no other side, so items are
     * separated only vertically.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        private ItemOffsetDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
        }
    }

    /**
     * Reads the search box again instead of taking the key from onSearch, so the questId extra is
     * the trimmed text at launch time; errorCode travels alongside it.
     */
    private void startNewAnswer() {

        String key = searchInput.getText().toString().trim();
        Intent intent = new Intent(getActivity(), NewAnswerActivityExt.class);
        intent.putExtra("questId", key);
        intent.putExtra("ERROR_CODE", errorCode);
        UIUtils.startLFTActivity(getActivity(), intent);
    }

    private void startTestMarket() {
        UIUtils.startLFTActivity(getActivity(), TestMarketActivity.class);
    }

    private void startTixing() {
        UIUtils.startLFTActivity(getActivity(), TixingActivity.class);
    }

    private void startTakePhoto() {
        UIUtils.startLFTActivity(getActivity(), TpActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached before any view exists, because onClick, setupHeader and initView all use this
        // reference; the EventBus registration here is paired with the unregister in onDestroy.
        activity = getActivity();
        EventBusUtils.register(this);
    }

    /**
     * Avatar and masked nickname are always redrawn from DataAccessDao. The membership part stops
     * when no member info is stored. Active members (isvip 1) get the active crown, their VIP
     * description, and the renew button only when renewal is allowed. Non-members (isvip 0) get
     * the inactive crown, a prompt and a visible button. Any other isvip value leaves those views
     * as they were. The views come from initView, so it must run first.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
        ImageLoaderUitls.displayImage(userInfo.getHead(), userHeadView);
        nameText.setText(UIUtils.hideUserPhoneNo(userInfo.getNickName()));
        MemberInfo memberInfo = DataAccessDao.getInstance().getMemberInfo();
        if (memberInfo == null) {
            return;
        }
        if (memberInfo.getIsvip() == 1) {
            UIUtils.displayImage(R.drawable.ic_vip_new, crownView);

            vipDateText.setText(memberInfo.getVipDesc());

            if (memberInfo.getIsAllowRenewal() == 1) {
                renewView.setVisibility(View.VISIBLE);
                renewView.setText("会员续费");
            } else {
                renewView.setVisibility(View.GONE);
            }
            vipDateText.setVisibility(View.VISIBLE);
        } else if (memberInfo.getIsvip() == 0) {
            UIUtils.displayImage(R.drawable.ic_vip_new_invalid, crownView);
            vipDateText.setText("开通会员享受更多特权!");
            renewView.setVisibility(View.VISIBLE);
        }
    }

    private void startTeachingMaterial() {
        UIUtils.startLFTActivity(getActivity(), TmIndexActivity.class);
    }

    private void startUpgradeNumber() {
        UIUtils.startLFTActivity(getActivity(), UpgradeNumberActivity.class);
    }

    private void startCorrectIndex() {
        UIUtils.startLFTActivity(getActivity(), CorrectIndexActivity.class);
    }

    private void openDxhWeb() {
        DXHWebBrowserAcitivy.show(getContext(), HttpRequestManger.getDXKUrl());
    }

    private void openTestPaperOne() {
        TestPaperActivity.start(activity, TestPaperActivity.FIRST_PAPER_TYPE);
    }

    private void openTestPaperTwo() {
        TestPaperActivity.start(activity, TestPaperActivity.SECOND_PAPER_TYPE);
    }

    /**
     * Inflated without a parent and added as a header to recentAdapter, so setupRecentList must
     * have created that adapter before this runs.
     */
    private void setupHeader() {
        View topView = LayoutInflater.from(activity).inflate(R.layout.item_vip_header, null);
        View view_bg = topView.findViewById(R.id.view_bg);
        searchInput = (EditText) topView.findViewById(R.id.dxh_input);
        searchInput.setSingleLine(false);
        searchInput.setMaxLines(1);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        // Returns false for every action, so the box still receives each touch and handles focus
        // and cursor placement normally.
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // Trims any initial text and moves the cursor to its end, so typing appends after existing
        // content.
        searchInput.setText(searchInput.getText().toString().trim());
        searchInput.setSelection(searchInput.getText().toString().length());
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's send action and a hardware Enter key start the search;
                // returning true consumes every editor action, including ones that do not search.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onSearch(searchInput.getText().toString().trim());
                }
                return true;
            }
        });
        TextView btnAbc = (TextView) topView.findViewById(R.id.btn_abc);
        // KeyboardSwitcher ties the search box, the toggle label and the header background
        // together.
        KeyboardSwitcher.bind(searchInput, btnAbc, view_bg, activity);
        recentAdapter.addHeaderView(topView);
    }

    /**
     * Binds each VipCenterNew by loading its image resource into the banner view with a
     * fit-to-view load.
     */
    public class VipSectionAdapter extends BaseQuickAdapter<VipCenterNew, BaseViewHolder> {

        private VipSectionAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipCenterNew vipCenterNew) {
            ImageView imageView = helper.getView(R.id.iv_vip_ban);
            ImageLoaderUitls.displayImageFit(vipCenterNew.getImage(), imageView);
        }
    }

    /**
     * Chooses each row's layout from Entity.type: 1 uses item_vip_recent, the cached-book strip,
     * and 2 uses item_vip_list, a banner. The null passed to super is a layout id placeholder,
     * because the delegate supplies the layouts.
     */
    public class RecentAdapter extends BaseQuickAdapter<Entity, BaseViewHolder> {

        public RecentAdapter() {
            super(null);
            setMultiTypeDelegate(new MultiTypeDelegate<Entity>() {
                @Override
                protected int getItemType(Entity o) {
                    return o.type;
                }
            });
            getMultiTypeDelegate().registerItemType(1, R.layout.item_vip_recent)
                    .registerItemType(2, R.layout.item_vip_list);
        }

        /**
         * Removes the clicked book from the cache before removing it from the inner adapter's
         * list, so both hold the same shortened list. The empty view on the outer row then follows
         * the new size. When the last book goes, edit mode ends and the edit button hides;
         * otherwise the strip is redrawn. For example, deleting position 1 of three books leaves
         * two, and only notifyDataSetChanged runs.
         */
        private void deleteItem(BaseViewHolder viewHolder, BaseQuickAdapter a, int position) {
            List<BookIndexBook.ListBean> test = a.getData();
            CacheManager.getInstance().getBookIndexCache().removeBook(test.get(position));
            test.remove(position);
            viewHolder.setGone(R.id.no_book, test.size() == 0);
            if(test.size()==0){
                setEditMode(false);
                editButton.setVisibility(View.GONE);
            }else{
                bookAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Entity item) {

            // The list is read from the cache, not from the Entity, so the strip shows whatever
            // the cache holds at bind time. Each bind also replaces the shared editButton,
            // emptyBookView, bookListView and bookAdapter fields, so setEditMode and
            // refreshBookList act on the most recently bound row.
            if (helper.getItemViewType() == 1) {

                // Type-1 rows show the books currently in the cache, or an empty list when the
                // cache has none.
                BookIndexBook cachedBook = CacheManager.getInstance().getBookIndexCache().getBook();
                List<BookIndexBook.ListBean> list = ObjectUtils.isNotEmpty(cachedBook) && ObjectUtils.isNotEmpty(cachedBook.getList())
                        ? cachedBook.getList() : new ArrayList<BookIndexBook.ListBean>();
                helper.setGone(R.id.no_book, list.size() == 0);

                editButton = helper.getView(R.id.tv_edit);
                editButton.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                // Flips editMode for the whole strip; setEditMode also swaps the button label.
                helper.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑列表
                        setEditMode(!editMode);
                    }
                });
                // Registers the outer row's delete view with the outer adapter's child-click
                // handling.
                helper.addOnClickListener(R.id.tv_del);
                emptyBookView = helper.getView(R.id.no_book);
                bookListView = helper.getView(R.id.listview);
                // The decoration is added only once per RecyclerView, so rebinding a recycled row
                // keeps the same spacing.
                if (bookListView.getTag(R.id.listview) == null) {
                    SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10, getActivity());
                    bookListView.addItemDecoration(itemDecoration);
                    bookListView.setTag(R.id.listview, itemDecoration);
                }
                // A fresh adapter is built on every bind, and its bottom area is hidden
                // immediately.
                bookAdapter = new BookIndexGridAdaper(R.layout.item_bookstore_list, getActivity(), (20), true);
                bookAdapter.setBottomVisible(false);
                bookListView.setAdapter(bookAdapter);
                // Tapping the delete control removes that book whether or not edit mode is on.
                bookAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                        switch (view.getId()) {
                            case R.id.tv_del:
                                deleteItem(helper, adapter, position);
                                break;
                            default:
                                break;
                        }
                    }
                });
                bookAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // In edit mode a tap on a book deletes it; otherwise the tapped book opens
                        // page selection, provided the adapter still has an item at that position.
                        if (editMode) {
                            deleteItem(helper, adapter, position);
                        } else {
                            if (null != bookAdapter.getItem(position)) {
                                BookIndexBook.ListBean bookIndexItem = (BookIndexBook.ListBean) bookAdapter.getItem(position);
                                if (null != bookIndexItem) {
                                    BookChosePageActivity.start(getActivity(), bookIndexItem);
                                }
                            }
                        }
                    }
                });
                // The inner strip scrolls horizontally while the outer list scrolls vertically.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                bookListView.setLayoutManager(linearLayoutManager);
                bookAdapter.setNewData(list);
            }

            // Banner rows expect Entity data to be a VipCenterNew; initData supplies one for every
            // type-2 row.
            if (helper.getItemViewType() == 2) {
                VipCenterNew vipCenterNew = (VipCenterNew) item.getData();
                ImageView imageView = helper.getView(R.id.iv_vip_ban);
                ImageLoaderUitls.displayImageFit(vipCenterNew.getImage(), imageView);
                helper.setGone(R.id.title,ObjectUtils.isNotEmpty(vipCenterNew.getTitle()));
            }
        }
    }

    /**
     * Null until a type-1 row has bound; setEditMode dereferences it without a check.
     */
    private TextView editButton;

    /**
     * When true, tapping a book deletes it instead of opening it; the flag persists until toggled
     * or the last book is removed.
     */
    private boolean editMode;

    /**
     * Requires a bound type-1 row, because bookAdapter and editButton are dereferenced directly.
     * It shows or hides the per-item delete controls, redraws every book, and sets the button
     * label for the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        bookAdapter.setRvViewVisible(editMode);
        bookAdapter.notifyDataSetChanged();
        editButton.setText(editMode ? "完成" : "编辑");
    }

    private void setupRecentList() {
        // A new adapter is created whenever the current vipRecycler has not been given one, so a
        // recreated view gets a fresh adapter and headers.
        if (null == recentAdapter || vipRecycler.getAdapter() != recentAdapter) {
            recentAdapter = new RecentAdapter();
            recentAdapter.setNewData(entities);
            vipRecycler.setAdapter(recentAdapter);
        }
        // The listener is set on every call, whether the adapter is new or reused.
        recentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Entity entity = (Entity) adapter.getItem(position);
                if (!ObjectUtils.isNotEmpty(entity)) {
                    return;
                }
                // Only banner rows navigate; taps on the book strip row or on rows with missing
                // data return early.
                if (entity.getType() != 2) {
                    return;
                }
                if (!ObjectUtils.isNotEmpty(entity.getData())) {
                    return;
                }
                VipCenterNew vipCenterNew = (VipCenterNew) entity.getData();
                if (vipCenterNew == null) {
                    return;
                }
                // The banner's image resource id chooses the destination; for example, the
                // vip_ban3 banner opens paper type one, and img_book_store opens book search. Ids
                // not listed here are ignored.
                switch (vipCenterNew.getImage()) {
                    case R.drawable.vip_ban:
                        startTeachingMaterial();
                        break;
                    case R.drawable.vip_ban1:
                        startCorrectIndex();
                        break;
                    case R.drawable.vip_ban2:
                        startUpgradeNumber();
                        break;
                    case R.drawable.vip_ban3:
                        openTestPaperOne();
                        break;
                    case R.drawable.vip_ban4:
                        openTestPaperTwo();
                        break;
                    case R.drawable.img_book_store:
                        UIUtils.startLFTActivity(getActivity(), BookSearchActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Survives view recreation along with the fragment instance, which lets setupRecentList detect
     * whether it is still attached.
     */
    private RecentAdapter recentAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = setContentView(R.layout.frag_vip_center_new, container);
        // Entities must exist before setupRecentList hands them to the adapter, and initView must
        // find vipRecycler before the adapter is attached.
        initData();
        initView();

        //历史记录布局
        setupRecentList();

        setupHeader();

        refreshBookList();
        return rootView;
    }

    private void startBookTeacher() {
        UIUtils.startLFTActivity(getActivity(), BookTeacherActivity.class);
    }

    @Override
    public void onInit() {

    }


    /**
     * Starts from the empty state, showing the empty view and hiding edit, and keeps it when the
     * cache has no book object or an empty list. Otherwise it hides the empty view, pushes the
     * cached list to the strip and shows edit. Each view is null-checked because these fields are
     * set only once a type-1 row has bound.
     */
    private void refreshBookList() {
        if (null != emptyBookView) {
            emptyBookView.setVisibility(View.VISIBLE);
        }
        if (null != editButton) {
            editButton.setVisibility(View.GONE);
        }
        BookIndexBook book = CacheManager.getInstance().getBookIndexCache().getBook();
        if (!ObjectUtils.isNotEmpty(book)) {
            return;
        }
        List<BookIndexBook.ListBean> list = book.getList();
        if (!ObjectUtils.isNotEmpty(list)) {
            return;
        }
        if (null != emptyBookView) {
            emptyBookView.setVisibility(View.GONE);
        }
        if (null != bookAdapter) {
            bookAdapter.setNewData(list);
        }
        if (null != editButton) {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The key is used only for the emptiness check; startNewAnswer reads the box itself. The
     * keyboard is hidden before the answer screen opens.
     */
    public void onSearch(String key) {
        if (!TextUtils.isEmpty(key)) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
            startNewAnswer();
        } else {
            ToastMgr.builder.show("不能为空");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Builds an intent carrying only the data URI taken from qqInfo's android string, and does
     * nothing when that string is empty. Any exception from startActivity, such as no activity
     * matching the URI, becomes a toast instead of a crash.
     */
    public void openQq() {
        if (!TextUtils.isEmpty(qqInfo.getAndroid())) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(qqInfo.getAndroid()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastMgr.builder.show("未安装手Q或安装的版本不支持");
            }
        }
    }

    /**
     * Re-reads cached user, membership and books on every return, so changes made in other screens
     * show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        refreshBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay pay) {
        // Reacts to a successful or QR payment only while PayBaseActivity.PROJECT_NAME equals the
        // member project name. After a 1200 ms delay it fetches member info with a loading dialog,
        // stores it, and redraws the header; a null result changes nothing.
        if ((pay.isSuccess() || pay.getIsQRPay()) && PayBaseActivity.PROJECT_NAME.equals("dxh-user-vip")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HttpRequestManger.getInstance().getDXHApis().getMemberInfo()
                            .compose(RxSchedulerHelper.cacheNullIoMain())
                            .subscribe(new ProgressSubscriber<MemberInfo>(new LoadingDialog2(activity)) {
                                @Override
                                public void onNext(MemberInfo memberInfo) {
                                    if (memberInfo != null) {
                                        DataAccessDao.getInstance().updateMemberInfo(memberInfo);
                                        refreshUserInfo();
                                    }
                                }
                            });
                }
            }, 1200L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventSelectGrade e) {
        e.getSuccess();
    }

    /**
     * Redraws the header only when the event reports membership; other member-update events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMember(UpDateMember upDateMember) {
        if (upDateMember.isMember()) {
            refreshUserInfo();
        }
    }

    /**
     * Row data for RecentAdapter, rebuilt by initData and handed over when a new adapter is
     * created.
     */
    private List<Entity> entities = new ArrayList<>();

    /**
     * Clears first, so a recreated view does not duplicate rows. It builds seven entries: one
     * type-1 book row, then six type-2 banners in the order book store, vip_ban, vip_ban1,
     * vip_ban2, vip_ban3, vip_ban4. The book row carries the cached list or an empty one, although
     * convert reads the cache directly.
     */
    @Override
    public void initData() {
        entities.clear();
        VipCenterNew vip1 = new VipCenterNew();
        vip1.setImage(R.drawable.img_book_store);

        VipCenterNew vip2 = new VipCenterNew();
        vip2.setImage(R.drawable.vip_ban);

        VipCenterNew vip3 = new VipCenterNew();
        vip3.setImage(R.drawable.vip_ban1);

        VipCenterNew vip4 = new VipCenterNew();
        vip4.setImage(R.drawable.vip_ban2);

        VipCenterNew vip5 = new VipCenterNew();
        vip5.setImage(R.drawable.vip_ban3);

        VipCenterNew vip6 = new VipCenterNew();
        vip6.setImage(R.drawable.vip_ban4);


        BookIndexBook book = CacheManager.getInstance().getBookIndexCache().getBook();
        if (ObjectUtils.isNotEmpty(book) && ObjectUtils.isNotEmpty(book.getList())) {
            entities.add(new Entity(1, book.getList()));
        } else {
            entities.add(new Entity(1, new ArrayList()));
        }
        entities.add(new Entity(2, vip1));
        entities.add(new Entity(2, vip2));
        entities.add(new Entity(2, vip3));
        entities.add(new Entity(2, vip4));
        entities.add(new Entity(2, vip5));
        entities.add(new Entity(2, vip6));
    }

    /**
     * Depends on rootView from onCreateView, so it must follow setContentView. A click on the
     * renew view goes through onClick to the member screen, and the banner list gets a vertical
     * layout manager.
     */
    @Override
    public void initView() {
        userHeadView = ((ImageView) rootView.findViewById(R.id.iv_userHead));
        crownView = ((ImageView) rootView.findViewById(R.id.iv_crown));
        nameText = ((TextView) rootView.findViewById(R.id.tv_name));
        vipDateText = (TextView) rootView.findViewById(R.id.tv_vip_date);
        renewView = (TextView) rootView.findViewById(R.id.vip_iv_btn_arrow);
        renewView.setOnClickListener(this);
        vipRecycler = (RecyclerView) rootView.findViewById(R.id.rv_vip);
        vipRecycler.setLayoutManager(new LinearLayoutManager(activity));
    }
}

/*
 * Hosts answer pages for a question id in a swipeable pager. onCreate checks for a login, then
 * initData reads the launch extras into fields, initView configures the pager, and populatePager
 * builds fragments through createFragment, which appends each one to the shared fragments list
 * that FragmentListAdapter reads directly. With dxhType 0 the list holds the previous, current and
 * next ids from QuestIdSequence, in POSITION order, and swiping to a side page calls
 * switchToQuest, which rebuilds all three around the new id. Otherwise a single fragment is built
 * and loads its answer itself.
 */
package com.prinotix.turn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.LoginStateChecker;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.fragment.NewAnswerFragment;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.NoScrollViewPager;
import com.shizhefei.guide.GuideHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewAnswerActivityExt extends ParentActivity {
    public static final String KEY_QUEST = "quest";
    /**
     * Shared by reference with FragmentListAdapter, so list order is page order and clearing it
     * empties the pager's data; createFragment is the only place that adds to it.
     */
    private List<NewAnswerFragment> fragments = Collections.synchronizedList(new ArrayList<NewAnswerFragment>());
    /**
     * Stays null until addFragments (single-page mode) or a page selection sets it; the null
     * checks in the lifecycle forwards cover the early login exit in onCreate.
     */
    private NewAnswerFragment currentFragment;
    /**
     * 0 selects three-page mode; any other value read from KEY_DXH_TYPE selects a single page with
     * no guide and no swipe neighbours.
     */
    private int dxhType = 0;
    private int dxhPermissions = -1;
    private String bookId = "";
    private NoScrollViewPager pager;
    private FragmentListAdapter pagerAdapter;

    private int fromSource = 1;
    /**
     * Taken from the intent only while still 0; 2001 locks swiping in initView, and switchToQuest
     * resets it to 0 so rebuilt fragments receive 0.
     */
    private int errorCode = 0;
    private String title = "";
    private LoadingDialog2 uiHelper;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved
    }

    /**
     * In single-page mode it returns after one fragment, marking it current and telling it to load
     * its answer. Otherwise it appends the previous, current and next ids in that order, so list
     * indices match the POSITION ordinals LEFT, MID, RIGHT; the fragments are kept only through
     * the list.
     */
    private void addFragments(String questId) {
        if (dxhType != 0) {
            currentFragment = createFragment(questId);
            currentFragment.setLoadAnwser(true);
            return;
        }

        QuestIdSequence qis = new QuestIdSequence(questId);
        NewAnswerFragment lf = createFragment(qis.previousId());
        NewAnswerFragment mf = createFragment(questId);
        NewAnswerFragment rt = createFragment(qis.nextId());
    }

    /**
     * Copies the current field values into the fragment's arguments, so initData must set the
     * fields first. KEY_DXH_TYPE is left out when 0 and KEY_TITLE when null or empty. Appending to
     * fragments is what makes the new fragment a pager page.
     */
    private NewAnswerFragment createFragment(String questId) {
        NewAnswerFragment fm = new NewAnswerFragment();
        Bundle args = new Bundle();
        args.putString("questId", questId);
        args.putString("bookId", bookId);
        args.putInt("KEY_DXH_PERMISSIONS", dxhPermissions);
        args.putInt("from_source", fromSource);
        args.putInt("ERROR_CODE", errorCode);
        if (dxhType != 0) {
            args.putInt("KEY_DXH_TYPE", dxhType);
        }
        if (!TextUtils.isEmpty(title)) {
            args.putString("KEY_TITLE", title);
        }
        fm.setArguments(args);
        fragments.add(fm);
        String message = "add: " + fm.hashCode();
        return fm;
    }

    private void showGuide() {
        if (SharePreUtils.SELF.getBoolean("KEY_NEWANSWER_GUIDE_SEED")) {
            return;
        }
        // The flag is written before showing, so the guide appears at most once even if it is
        // never closed.
        SharePreUtils.SELF.putBoolean("KEY_NEWANSWER_GUIDE_SEED", true);
        final GuideHelper guide = new GuideHelper(this);
        View content = LayoutInflater.from(this).inflate(R.layout.newanswer_guide, null);
        GuideHelper.TipData tipData = new GuideHelper.TipData(content, Gravity.CENTER, new View[]{});
        View close = content.findViewById(R.id.guide_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.dismiss();
            }
        });
        guide.addPage(tipData);
        guide.show();
    }


    private void startLoad(String questId) {
        initData(questId);
    }

    private void initView() {
        pager = (NoScrollViewPager) findViewById(R.id.vp_new_anwser);

        // errorCode must already be read from the intent here; 2001 locks swiping until
        // switchToQuest unlocks it.
        if (errorCode == 2001) {
            pager.setCanScroll(false);
        } else {
            pager.setCanScroll(true);
        }

        if (dxhType == 0) {
            showGuide();
        }
    }


    private void loadAnswer() {
        currentFragment.loadAnwser(true);
    }

    /**
     * Stops media first, while the old fragments are still listed. It then removes every attached
     * old fragment in one transaction and rebuilds the three-page list around questId before
     * reattaching the adapter. Example: "ab0099" yields the pages "ab0098", "ab0099" and "ab0100".
     */
    private void reloadQuest(String questId) {
        stopOtherMedia();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (NewAnswerFragment f : fragments) {
            if (f.isAdded()) {
                transaction.remove(f);
            }
        }
        transaction.commit();
        fragments.clear();
        QuestIdSequence qis = new QuestIdSequence(questId);
        NewAnswerFragment lf = createFragment(qis.previousId());
        NewAnswerFragment mf = createFragment(questId);
        NewAnswerFragment rt = createFragment(qis.nextId());
        setupAdapter();
        loadAnswer();
    }

    private void setupAdapter() {
        pager.removeAllViews();
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.size(); i++) {
            NewAnswerFragment f = fragments.get(i);
            // Only fragments already attached to the manager are removed; freshly created ones are
            // not yet added, so they are skipped.
            if (f.isAdded()) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragments.get(i));
                transaction.commit();
            }
        }
        // A new adapter each time, together with POSITION_NONE in getItemPosition, makes the pager
        // drop the old pages instead of reusing them.
        pagerAdapter = new FragmentListAdapter(fm, fragments);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the middle page loads its answer. Selecting a side page passes that
                // fragment's getDXH() value to switchToQuest, which rebuilds the list so the
                // chosen page sits in the middle again.
                currentFragment = fragments.get(position);
                if (position == POSITION.MID.ordinal()) {
                    loadAnswer();
                } else {
                    switchToQuest(fragments.get(position).getDXH());
                }
            }
        });
        if (dxhType == 0) {
            // Starts on the middle page so both neighbours are reachable; a limit of 3 keeps all
            // three pages alive off screen.
            pager.setCurrentItem(POSITION.MID.ordinal());
            pager.setOffscreenPageLimit(3);
        }
    }

    private void populatePager(String questId) {
        addFragments(questId);
        setupAdapter();
    }

    /**
     * Each int extra falls back to the field's current value, but bookId and title become null
     * when absent, and createFragment then skips a null title. Order matters: fields first, then
     * initView, then populatePager, because pager locking and fragment arguments read these
     * fields.
     */
    private void initData(String questId) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Intent intent = getIntent();
        dxhType = intent.getIntExtra("KEY_DXH_TYPE", 0);
        bookId = intent.getStringExtra("bookId");
        dxhPermissions = intent.getIntExtra("KEY_DXH_PERMISSIONS", dxhPermissions);
        fromSource = intent.getIntExtra("from_source", fromSource);
        if (errorCode == 0) {
            errorCode = intent.getIntExtra("ERROR_CODE", errorCode);
        }
        title = intent.getStringExtra("KEY_TITLE");

        uiHelper = new LoadingDialog2(this);
        initView();
        populatePager(questId);
        EventBusUtils.register(this);
    }

    // 提前加载的页面在同时只能播放一个页面的媒体
    private void stopOtherMedia() {
        for (NewAnswerFragment fragment : fragments) {
            // Compares by identity, so only the exact current fragment keeps playing.
            if (fragment != currentFragment) {
                fragment.stopMedia();
            }
        }
    }

    public static void startQuest(Context context, String questId) {
        Intent intent = new Intent(context, NewAnswerActivityExt.class);
        // onCreate reads this "questId" extra back through AppUtils.parseQuestIntent.
        intent.putExtra("questId", questId);
        UIUtils.startLFTActivity(context, intent);
    }

    /**
     * 切换到新的问题
     *
     * @param questId
     */
    public void switchToQuest(String questId) {
        // 切换到新的题目了，错误码重置
        errorCode = 0;
        pager.setCanScroll(true);

        // errorCode is reset before the rebuild because createFragment copies it into each new
        // fragment's arguments.
        reloadQuest(questId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the visible fragment, and nothing is forwarded while none exists.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        UIUtils.hideSoftInput(this);
        // The fragment gets the first chance to consume Back. Next, a required re-login replaces
        // leaving, and only then does the activity close.
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return;
        }
        // 判断是否需要重新登录
        if (LoginStateChecker.shouldRelogin(this, NewAnswerActivityExt.class.getName())) {
            UIUtils.relogin(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.answer_web_ext);
        // Without an openId it goes to login and returns before any field or pager is set, leaving
        // currentFragment null.
        if (TextUtils.isEmpty(DataAccessDao.getInstance().getUserInfo().getOpenId())) {
            ToastMgr.builder.show("请先登录导学号");
            UIUtils.relogin(this);
            return;
        }
        AppUtils.QuestParams questParams = AppUtils.parseQuestIntent(getIntent());
        // Both branches end in initData, since startLoad only forwards to it.
        if (questParams.fromLink) {
            startLoad(questParams.questId);
        } else {
            initData(questParams.questId);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (fragments != null) {
            fragments.clear();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (currentFragment != null) {
            currentFragment.onRestart();
        }
    }

    /**
     * Click handler for layout views; it needs currentFragment to be set.
     */
    public void onclick(View arg0) {
        currentFragment.onclick(arg0);
    }

    /**
     * Reads the activity's fragments list directly, so its count follows every change to that
     * list.
     */
    class FragmentListAdapter extends FragmentStatePagerAdapter {
        List<NewAnswerFragment> fragments = null;

        public FragmentListAdapter(FragmentManager fm, List<NewAnswerFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            if (fragments != null) {
                return fragments.size();
            } else {
                return 0;
            }
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every page is gone on each data change, so it
            // recreates pages rather than keeping stale ones.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Ordinals 0, 1 and 2 match the append order in addFragments and reloadQuest; MID.ordinal() is
     * the current question's page index.
     */
    enum POSITION {
        LEFT,
        MID,
        RIGHT
    }

    public static int lastIndex = -1;
    /**
     * 生成题号前后题的题号
     */
    class QuestIdSequence {

        private String prefix = "";

        private String suffix = "";

        /**
         * Stays -1 when the digit tail is empty or does not parse, which makes nextId and
         * previousId return the id unchanged.
         */
        private long number = -1;

        /**
         * Splits the id after its last non-digit. "ab0099" gives prefix "ab", suffix "0099" and
         * number 99; "123" keeps prefix "" and number 123; "abc" leaves suffix "", so parsing
         * fails. A null or empty id also ends with suffix "", and a digit tail too long for a long
         * fails to parse.
         */
        public QuestIdSequence(String questId) {
            suffix = questId;
            if (suffix == null || suffix.length() == 0) {
                suffix = "";
            } else {
                // Split at the last non-digit character; all-digit ids stay unsplit
                int idx = -1;
                for (int i = suffix.length() - 1; i >= 0; --i) {
                    if (suffix.charAt(i) > '9' || suffix.charAt(i) < '0') {
                        idx = i;
                        break;
                    }
                }
                if (idx != -1) {
                    prefix = suffix.substring(0, idx + 1);
                    suffix = suffix.substring(idx + 1);
                }
            }
            try {
                number = Long.parseLong(suffix);
            } catch (Exception e) {
            }
        }

        /**
         * Left-pads with zeros to the original suffix width: width 4 and 100 give "0100". A result
         * wider than the suffix, such as 100 from "99", is returned as is.
         */
        private String padNumber(long number) {
            StringBuilder bud = new StringBuilder("" + number);
            int len = suffix.length() - String.valueOf(number).length();
            if (len > 0) {
                for (int i = 0; i < len; ++i) {
                    bud.insert(0, '0');
                }
            }
            return bud.toString();
        }

        public String nextId() {
            if (number == -1) {
                return prefix + suffix;
            } else {
                // Example: "ab0099" becomes "ab0100".
                return prefix + padNumber(number + 1);
            }
        }

        public String previousId() {
            if (number == -1) {
                return prefix + suffix;
            } else {
                long p = number - 1;
                // Clamped at 0, so both "a0" and "a1" have "a0" as their previous id.
                if (p <= 0) {
                    p = 0;
                }
                return prefix + padNumber(p);
            }
        }
    }
}

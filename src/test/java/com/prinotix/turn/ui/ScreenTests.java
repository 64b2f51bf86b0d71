package com.prinotix.turn.ui;

import android.app.Dialog;
import android.view.View;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import java.util.List;

/** What the screen tests share: the app after consent, the SMS the server sent, rows, dialogs. */
public final class ScreenTests {
    private ScreenTests() {
    }

    /**
     * The app as a user who agreed to the privacy note runs it (its libraries set up, as WelcomeActivity
     * does on agreeing), with the screens' server calls (RxJava 1 on the io scheduler) run on the calling
     * thread, so a click has its answer waiting on the main looper.
     * {@code @Rule public TestRule app = ScreenTests.appAfterConsent();}
     */
    public static TestRule appAfterConsent() {
        return appAfterConsent(true);
    }

    /** As {@link #appAfterConsent()}; with INLINE false the calls keep their threads (wait with Waits.until). */
    public static TestRule appAfterConsent(final boolean inline) {
        return new ExternalResource() {
            @Override
            protected void before() {
                // Android creates the providers the manifest names when the app starts; Robolectric does not.
                Robolectric.setupContentProvider(PicassoProvider.class);
                // The application is passed as its own context, as the consent step does.
                MyApplication.instance.initLibraries(MyApplication.instance);
                if (inline) {
                    // Only the io scheduler is swapped; work on other schedulers keeps its threads
                    // even when inline.
                    RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
                }
            }

            @Override
            protected void after() {
                // Reset in every case, so no hook reaches the next test.
                RxJavaHooks.reset();
            }
        };
    }

    /** Runs ACTION (which asks the app to send a code) and answers the code the server then sent. */
    public static String smsCodeAfter(String phone, Runnable action) {
        String prefix = "SMS code for " + phone + ": ";
        // Only lines logged after this point count, so a code from an earlier send is never
        // answered.
        int before = TestApplication.SERVER.logLines().size();
        action.run();
        // An array, because the lambda below cannot assign a local.
        String[] code = new String[1];
        Waits.until(() -> {
            List<String> lines = TestApplication.SERVER.logLines();
            // Later matches overwrite earlier ones, so when ACTION sent more than one code, the
            // newest wins.
            for (int i = before; i < lines.size(); i++) {
                if (lines.get(i).startsWith(prefix)) {
                    code[0] = lines.get(i).substring(prefix.length());
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** A code that differs from CODE. */
    public static String wrongCode(String code) {
        // Bumps the last digit modulo 10: "4821" gives "4822" and "4829" gives "4820". The code
        // must end in a digit; an empty one throws.
        return code.substring(0, code.length() - 1) + (char) ('0' + (code.charAt(code.length() - 1) - '0' + 1) % 10);
    }

    /** Makes the logged-in user a member, as a paid membership would (on the server and in the app). */
    public static void makeVip(String phone) {
        // The app stores membership as this JSON text, while the server's flag is the string "1".
        // Needs a logged-in user whose info is stored.
        String vip = "{\"isvip\":1}";
        TestApplication.SERVER.users.get(phone).addProperty("vip", "1");
        com.prinotix.data.dto.UserInfo user = com.prinotix.data.dao.DataAccessDao.getInstance().getUserInfo();
        user.setVip(vip);
        com.prinotix.data.dao.DataAccessDao.getInstance().saveUserInfo(user);
    }

    /** Taps ROW of the LIST on the main screen's TAB and opens the SCREEN it starts (and only that). */
    public static <T extends android.app.Activity> T fromMainTab(com.prinotix.turn.MainTabActivity.TabPos tab, int list,
            int row, Class<T> screen) {
        org.robolectric.android.controller.ActivityController<com.prinotix.turn.MainTabActivity> tabs =
                Robolectric.buildActivity(com.prinotix.turn.MainTabActivity.class).setup();
        com.prinotix.turn.MainTabActivity main = tabs.get();
        main.selectTab(tab);
        // Lets the chosen tab fill its list before a row is tapped.
        ShadowLooper.idleMainLooper();
        clickRow(main.findViewById(list), row);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Any second started screen fails the call, so SCREEN is the only one the tap started.
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        // the main screen leaves the event bus when it is closed, as MainTabActivityTest closes it
        tabs.pause().stop().destroy();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays LIST out on a phone-sized screen and taps the row at POSITION. */
    public static void clickRow(android.support.v7.widget.RecyclerView list, int position) {
        rowAt(list, position).performClick();
    }

    public static View rowAt(android.support.v7.widget.RecyclerView list, int position) {
        // Robolectric gives views no size. Unmeasured, the list binds no rows and every lookup
        // below is null. Rows beyond what fits in 1080×1920 stay unbound and throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }
}

/*
 * Checks how ProgressSubscriber handles its LoadingDialog2 and failures, using a dialog on a bare
 * activity built in setUp. The request helper subscribes with a subscriber whose onNext only sets
 * a flag, so each failure case can assert that nothing was delivered. Each failing call waits for
 * the dialog to close and compares the latest toast. The cancel test subscribes to a stream that
 * never ends, cancels the dialog, and expects the subscription to be released.
 */
package com.renrevex.mvp.frame.rx.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.Waits;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;
import rx.Subscription;

/** A request's spinner and its error toasts: refused by the server, no network, a lamp API error; cancelling. */
@RunWith(RobolectricTestRunner.class)
public class ProgressSubscriberTest {

    private LoadingDialog2 dialog;
    /**
     * A one-element array lets the anonymous subscriber write to it. JUnit builds a new instance
     * for each test, so it starts false every time.
     */
    private final boolean[] delivered = new boolean[1];

    @Before
    public void setUp() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new LoadingDialog2(screen);
    }

    private Subscription request(Observable<String> call) {
        return call.subscribe(new ProgressSubscriber<String>(dialog) {
            @Override
            public void onNext(String s) {
                delivered[0] = true;
            }
        });
    }

    private void assertFailsWith(Observable<String> call, String toast) {
        request(call);
        // Waits for the dialog to close before reading the toast, because the error can be handled
        // after scheduling.
        Waits.until(() -> !dialog.isShowing());
        assertEquals(toast, Waits.lastToast());
        assertFalse(delivered[0]);
    }

    @Test
    public void errorsCloseTheSpinnerAndSayWhy() {
        // A 502 passes through the io/main scheduler, and the toast shows the status code in
        // brackets.
        assertFailsWith(Observable.<String>error(new HttpException(Response.error(502,
                ResponseBody.create(null, "")))).compose(RxSchedulerHelper.<String>ioMain()), "服务器开小差了(502)");
        // A plain IOException with no scheduler gives the network-failure toast.
        assertFailsWith(Observable.<String>error(new IOException("timeout")), "网络连接失败，请检查网络");
        RespDxh<String> offline = new RespDxh<>();
        offline.setCode(1);
        offline.setMsg("台灯不在线");
        // A response with code 1 passes through ioMainResponse, and its msg becomes the toast
        // text.
        assertFailsWith(Observable.just(offline).compose(RxSchedulerHelper.<String>ioMainResponse()), "台灯不在线");
    }

    @Test
    public void cancellingTheSpinnerDropsTheRequest() {
        Subscription subscription = request(Observable.<String>never());
        assertTrue(dialog.isShowing());
        dialog.cancel();
        Waits.until(() -> !dialog.isShowing());
        assertTrue(subscription.isUnsubscribed());
    }
}

/*
 * Follows a real order from the test server through RechargePreviewActivity into
 * ShowRechargeQRCodeActivity and decodes the QR image it draws with ZXing. The order is created
 * synchronously through HttpRequest, copied into a Payparam and handed to the preview; choosing
 * the pay-help option and confirming starts the QR screen for a result. After confirming there,
 * the result is passed back to the preview by hand, and the preview posts a sticky EventPay marked
 * as a QR pay and finishes. tearDown removes sticky events so this one does not reach later tests.
 */
package com.prinotix.turn.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dto.MemberOrderInfo;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.pay.Payparam;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShowRechargeQRCodeActivityTest {

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** "Someone else pays": the order's WeChat pay link shown as a QR code, then confirmed as a QR pay. */
    @Test
    public void payQrCodeScreenShowsTheOrdersCode() throws Exception {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000003");
        // The order is created on the test thread with plan id 3; its reply supplies the five
        // fields copied into the Payparam below.
        MemberOrderInfo info = HttpRequest.getInstance().createVipOrder("3");
        Payparam order = new Payparam();
        order.setPayProjectName(info.getProjectName());
        order.setPrice(info.getPrice());
        order.setSubject(info.getSubject());
        order.setBody(info.getBody());
        order.setBusTradeNo(info.getBusTradeNo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargePreviewActivity.class)
                .putExtra(RechargePreviewActivity.KEY_PAYPARAM, order);
        RechargePreviewActivity preview = Robolectric.buildActivity(RechargePreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.layout_pay_help).performClick();
        preview.findViewById(R.id.tv_confirm).performClick();

        Intent next = shadowOf(preview).getNextStartedActivityForResult().intent;
        ShowRechargeQRCodeActivity qr = Robolectric.buildActivity(ShowRechargeQRCodeActivity.class, next).setup().get();
        // The first entry of pages holds the QR image, which is set after an asynchronous step,
        // hence the wait.
        ImageView code = qr.pages.get(0).findViewById(R.id.img_qrcode);
        Waits.until(() -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels copies the bitmap's ARGB values row by row into one array of width times
        // height ints, the layout RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // read as the pure code it is: without the hint, about one order number in a hundred is misread
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded text is a pay link that ends in the order's own trade number.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + order.getBusTradeNo(), text);

        // Confirming finishes the QR screen at once; Robolectric does not route its result, so
        // receiveResult delivers the result code and intent to the preview.
        qr.findViewById(R.id.tv_confirm_recharge).performClick();
        assertTrue(qr.isFinishing());
        shadowOf(preview).receiveResult(next, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        EventPay paid = EventBus.getDefault().getStickyEvent(EventPay.class);
        // On that result the preview posts a sticky EventPay flagged as a QR pay and finishes
        // itself.
        assertTrue(paid.getIsQRPay());
        assertTrue(preview.isFinishing());
    }
}

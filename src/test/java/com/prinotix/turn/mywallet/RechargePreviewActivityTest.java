/*
 * Checks that RechargePreviewActivity, given a Payparam and a book-info extra, presents itself as
 * a book unlock. The order is built the way a book order reply is mapped: Gson parses a lenient
 * JSON reply into BookOrderInfo, and its trade number, price, subject, body and project name are
 * copied into a Payparam.
 */
package com.prinotix.turn.mywallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinotix.data.dto.BookOrderInfo;
import com.prinotix.turn.R;
import com.prinotix.turn.pay.Payparam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RechargePreviewActivityTest {

    /** A book order (web bridge createBookOrder → DXHWebView.getBookPayOrder): the screen unlocks that book. */
    @Test
    public void bookOrderShowsTheBookToUnlock() {
        // Gson's fromJson on a string reads leniently, so the unquoted names and single-quoted
        // strings parse; bookInfo becomes the nested object sent as KEY_BOOK_INFO.
        BookOrderInfo info = new Gson().fromJson("{success:true,busTradeNo:'7001',price:'12.8',projectName:'dxh-user-book',"
                + "subject:'七年级数学上',body:'解锁全部答案',bookInfo:{id:9,name:'七年级数学上',year:'2024',subject:2,"
                + "gradeName:'七年级',editionName:'人教版'}}",
                BookOrderInfo.class);
        Payparam order = new Payparam();
        order.setBusTradeNo(info.getBusTradeNo());
        order.setPrice(info.getPrice());
        order.setSubject(info.getSubject());
        order.setBody(info.getBody());
        order.setPayProjectName(info.getProjectName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargePreviewActivity.class)
                .putExtra(RechargePreviewActivity.KEY_PAYPARAM, order)
                .putExtra(RechargePreviewActivity.KEY_BOOK_INFO, info.getBookInfo());
        RechargePreviewActivity preview = Robolectric.buildActivity(RechargePreviewActivity.class, intent).setup().get();

        assertEquals("解锁书籍", ((TextView) preview.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.lin_view_book).getVisibility());
        // The first book line joins year and name with a space, the second joins grade and edition
        // names, and the confirm label embeds the price string 12.8 as given.
        assertEquals("2024 七年级数学上", ((TextView) preview.findViewById(R.id.tv_book_info)).getText().toString());
        assertEquals("七年级 人教版", ((TextView) preview.findViewById(R.id.tv_sub_info)).getText().toString());
        assertEquals("立即支付12.8元", ((TextView) preview.findViewById(R.id.tv_confirm)).getText().toString());
    }
}

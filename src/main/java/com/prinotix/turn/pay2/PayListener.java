/*
 * Receives a payment event together with the bean it concerns; the overloads accept a
 * BookIndexBook.ListBean, a MemberIntro or a MemberInfo.
 */
package com.prinotix.turn.pay2;

import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MemberIntro;
import com.prinotix.data.event.EventPay;

public interface PayListener {
    void payListener(EventPay event, BookIndexBook.ListBean bean);
    void payListener(EventPay event, MemberIntro bean);
    void payListener(EventPay event, MemberInfo bean);
}

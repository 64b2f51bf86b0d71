/*
 * Wraps one ClassBean.ResultBean as a card entry for CardPagerAdapter. That adapter reads only
 * getResultBean, so its entries must come from the ResultBean constructor.
 */
package com.prinotix.turn.ui.myClass.index;

import com.prinotix.data.dto.ClassBean;

public class ClassItem {
    private ClassBean.ResultBean resultBean;
    private String firstText;
    private String secondText;

    public ClassItem(String firstText, String secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public ClassBean.ResultBean getResultBean() {
        return resultBean;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getFirstText() {
        return firstText;
    }

    public ClassItem(ClassBean.ResultBean resultBean) {
        this.resultBean = resultBean;
    }
}

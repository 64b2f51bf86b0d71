package com.prinotix.turn.pay;

import com.prinotix.data.BaseBean;

/**
 * A pay server answer whose results are read as JSON (the QR pay calls read codeUrl from them).
 */
public class BaseResponse extends BaseBean {
    private Object results;

    public Object getResults() {
        return results;
    }

    public void setResults(Object results) {
        this.results = results;
    }
}

package net.sourceforge.simcpux.bean;

import com.prinotix.data.BaseBean;

/**
 * The pay server's answer to "wechat/getParam": the prepay order in results.
 */
public class PrepayResult extends BaseBean {
    /**
     * Null when the reply carries no results; check before reading the order.
     */
    private Prepay results;

    public Prepay getResults() {
        return results;
    }

    public void setResults(Prepay results) {
        this.results = results;
    }
}

/*
 * Target for fastjson mapping of the QR response; codeUrl is "" until set.
 */
package com.prinotix.turn.pay;

public class PayInfoQR {

    public String codeUrl = "";

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}

package com.prinotix.data.event;

/**
 * Result of a payment; isQRPay marks that a QR code for paying was shown instead.
 */
public class EventPay {
    private boolean success;
    private boolean isQRPay;
    private String message;

    /**
     * Leaves success false and isQRPay false.
     */
    public EventPay() {
    }

    public EventPay(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean getIsQRPay() {
        return isQRPay;
    }

    /**
     * Can only set the flag; nothing clears it once set.
     */
    public void setIsQRPay() {
        this.isQRPay = true;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

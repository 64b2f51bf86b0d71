package app.session;

import c.h.a.a.model.SdkResponse;

/**
 * Siren switch of a device (SkyQCloudSdk.setCameraSirenOperation): message carries the device
 * qid, code the siren state to set (1 on, 0 off).
 */
public class SessionCallback extends SdkResponse {
    private String message;
    /**
     * Only 1 (on) and 0 (off) have a meaning here; the setter accepts any int unchecked.
     */
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

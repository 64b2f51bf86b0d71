package app.session;

import c.h.a.a.model.SdkResponse;

/**
 * Siren and light state of a device (SkyQCloudSdk.getSirenAndLightStatus): message carries the
 * device qid, sequence the light and code the siren (1 on, 0 off).
 */
public class SessionRecord extends SdkResponse {
    private String message;
    /**
     * Holds the light state, while code holds the siren state. Both are 1 for on and 0 for off,
     * and both stay 0 until set.
     */
    private int sequence;
    private int code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

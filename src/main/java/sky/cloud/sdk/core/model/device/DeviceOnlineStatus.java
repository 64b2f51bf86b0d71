package sky.cloud.sdk.core.model.device;

/**
 * Online state of a device (SkyQCloudSdk.deviceIsOnLineEx): status 1 online, 0 offline, any other
 * value asleep.
 */
public class DeviceOnlineStatus {
    private String qid;
    /**
     * A reply that leaves status unset reads as 0, which means offline.
     */
    private int status;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package core.hub.api.ipc.model.wifi;

import c.h.a.a.model.SdkResponse;

/**
 * Reply bean of the device cloud (SkyQCloudSdk).
 */
public class WifiInfo extends SdkResponse {
}

package core.hub.api.ipc.model.timezone;

import c.h.a.a.model.SdkResponse;

/**
 * Reply bean of the device cloud (SkyQCloudSdk).
 */
public class TimeZoneSetting extends SdkResponse {
}

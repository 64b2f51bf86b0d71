package app.response;

import c.h.a.a.model.SdkResponse;

/**
 * Reply bean of the device cloud (SkyQCloudSdk).
 */
public class CallbackEvent extends SdkResponse {
}

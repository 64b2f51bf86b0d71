package app.record;

import c.h.a.a.model.SdkResponse;

/**
 * Reply bean of the device cloud (SkyQCloudSdk).
 */
public class StringIntRecord extends SdkResponse {
}

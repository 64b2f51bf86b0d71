package app.pair;

import c.h.a.a.model.SdkResponse;

/**
 * Reply bean of the device cloud (SkyQCloudSdk).
 */
public class ExtendedStringPair extends SdkResponse {
}

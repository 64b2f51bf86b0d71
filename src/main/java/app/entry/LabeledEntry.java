package app.entry;

import c.h.a.a.model.SdkResponse;

/**
 * Reply bean of the device cloud (SkyQCloudSdk).
 */
public class LabeledEntry extends SdkResponse {
}

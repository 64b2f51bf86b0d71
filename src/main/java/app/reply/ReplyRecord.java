package app.reply;

import c.h.a.a.model.SdkResponse;

/**
 * Reply bean of the device cloud (SkyQCloudSdk).
 */
public class ReplyRecord extends SdkResponse {
}

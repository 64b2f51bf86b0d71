package com.sky.qcloud.sdk.model.user;

import c.h.a.a.model.SdkResponse;

/**
 * Reply bean of the device cloud (SkyQCloudSdk).
 */
public class FileSharingInfo extends SdkResponse {
}

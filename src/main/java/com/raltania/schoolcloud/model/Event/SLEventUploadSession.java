package com.raltania.schoolcloud.model.Event;

/**
 * Upload session of an event upload (SLOpenModelEventUpload); held, not read.
 */
public class SLEventUploadSession {
}

package com.raltania.schoolcloud.model.Event;

/**
 * Download session of an event download (SLOpenModelEventDownload); held, not read.
 */
public class SLEventDownloadSession {
}

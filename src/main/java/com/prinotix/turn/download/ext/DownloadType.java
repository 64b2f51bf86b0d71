package com.prinotix.turn.download.ext;

/**
 * Kind of a download task, stored and passed by ordinal: ALL (no kind, shows every task in the
 * list) and DXHAN (answer files).
 */
public enum DownloadType {
    ALL,
    DXHAN
}

/*
 * Callback that DownloadManager fires after any change to its task lists or task states.
 */
package com.prinotix.turn.download;

public interface DownloadDataObserver{
    public void notifyDataSetChanged();
}

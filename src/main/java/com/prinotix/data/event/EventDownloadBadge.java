/*
 * Event object holding two download flags: one says a new download has finished, the other says
 * the message has been shown. Both start false and change only through the setters.
 */
package com.prinotix.data.event;

public class EventDownloadBadge {
    private boolean newDownloadFinished = false;
    private boolean messageInformed = false;

    public boolean isMessageInformed() {
        return messageInformed;
    }

    public boolean isNewDownloadFinished() {
        return newDownloadFinished;
    }

    public void setMessageInformed(boolean messageInformed) {
        this.messageInformed = messageInformed;
    }

    public void setNewDownloadFinished(boolean newDownloadFinished) {
        this.newDownloadFinished = newDownloadFinished;
    }
}

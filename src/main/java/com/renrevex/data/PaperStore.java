/*
 * Base for stores kept in Paper, each in its own book named by getBookKey; each instance registers
 * itself with a CacheManager when constructed.
 */
package com.renrevex.data;

import io.paperdb.Book;
import io.paperdb.Paper;

public abstract class PaperStore {

    public PaperStore(CacheManager manager) {
        manager.register(this);
    }

    protected abstract String getBookKey();

    protected abstract boolean isEnabled();

    protected void remove(String key) {
        paperBook().delete(key);
    }

    protected void destroy2() {
        paperBook().destroy();
    }

    protected Book paperBook() {
        // The book is looked up on every call, so getBookKey is read again each time.
        return Paper.book(getBookKey());
    }

    protected <T> T read2(String key) {
        return paperBook().read(key);
    }

    protected <T> T readOrDefault(String key, T defaultObj) {
        // Paper returns defaultObj when the key holds no data.
        return paperBook().read(key, defaultObj);
    }

    protected <T> void write2(String key, Object object) {
        paperBook().write(key, object);
    }
}

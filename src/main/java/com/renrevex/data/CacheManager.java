/*
 * Lazily builds a single shared manager that owns one instance of each store and a set of
 * registered stores. clearAll destroys each enabled registered store, forgets the set and the
 * shared instance, and clears BookPageStore, so the next getInstance call builds fresh stores.
 */
package com.renrevex.data;

import java.util.HashSet;
import java.util.Set;

public class CacheManager {
    private BookIndexCache bookIndexCache;
    private BookPagesCache pageCache;
    private DownloadCache downloadCache;

    private Set<PaperStore> caches = null;

    private static volatile CacheManager instance;

    private CacheManager() {

        // The set exists before any store constructor, which receives this manager, can reach it.
        caches = new HashSet<>();
        this.bookIndexCache = new BookIndexCache(this);
        this.pageCache = new BookPagesCache(this);
        this.downloadCache = new DownloadCache(this);
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built manager.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void register(PaperStore cache) {
        if (caches.contains(cache)) return;
        caches.add(cache);
    }

    public void clearAll() {
        for (PaperStore cache : caches) {
            // Stores whose isEnabled returns false, such as BookIndexCache and DownloadCache, keep
            // their data.
            if (!cache.isEnabled()) {
                continue;
            }
            cache.destroy2();
        }
        caches.clear();
        // Callers still holding the old manager keep using its old stores.
        instance = null;

        BookPageStore.INSTANCE.clear();
    }


    public BookIndexCache getBookIndexCache() {
        return bookIndexCache;
    }


    public DownloadCache getDownloadCache() {
        return downloadCache;
    }

    public BookPagesCache getPageCache() {
        return pageCache;
    }
}

/*
 * Stores a download task pool, a history list and a flag telling whether a new task has finished,
 * under a book key that carries the current user id. The load and save methods at the end only
 * forward to the getters and setters.
 */
package com.renrevex.data;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.DownloadTaskBean;

import java.util.List;

public class DownloadCache extends PaperStore {

    public DownloadCache(CacheManager manager) {
        super(manager);
    }

    private static final String TASK_POOL_KEY = "KEY_TASK_POOL";
    private static final String HISTORY_KEY = "KEY_HISTORY";
    private static final String NEW_TASK_FINISHED_KEY = "KEY_NEW_TASK_FINISHED";

    @Override
    protected String getBookKey() {
        // Built on every call, so it follows whichever user DataAccessDao reports at that moment;
        // user 7 gives "download_7".
        return "download_" + DataAccessDao.getInstance().getUserInfo().getId();
    }

    /**
     * Returning false makes CacheManager.clearAll skip this store.
     */
    @Override
    protected boolean isEnabled() {
        return false;
    }

    public boolean isNewTaskFinished() {
        // Reads as true until a value has been written.
        return readOrDefault(NEW_TASK_FINISHED_KEY, true);
    }

    public List<DownloadTaskBean> getHistory() {
        // May return null when nothing has been saved.
        return read2(HISTORY_KEY);
    }

    public List<DownloadTaskBean> getTaskPool() {
        return read2(TASK_POOL_KEY);
    }

    public void setHistory(List<DownloadTaskBean> history) {
        // Null or empty input is ignored, so this method can never replace a stored history with
        // an empty one.
        if (history == null || history.size() == 0) return;
        write2(HISTORY_KEY, history);
    }

    public void setNewTaskFinished(boolean finished) {
        write2(NEW_TASK_FINISHED_KEY, finished);
    }

    public void setTaskPool(List<DownloadTaskBean> taskPool) {
        // Null input is ignored; an empty list replaces the stored pool.
        if (taskPool == null) return;
        write2(TASK_POOL_KEY, taskPool);
    }

    // The names DownloadManager calls.

    public List<DownloadTaskBean> loadTaskPool() {
        return getTaskPool();
    }

    public List<DownloadTaskBean> loadHistoryTasks() {
        return getHistory();
    }

    public boolean loadNewTaskFinished() {
        return isNewTaskFinished();
    }

    public void saveTaskPool(List<DownloadTaskBean> taskPool) {
        setTaskPool(taskPool);
    }

    public void saveHistoryTasks(List<DownloadTaskBean> history) {
        setHistory(history);
    }

    public void saveNewTaskFinished(boolean finished) {
        setNewTaskFinished(finished);
    }
}

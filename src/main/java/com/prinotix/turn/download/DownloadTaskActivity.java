/*
 * Shows the download tasks held by DownloadManager in a ListView and offers a bottom menu to send,
 * rename or delete a finished file. onCreate binds the views, queues a task passed in the intent
 * when online, reads a type filter and opens the history list. It also starts a handler loop that
 * rebuilds the list every 700 ms. taskList is the shared state: the adapter, the row click handler
 * and the menu actions all index into it through selectedIndex, so each rebuild keeps the same
 * source list and filter. The activity also hands itself to DownloadManager as its
 * DownloadDataObserver.
 */
package com.prinotix.turn.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.FileUtil;
import common.base.util.ScreenUtils;
import common.widget.popup.BottomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.android.commondir.CommonDir;
import com.renrevex.widget.SettingsDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.DownloadTaskBean;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.download.ext.DownloadType;
import com.prinotix.turn.util.BadgeItem;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.ToastMgr;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import rx.functions.Action1;

/**
 * 文件下载
 */
public class DownloadTaskActivity extends ParentActivity implements DownloadDataObserver {

    /**
     * Match the getFileType values 1 and 2 that getView checks to pick the audio and video icons.
     */
    private static final int FILE_TYPE_AUDIO = 1;
    private static final int FILE_TYPE_VIDEO = 2;
    /**
     * Request code for the permission settings screen; onActivityResult asks for the permission
     * again when it sees this code.
     */
    private static final int REQUEST_CODE_SETTINGS = 0x0500;

    /*
    * 刷新界面
    * */
    public static final int MSG_REFRESH_LIST = 0x11011;
    /**
     * Delay between refresh ticks; each tick posts the next one, so the list redraws about every
     * 700 ms until onDestroy removes the messages.
     */
    public static final int REFRESH_INTERVAL_MS = 700;
    /**
     * Intent extra with a serialized DownloadTaskBean that onCreate prepares as a new download.
     */
    public static final String EXTRA_DOWNLOAD_OBJECT = "KEY_DOWNLOAD_OBJECT";
    /**
     * Intent extra with a DownloadType ordinal used as the list filter; when it is absent,
     * initData falls back to ALL.
     */
    public static final String EXTRA_DOWNLOAD_TYPE = "KEY_DOWNLOAD_TYPE";
    private static final int DEFAULT_TYPE_FILTER = 0;
    private static final int DEFAULT_SORT_ORDER = 0;
    private ListView listView;
    private DownloadTaskAdapter adapter;
    /**
     * Last raw touch position on the list, written by the touch listener set in initView.
     */
    private float touchRawX;
    private float touchRawY;
    private TextView currentTabView;
    private TextView historyTabView;
    private LinearLayout emptyHintView;
    /**
     * Badge on the history tab; the refresh loop shows it when the manager reports a newly
     * finished task, and onClick hides it.
     */
    private BadgeItem tabBadge;
    private BottomDialog menuPopup;
    /**
     * Task whose "more" button opened the menu; the send, rename and delete actions act on it.
     */
    private DownloadTaskBean selectedTask;
    private RxPermissions permissionHelper;
    /**
     * Rows the adapter currently shows. With the ALL filter this is the manager's own list object;
     * otherwise it is a filtered copy that replaces the field.
     */
    private List<DownloadTaskBean> taskList = new ArrayList<>();
    private List<String> popupMenuItems = new ArrayList<>();
    /**
     * Chooses which manager list notifyDataSetChanged reloads: history when true, the task pool
     * when false.
     */
    private boolean showHistory = false;
    private List<String> menuActions = new ArrayList<>();
    /**
     * Position in taskList of the last tapped row or "more" button; openTaskFile, shareTaskFile
     * and copyToCacheAndShare read the task at this index.
     */
    private int selectedIndex = 0;
    private int filterType = DownloadType.ALL.ordinal();
    /**
     * Main-thread handler that drives the periodic refresh loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_LIST) {
                // Only turns the badge on; it is turned off in onClick when the history tab is
                // tapped.
                if (DownloadManager.getInstance(DownloadTaskActivity.this).isNewTaskFinished()) {
                    tabBadge.setBound(true);
                }
                // The empty hint follows the history list's size, whichever list is being shown.
                if (DownloadManager.getInstance(DownloadTaskActivity.this).getHistoryTasks().size() == 0) {
                    emptyHintView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    emptyHintView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                DownloadTaskActivity.this.notifyDataSetChanged();
                // Reposting here keeps the loop running; onDestroy ends it with
                // removeCallbacksAndMessages.
                DownloadTaskActivity.this.handler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, REFRESH_INTERVAL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_task);
        // Must run before initData, which uses the adapter and listView created here.
        initView();
        //判断是否添加新任务下载
        Intent intent = getIntent();
        if (intent != null) {
            DownloadTaskBean data = (DownloadTaskBean) intent.getSerializableExtra(EXTRA_DOWNLOAD_OBJECT);
            if (data != null) {
                // Without a connection the passed task is not prepared; only a toast is shown.
                if (UIUtils.isConnectInternet(this)) {
                    DownloadManager.getInstance(this).prepareTask(data);
                } else {
                    UIUtils.toast("无网络链接，请检查手机");
                }
            }
        }
        // Reads the type filter and switches to the history list, so the filter is in place before
        // the first refresh tick.
        initData();
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, REFRESH_INTERVAL_MS);
        DownloadManager.getInstance(this).setAdapter(this);
        // Builds the popup once. A second call would append the four actions to menuActions again.
        showActionMenu();
    }

    //根据下载类型过滤
    private void filterTasksByType() {
        // With ALL, taskList stays the manager's list object unchanged.
        if (filterType == DownloadType.ALL.ordinal()) {
            return;
        }
        List<DownloadTaskBean> filtered = new ArrayList<>();
        for (DownloadTaskBean task : taskList) {
            // Compares the task's download type with the filter's ordinal; for example, filterType
            // 2 keeps only tasks whose getDownloadType() is 2.
            if (task.getDownloadType() == filterType) {
                filtered.add(task);
            }
        }
        // Replaces taskList with a new list; notifyDataSetChanged filters again to pick up later
        // updates to the DownloadManager list.
        taskList = filtered;
    }

    //获取文件扩展名
    private String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        // Takes the text after the last dot: "a/b.c.mp4" gives "mp4", "file" gives "", and "file."
        // gives "".
        int lastDot = filePath.lastIndexOf('.');
        if (lastDot > -1) {
            return filePath.substring(lastDot + 1);
        }
        return "";
    }

    private void requestStoragePermission(boolean showDenial) {
        // On Android R and later, asks for MANAGE_EXTERNAL_STORAGE; on older versions, asks for
        // WRITE_EXTERNAL_STORAGE.
        permissionHelper.request(Build.VERSION.SDK_INT >=Build.VERSION_CODES.R?
                Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isGranted) {
                if (isGranted) {
                    copyToCacheAndShare();
                } else if (showDenial) {
                    SettingsDialog.showForResult(DownloadTaskActivity.this,REQUEST_CODE_SETTINGS,"点击确定去设置界面设置“读写手机存储”权限");
                } else {
                    ToastMgr.builder.show("未获取读写手机存储权限");
                }
            }
        });
    }

    /*
    * 弹出菜单
    * */
    private void showActionMenu() {

        // The order fixes the positions the click switch uses: 0 send, 1 rename, 2 delete, 3
        // cancel.
        menuActions.add("\ue606 发送");
        menuActions.add("\ue62b 重命名");
        menuActions.add("\ue635 删除");
        menuActions.add("取消");
        // Popup width is the screen width minus 20 dp.
        int width = ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 20.0f);
        menuPopup = BottomDialog.create(this).setContentView(this, R.layout.view_download_menu).setFocusAndOutsideEnable(true).setWidth(width).setDimValue(0.5f).apply();
        RecyclerView recyclerView = (RecyclerView) menuPopup.findViewById(R.id.rv_menu);
        // Span count equals the number of actions, so all four sit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, menuActions.size());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 10.0f)));
        BaseQuickAdapter adapter = new MenuItemAdapter(R.layout.layout_menupop_item);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(menuActions);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        // Send and rename need the status "下载完成"; delete at position 2 works in
                        // any status.
                        if (selectedTask.getStatus().equals("下载完成")) {
                            shareTaskFile();
                        } else {
                            UIUtils.toast("请在下载完成后再试");
                        }
                        break;
                    case 1:
                        if (selectedTask.getStatus().equals("下载完成")) {
                            showRenameDialog(selectedTask);
                        } else {
                            UIUtils.toast("请在下载完成后再试");
                        }
                        break;
                    case 2:
                        DownloadManager.getInstance(DownloadTaskActivity.this).showDeleteConfirm(DownloadTaskActivity.this, selectedTask);
                        break;
                    default:
                        break;
                }
                // Every position, cancel included, closes the popup.
                menuPopup.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SETTINGS) {
            // Returning from settings checks the permission again, this time without offering
            // settings on denial.
            requestStoragePermission(false);
        }
    }

    class MenuItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MenuItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The click listener goes on the title view, so taps come back through
            // onItemChildClick with the row position.
            helper.setText(R.id.tv_title, item).addOnClickListener(R.id.tv_title);
        }
    }

    // 复制到缓存目录并分享
    private void copyToCacheAndShare() {
        // Reads the task at selectedIndex; the null check guards only a null element, not an index
        // past the list's end.
        DownloadTaskBean task = taskList.get(selectedIndex);
        if (task == null) {
            return;
        }
        if (!CommonDir.getInstance().isExternalStorageCanUse()) {
            ToastMgr.builder.show("外部手机存储不可用");
            return;
        }
        String fileName = task.getDestination();
        File downFile = new File(fileName);
        // The copy goes into the "down_file" cache folder under the same file name, and any
        // earlier copy with that name is deleted first.
        File cacheDir = CommonDir.getInstance().getUseCacheDir("down_file");

        File newFile = new File(cacheDir.getAbsolutePath(), FilenameUtils.getName(fileName));
        if (newFile.exists()) {
            newFile.delete();
        }

        String cachePath = null;
        try {
            // 直接使用commons-io复制
            FileUtils.copyFile(downFile, newFile);
            cachePath = newFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            ToastMgr.builder.show("拷贝文件有误");
            // If the copy fails, nothing is shared.
            return;
        }

        FileUtil.shareFile(this, cachePath);
    }

    //打开文件
    private void openTaskFile() {
        DownloadTaskBean task = taskList.get(selectedIndex);
        if (task == null) {
            return;
        }
        String filePath = task.getDestination();
        String type = getFileExtension(filePath);
        // jpg, jpeg and png, in any case, open in the in-app image preview with the path under
        // "key-images"; other types go to UIUtils.openFile.
        if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png")) {
            Intent intent = new Intent(this, ImgPreviewActivity.class);
            intent.putExtra("key-images", filePath);
            UIUtils.startLFTActivity(this, intent);
        } else {
            UIUtils.openFile(this, filePath);
        }
    }

    //分享文件
    private void shareTaskFile() {
        DownloadTaskBean task = taskList.get(selectedIndex);
        if (task == null) {
            return;
        }
        String filePath = task.getDestination();
        UIUtils.sendFile(this, filePath);
    }

    //显示当前下载任务列表
    private void showCurrentTasks() {
        showHistory = false;
        taskList = DownloadManager.getInstance(this).getTaskPool();
        filterTasksByType();
        adapter.notifyDataSetChanged();
        // Removes the row click handler, so rows in the current list do not open files on tap.
        listView.setOnItemClickListener(null);
    }

    //显示历史下载列表
    private void showHistoryTasks() {
        showHistory = true;
        taskList = DownloadManager.getInstance(this).getHistoryTasks();
        filterTasksByType();
        adapter.notifyDataSetChanged();
        // Row taps record the position in selectedIndex before openTaskFile reads it; only
        // finished downloads open.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                if (taskList.get(position).getStatus().equals("下载完成")) {
                    openTaskFile();
                } else {
                    UIUtils.toast("请在下载完成后再试");
                }
            }
        });
    }

    //重命名文件
    public void showRenameDialog(DownloadTaskBean bean) {
        // The dialog starts with the file name without its extension, so the user edits only the
        // base name.
        String fileName = FilenameUtils.getBaseName(bean.getTaskFileName());
        RenameFileDialog rcd = new RenameFileDialog(this, fileName);
        rcd.setOnResultListener(new RenameFileDialog.ResultListener() {
            @Override
            public void onNameConfirmed(String string) {
                // Empty input leaves the dialog open; a name equal to the current base name closes
                // it without renaming.
                if (TextUtils.isEmpty(string)) {
                    UIUtils.toast("请输入文件名");
                } else if (string.equals(FilenameUtils.getBaseName(bean.getTaskFileName()))) {
                    UIUtils.toast("文件名相同");
                    rcd.dismiss();
                } else {
                    renameTask(bean, string);
                    rcd.dismiss();
                }
            }
        });
        rcd.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcd.dismiss();
            }
        });
        rcd.setCanceledOnTouchOutside(false);
        rcd.show();
    }

    /*
    * 选择当前tab
    * */
    public void selectTab(TextView view) {
        // Highlights the tapped tab and resets the other one to the normal style.
        if (view == currentTabView) {
            currentTabView.setTextColor(getResources().getColor(R.color.blue_bg));
            currentTabView.setBackgroundResource(R.drawable.radio_bottom_selected);
            historyTabView.setTextColor(getResources().getColor(R.color.black_title));
            historyTabView.setBackgroundResource(R.drawable.radio_bottom_normal);
        } else {
            historyTabView.setTextColor(getResources().getColor(R.color.blue_bg));
            historyTabView.setBackgroundResource(R.drawable.radio_bottom_selected);
            currentTabView.setTextColor(getResources().getColor(R.color.black_title));
            currentTabView.setBackgroundResource(R.drawable.radio_bottom_normal);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    public void initData() {
        // 获取类型过滤参数
        Intent intent = getIntent();
        if (intent != null) {
            // The filter comes from the intent and defaults to ALL.
            filterType = intent.getIntExtra(EXTRA_DOWNLOAD_TYPE, DownloadType.ALL.ordinal());
        }

        permissionHelper = new RxPermissions(this);
        taskList = DownloadManager.getInstance(this).getTaskPool();
        adapter.notifyDataSetChanged();
        // Hides the tab bar, so the screen opens straight on the history list that
        // showHistoryTasks loads next.
        findViewById(R.id.layout_tabs).setVisibility(View.GONE);
        showHistoryTasks();
    }

    public void initView() {
        setTitleBarText("我的下载");
        listView = (ListView) bind(R.id.listView_download_task);
        adapter = new DownloadTaskAdapter(this);
        listView.setAdapter(adapter);
        currentTabView = (TextView) bind(R.id.tv_show_current);
        historyTabView = (TextView) bind(R.id.tv_show_history);
        selectTab(currentTabView);
        emptyHintView = (LinearLayout) bind(R.id.layout_empty_hint);
        tabBadge = BadgeItem.create(this, historyTabView);
        popupMenuItems.add("打开");
        popupMenuItems.add("发送");
        popupMenuItems.add("重命名");
        popupMenuItems.add("删除");
        // Records each touch's raw screen position; returning false lets the list handle the touch
        // as usual.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                return false;
            }
        });
    }


    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.tv_show_history) {
            selectTab(historyTabView);
            // Clears the manager's new-task flag along with the badge, so the next refresh tick
            // does not turn the badge back on unless another task finishes.
            DownloadManager.getInstance(this).clearNewTaskFlag();
            if (tabBadge.isBound()) {
                tabBadge.setBound(false);
            }
            showHistoryTasks();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // runOnUiThread runs the block directly on the UI thread or posts it there otherwise, so
        // the adapter always changes on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A filtered list is a copy, so it is built again from DownloadManager's list.
                taskList = showHistory ? DownloadManager.getInstance(DownloadTaskActivity.this).getHistoryTasks()
                        : DownloadManager.getInstance(DownloadTaskActivity.this).getTaskPool();
                filterTasksByType();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        //清除气泡
        DownloadManager.getInstance(this).clearNewTaskFlag();
        // 停止定时刷新
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 重命名下载文件
    public void renameTask(DownloadTaskBean task, String newName) {
        // Keeps the old extension and swaps the file name inside the destination path; for
        // example, "/d/song.mp3" renamed to "tune" keeps the suffix from
        // FileUtil.getFileSuffix("song.mp3").
        File oldFile = new File(task.getDestination());
        String oldName = oldFile.getName();
        String extension = FileUtil.getFileSuffix(oldName);
        String newFileName = newName + extension;
        String newPath = task.getDestination().replace(oldName, newFileName);

        File newFile = new File(newPath);
        // Moves the file on disk; the bean is then updated with the new name and path.
        oldFile.renameTo(newFile);
        task.setTaskFileName(newName+extension);
        task.setDestination(newPath);
        adapter.notifyDataSetChanged();
        // Persists the changed name and path through DownloadManager.
        DownloadManager.getInstance(this).saveTasks();
    }

    class DownloadTaskAdapter extends BaseAdapter {
        private Context context;

        public DownloadTaskAdapter(Context context) {
            this.context = context;
        }

        public String formatFileSize(long bytes) {
            // Above 1 MiB, the size is shown in mb; otherwise it is shown in kb, with 2 decimals
            // rounded half-down. For example, 1572864 gives "1.50mb", 512 gives "0.50kb", and
            // exactly 1048576 gives "1024.00kb".
            if (bytes > 1024 * 1024) {
                BigDecimal mb = new BigDecimal((float) bytes / 1024 / 1024);
                mb = mb.setScale(2, BigDecimal.ROUND_HALF_DOWN);
                return mb + "mb";
            } else {
                BigDecimal kb = new BigDecimal((float) bytes / 1024);
                kb = kb.setScale(2, BigDecimal.ROUND_HALF_DOWN);
                return kb + "kb";
            }
        }

        @Override
        public int getCount() {
            return taskList.size();
        }

        @Override
        public Object getItem(int position) {
            return taskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows read taskList directly, so it must be replaced before notifyDataSetChanged
            // whenever its source or filter changes.
            final DownloadTaskBean bean = taskList.get(position);
            TaskViewHolder holder;
            // Standard holder pattern: a new row inflates and caches its subviews in the tag, and
            // a recycled row reuses them.
            if (convertView == null) {
                holder = new TaskViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_download_task, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_task_name);
                holder.deleteButton = (ImageButton) convertView.findViewById(R.id.tv_download_delete);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_download_task);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_download_status);
                holder.startButton = (ImageButton) convertView.findViewById(R.id.tv_start_task);
                holder.progressCountView = (TextView) convertView.findViewById(R.id.tv_progress_count);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_download_time);
                holder.moreButton = (TextView) convertView.findViewById(R.id.tv_more);
                holder.parentView = convertView.findViewById(R.id.view_parent);
                convertView.setTag(holder);
            } else {
                holder = (TaskViewHolder) convertView.getTag();
            }
            // A new listener is made on each bind, so it captures this row's bean and position.
            View.OnClickListener clickEvent = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_start_task: {
                            // Start retries the download only when online and not already
                            // downloading; it then enqueues the bean with the manager.
                            if (UIUtils.isConnectInternet(context)) {
                            } else {
                                UIUtils.toast("请检查网络");
                                return;
                            }
                            if (DownloadManager.getInstance(context).isDownloading(bean)) {
                                UIUtils.toast("正在下载");
                                return;
                            }
                            DownloadManager.getInstance(context).enqueue(bean);
                            break;
                        }
                        case R.id.tv_download_delete: {
                            DownloadManager.getInstance(context).showDeleteConfirm(DownloadTaskActivity.this, bean);
                            break;
                        }
                        case R.id.tv_more: {
                            // Stores the row before showing the popup so the menu actions act on
                            // this task; the popup is anchored to the row's parent view.
                            selectedIndex = position;
                            selectedTask = bean;
                            menuPopup.showAtAnchorView(holder.parentView, 0, 0);
                            break;
                        }
                    }
                }
            };

            // Each bind resets visibility first, because recycled rows keep the state of the last
            // task they showed.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.startButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.progressCountView.setVisibility(View.VISIBLE);
            if (showHistory) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                if (bean.getStatus().equals("下载取消") ||
                        bean.getStatus().equals("下载出错") ||
                        bean.getStatus().equals("获取下载链接失败") ||
                        bean.getStatus().equals("获取文件类型失败")) {
                    holder.startButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.startButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }
            // The net result of the checks above and below: the delete button is hidden in both
            // lists, and the start button shows for the four failure statuses.
            holder.deleteButton.setVisibility(View.GONE);
            if (bean.getStatus().equals("下载取消") ||
                    bean.getStatus().equals("下载出错") ||
                    bean.getStatus().equals("获取下载链接失败") ||
                    bean.getStatus().equals("获取文件类型失败")) {
                holder.startButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.GONE);
            }
            // Picks the icon by file type: 1 is audio, 2 is video, anything else is the generic
            // file icon.
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_download_file);
            if (bean.getFileType() == 1) {
                drawable = context.getResources().getDrawable(R.drawable.ic_download_audio);
            }
            if (bean.getFileType() == 2) {
                drawable = context.getResources().getDrawable(R.drawable.ic_download_video);
            }
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.titleView.setCompoundDrawables(drawable, null, null, null);
            holder.titleView.setCompoundDrawablePadding(10);
            String taskFileName = bean.getTaskFileName();
            if (TextUtils.isEmpty(taskFileName)) {
                // A task with no name is labelled with its index in the list.
                taskFileName = "新建下载任务" + taskList.indexOf(bean);
            }
            holder.titleView.setText(taskFileName);
            String errorMsg = bean.getServerErrorMessage();
            // A server error message, when present, replaces the status text.
            if (!TextUtils.isEmpty(errorMsg)) {
                holder.statusView.setText(errorMsg);
            } else {
                holder.statusView.setText(bean.getStatus());
            }
            holder.deleteButton.setOnClickListener(clickEvent);
            holder.startButton.setOnClickListener(clickEvent);
            holder.moreButton.setOnClickListener(clickEvent);
            // A finished row hides the bar and shows its time and the "more" button; a cancelled
            // row keeps the reset state from above.
            if(bean.getStatus().equals("下载取消")||bean.getStatus().equals("下载完成")) {
                if(bean.getStatus().equals("下载完成")) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    String fileSizeStr = formatFileSize(bean.getTotalBytes());
                    holder.timeView.setText(bean.getDownloadTime());
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.progressCountView.setVisibility(View.GONE);
                    holder.moreButton.setVisibility(View.VISIBLE);
                }
            }else {
                holder.progressBar.setVisibility(View.VISIBLE);
                long completeLength = bean.getDownloadedBytes();
                long totalLength = bean.getTotalBytes();
                OkHttpLogger.log("totalBytes:"+totalLength);
                float percent = 0;
                // Progress stays 0 unless both byte counts are positive; for example, 256 of 1024
                // bytes gives 0.25, which sets the bar to 25.
                if (completeLength > 0 && totalLength > 0) {
                    percent = completeLength / (float) totalLength;
                }
                holder.progressBar.setProgress((int) (percent * 100f));
                // The "done/total" text and the layout for in-progress rows are set only once the
                // total size is known.
                if (totalLength > 0) {
                    String completedStr = formatFileSize(completeLength);
                    String totalStr = formatFileSize(totalLength);
                    holder.progressCountView.setText(completedStr + "/" + totalStr);
                    holder.timeView.setVisibility(View.GONE);
                    holder.progressCountView.setVisibility(View.VISIBLE);
                    holder.moreButton.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Row subviews cached in the row's tag so recycled rows skip findViewById.
         */
        class TaskViewHolder {
            public TextView titleView;
            public ImageButton deleteButton;
            public ProgressBar progressBar;
            public TextView statusView;
            public ImageButton startButton;
            public TextView progressCountView;
            public TextView timeView;
            public TextView moreButton;
            public View parentView;
        }
    }


    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        private SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only a left gap is added, so each menu cell is spaced from the one before it.
            outRect.left = spacing;
        }
    }

}

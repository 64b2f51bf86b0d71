/*
 * Lists which of five fixed runtime permissions the app currently holds, each with a short
 * description of its use, and links to the system's app details page where the user can change
 * them. The list is rebuilt in onResume, so returning from that settings page shows the new state.
 * When nothing is granted, the list is hidden and a hint is shown instead. loadPermissions fills
 * one shared list, which is also the list the adapter holds.
 */
package com.prinotix.turn.ui.permission;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.common.BaseActivity;
import com.prinotix.data.dto.Common;
import com.prinotix.turn.R;
import com.prinotix.turn.util.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 权限管理
 */
public class PermissionActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private PermissionAdapter adapter;
    /**
     * Reused buffer: loadPermissions clears and refills this same list on every call and returns
     * it.
     */
    private List<Common> permissions=new ArrayList<>();
    /**
     * Sets the check order, so the shown list follows this order and not the order of the cases in
     * loadPermissions.
     */
    private String[] permissionNames= new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局文件
        setContentView(R.layout.activity_permission);
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("权限管理");
        //开启系统应用权限管理列表
        findViewById(R.id.tv_sys).setOnClickListener(this::onSettingsClick);
        //RecyclerView配置
        recyclerView=findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //配置adapter
        adapter=new PermissionAdapter(R.layout.list_item_permis);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up grants or revocations made in system settings while
        // this screen was paused. Because loadPermissions returns the same list each time, the
        // size checks below see the same contents the adapter received.
        adapter.setNewData(loadPermissions());
        recyclerView.setVisibility(loadPermissions().size()>0?View.VISIBLE:View.GONE);
        findViewById(R.id.tv_hint).setVisibility(loadPermissions().size()>0?View.GONE:View.VISIBLE);
    }

    class PermissionAdapter extends BaseQuickAdapter<Common, BaseViewHolder> {

        public PermissionAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, Common item) {
            helper.setText(R.id.tv_title,item.getTitle());
            helper.setText(R.id.tv_content,item.getFrom());
        }
    }

    private void onSettingsClick(View view) {
        openAppSettings();
    }

    /**
     * 获取权限列表
     */
    public List<Common> loadPermissions(){
        // Example: if only CAMERA and ACCESS_FINE_LOCATION are granted, the result holds the
        // camera entry and then the location entry. With none granted, it is empty.
        permissions.clear();
        for (String permisss:permissionNames) {
            if (PermissionChecker.hasPermission(this,permisss)) {
                switch (permisss) {
                    case Manifest.permission.CAMERA:
                        permissions.add(new Common("用于拍摄题目图片，扫描书籍条形码或二维码","相机权限"));
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        permissions.add(new Common("用于扫描智能作业灯设备","位置权限"));
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        permissions.add(new Common("用以保存学习资料包括图片和下载文件","存储权限"));
                        break;
                    case Manifest.permission.READ_PHONE_STATE:
                        permissions.add(new Common("用于保障您的账号安全","手机设备信息"));
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        permissions.add(new Common("用于和智能作业灯进行视频通话","麦克风权限"));
                        break;

                }

            }
        }
        return permissions;
    }


    /**
     * 用于开启应用程序权限管理的系统界面
     */
   public void openAppSettings(){
       Intent intent = new Intent();
       intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
       // The package: scheme with this app's package name makes the settings action open this
       // app's own details page.
       intent.setData(Uri.parse("package:" + getPackageName()));
       startActivity(intent);
   }
}

package c.f.a.permission;

/**
 * 权限监听回调接口类
 */
public interface PermissionListener {

    /**
     * 已经同意运行危险权限
     */
    void onGranted(String[] permission);

    /**
     * 拒绝运行危险权限
     */
    void onDenied(String[] permission);
}

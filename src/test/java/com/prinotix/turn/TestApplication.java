package com.prinotix.turn;

import org.robolectric.shadows.ShadowProcess;

import local.server.LocalServer;

/**
 * The app as the tests start it (robolectric.properties): MyApplication in a process whose
 * /proc/PID/cmdline names the package, as Android runs an app's main process, so its main-process
 * set-up runs; and the app's servers pointed at the local stand-in by the turn.server setting.
 */
public class TestApplication extends MyApplication {
    private static final Process NAMED;
    public static final LocalServer SERVER;

    static {
        try {
            // exec -a sets argv[0] to the package name, so the child's /proc/PID/cmdline reads it.
            // cat waits on stdin and so keeps running.
            NAMED = new ProcessBuilder("bash", "-c", "exec -a com.prinotix.turn cat").start();
            // Destroyed at JVM exit so the child does not outlive the test run.
            Runtime.getRuntime().addShutdownHook(new Thread(NAMED::destroy));
            // Waits at most about 1 s (100 × 10 ms) for the child's /proc entry.
            for (int i = 0; i < 100 && !new java.io.File("/proc/" + NAMED.pid() + "/cmdline").exists(); i++) {
                Thread.sleep(10);
            }
            // Port 0 lets the system pick a free port. turn.server must be set before the app
            // reads it.
            SERVER = new LocalServer(0).start();
            System.setProperty("turn.server", SERVER.url());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A user logged in as the app keeps one: a session on the stand-in server, saved by DataAccessDao. */
    public static com.prinotix.data.dto.UserInfo logIn(String phone) {
        // The session must exist on the server before the saved user refers to it.
        SERVER.openSession(phone);
        com.prinotix.data.dto.UserInfo user = LocalServer.GSON.fromJson(SERVER.users.get(phone),
                com.prinotix.data.dto.UserInfo.class);
        com.prinotix.data.dao.DataAccessDao.getInstance().saveUserInfo(user);
        return user;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so the app reads the child's cmdline as its own process name.
        ShadowProcess.setPid((int) NAMED.pid());
        // Providers come before super.onCreate, as on a device.
        createProviders();
        super.onCreate();
    }

    /**
     * Android creates the manifest's content providers before Application.onCreate; Robolectric
     * only on their first use. Picasso.get() needs its PicassoProvider made first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void createProviders() {
        try {
            for (android.content.pm.ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                org.robolectric.Robolectric.buildContentProvider((Class) Class.forName(provider.name)).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

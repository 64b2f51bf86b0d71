/*
 * Tracks the app's live activities in a map keyed by class name plus hex hash code, and remembers
 * which one last came to the front. Once init registers the singleton for lifecycle callbacks,
 * creation adds an entry; creation, start and resume move the top marker; and destruction removes
 * the entry. finishActivities finishes every tracked, unfinished activity whose exact class is not
 * excluded.
 */
package com.prinotix.turn.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArrayMap;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private final ArrayMap<String, Activity> activities = new ArrayMap<>();
    private String topActivityKey;
    private Application application;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        topActivityKey = keyFor(activity);
        activities.put(keyFor(activity), activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        topActivityKey = keyFor(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        topActivityKey = keyFor(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(keyFor(activity));
        // The marker is cleared only if it points at the destroyed activity, and getTopActivity
        // then returns null until another activity starts or resumes.
        if (keyFor(activity).equals(topActivityKey)) topActivityKey = null;
    }

    private static String keyFor(Object obj) {
        // Example: a hash code of 255 appends ff to the class name, so instances of one class
        // usually get distinct keys.
        return obj.getClass().getName() + Integer.toHexString(obj.hashCode());
    }

    private volatile static ActivityTracker instance;

    private ActivityTracker() {

    }

    public static ActivityTracker getInstance() {
        // Double-checked locking, where the volatile field publishes the instance built inside the
        // lock.
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public void finishAll() {
        // The cast selects the varargs form with one null element; no class equals null, so
        // nothing is excluded and every activity is finished.
        finishActivities((Class<? extends Activity>) null);
    }

    @SafeVarargs public final void finishActivities(Class<? extends Activity>... exceptCls) {
        // Iterates a copied key array because entries are removed from the map inside the loop.
        for (String key : activities.keySet().toArray(new String[] {})) {
            final Activity activity = activities.get(key);
            if (activity != null && !activity.isFinishing()) {
                boolean excepted = false;
                if (exceptCls != null) {
                    for (Class<? extends Activity> cls : exceptCls) {
                        // This is an exact class match, so subclasses of an excluded class are
                        // still finished.
                        if (activity.getClass() == cls) excepted = true;
                    }
                }

                if (!excepted) {
                    activity.finish();
                    activities.remove(key);
                }
            }
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return activities.get(topActivityKey);
    }

    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }
}

package com.telrovex.app.uitls;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in the order they started, to finish them by instance or by class.
 */
public class FinishActivityManager {
    private static final FinishActivityManager manager = new FinishActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static FinishActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (cls.isInstance(activity)) {
                finishActivity(activity);
            }
        }
    }

    /** True when the newest open activity is of this class or a subclass. */
    public boolean inLastSection(Class<?> cls) {
        return !activities.isEmpty() && cls.isInstance(activities.get(activities.size() - 1));
    }
}

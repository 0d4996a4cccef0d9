package com.meltevel.parkingmanagement.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.Stack;

/**
 * Keeps the open screens in start order; BaseActivity adds each one on create and removes it on
 * destroy.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Opens the exit screen for eventInfo, started from activity, else from the newest open screen,
     * else from the application in a new task.
     */
    public void exitGotoActivity(Activity activity, EventInfo eventInfo) {
        Context context = activity != null ? activity : activityStack.isEmpty() ? null : activityStack.peek();
        int flags = 0;
        if (context == null) {
            context = BaseApp.getInstance();
            flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        Intent intent = new Intent(context, ExitOperationActivity.class).addFlags(flags);
        intent.putExtra(Commons.EVENT_INFO, eventInfo);
        intent.putExtra("source", true);
        context.startActivity(intent);
    }
}

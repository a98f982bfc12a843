/*
 * Keeps a process-wide stack of Activity instances so callers can register, unregister and finish
 * them, including finishing the first registered one of a given class. The single instance is
 * created lazily by getInstance, and its constructor replaces the static stack. No locking guards
 * either the lazy creation or the stack.
 */
package com.rendalia.camera.internal;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {

    private static ActivityStackManager instance;
    private static Stack<Activity> activityStack;

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    private ActivityStackManager() {
        activityStack = new Stack<>();
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈
     */
    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定Activity
     */
    public void finishActivity(Activity activity) {
        if(activity != null){
            activityStack.remove(activity);
            activity.finish();
        }
    }


    /**
     * 通过Activity类 结束指定Activity
     */
    public void finishActivityByClass(Class<?> cls){
        Activity className = null;
        // Scans from the bottom of the stack, so when two instances of the same class are
        // registered, the earliest pushed one is the one finished.
        for(Activity activityItem : activityStack) {
            if(activityItem.getClass().equals(cls)) {
                className = activityItem;
                break;
            }
        }
        // finishActivity removes the match from the stack before calling finish on it.
        if(className != null) finishActivity(className);
    }


}

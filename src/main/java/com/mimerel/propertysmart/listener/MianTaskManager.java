/*
 * Keeps a lazily created, process-wide stack of weak Activity references so screens can be
 * finished one at a time, by class, or all together. activityStack is created only on the first
 * pushOneActivity, so getLastActivity and both finishActivity overloads expect a push to have
 * happened first. Removal loops scan from the top index down, so removing index i never shifts
 * entries still to be visited, and every matching entry is removed, including duplicates.
 */
package com.mimerel.propertysmart.listener;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

/**
 * @Description: 管理所有Activity的Stack
 */
public class MianTaskManager {

    private Stack<WeakReference<Activity>> activityStack;
    private static MianTaskManager instance;
    private final Context mContext;

    private MianTaskManager(Context context) {
        // The application context is kept so the singleton never holds an Activity.
        mContext = context.getApplicationContext();
    }

    public static MianTaskManager getInstance(Context cxt) {
        if (instance == null) {
            instance = new MianTaskManager(cxt);
        }
        return instance;
    }

    /**
     * 将Activity添加到堆栈
     */
    public void pushOneActivity(WeakReference<Activity> activity) {
        if (null == activityStack) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }


    /**
     * 返回最后Activtiy
     */
    public WeakReference<Activity> getLastActivity() {
        // Stack.lastElement throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 结束Activity
     */
    public void popOneActivity(WeakReference<Activity> activity) {
        if (activityStack != null && activityStack.size() > 0) {
            if (activity != null && activity.get() != null) {
                //把这个Activity从栈里面剔除
                for (int i = activityStack.size() - 1; i >= 0; i--) {
                    WeakReference<Activity> ref = activityStack.get(i);
                    if (ref != null && ref.get() == activity.get()) {
                        activityStack.remove(i);
                    }
                }
                // The activity is finished even when no matching entry was on the stack.
                activity.get().finish();
            }
        }
    }

    /**
     * 结束给定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                WeakReference<Activity> ref = activityStack.get(i);
                if (ref != null && ref.get() == activity) {
                    activityStack.remove(i);
                }
            }
            activity.finish();
        }
    }


    /**
     * 结束所有的Activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            if (activityStack.size() > 0) {
                int size = activityStack.size();
                // The size is read once; this loop only finishes activities and leaves removal to
                // the clear below.
                for (int i = 0; i < size; i++) {
                    if (null != activityStack.get(i) && activityStack.get(i).get() != null) {
                        activityStack.get(i).get().finish();
                    }
                }
            }
            //最后释放引用
            activityStack.clear();
        }
    }

    /**
     * 结束给定的Activity
     */
    public void finishActivity(Class<?> cls) {
        // A copy is iterated because finishActivity(Activity) removes from activityStack mid-loop,
        // which would otherwise throw ConcurrentModificationException.
        for (WeakReference<Activity> activity : new ArrayList<>(activityStack)) {
            Activity act = activity.get();
            // Exact class match: subclasses of cls are not finished.
            if (act != null && act.getClass().equals(cls)) {
                finishActivity(act);
            }
        }

    }

}

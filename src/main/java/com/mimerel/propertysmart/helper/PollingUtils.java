/*
 * Schedules and cancels repeating AlarmManager alarms that start a service, and checks whether a
 * service is running. Start methods build an explicit Intent from a class or a class name plus an
 * action. They wrap it in a PendingIntent with request code 0 and repeat it on elapsed realtime.
 * Stop methods rebuild the same Intent so AlarmManager can match and cancel the alarm. The class
 * and action given to a stop call must match those of the start call.
 */
package com.mimerel.propertysmart.helper;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;

/**
 * 开启定时轮询
 */
public class PollingUtils {

    /**
     * 开启轮询服务
     *
     * @param context
     * @param time     时间之间间隔（秒）
     * @param cls
     * @param action   Action值
     */
    public static void startPollingService(Context context, int time, Class<?> cls, String action) {

        LogUtils.d("pollingtag----->执行到---startPollingService代码；");

        //获取AlarmManager系统服务，实现timer定时轮询作用
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent taskIntent = new Intent(context, cls);
        taskIntent.setAction(action);
        // An equal Intent (same component and action) yields the same PendingIntent, so a second
        // start call replaces the earlier alarm instead of adding one. The first run is at the
        // current elapsedRealtime, that is at once, and then every time*1000 ms; time 30 gives
        // 30000 ms. ELAPSED_REALTIME does not wake a sleeping device.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        /**从当前时间开始，每time秒执行一次*/
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), time * 1000, pendingIntent);
    }

    public static void startPollingServiceByclassName(Context context, int time, String className, String action) {

        //获取AlarmManager系统服务，实现timer定时轮询作用
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent taskIntent = new Intent();
        taskIntent.setAction(action);

        // setClassName with the context's package gives the same component as the Class-based
        // overload. Either stop method can therefore cancel alarms set by either start method.
        taskIntent.setClassName(context, className);

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        /**从当前时间开始，每time秒执行一次*/
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), time * 1000, pendingIntent);
    }


    /**
     * 关闭定时器
     *
     * @param context
     * @param cls
     * @param action
     */
    public static void stopPollingServiceByClass(Context context, Class<?> cls, String action) {
        //获取AlarmManager系统服务，实现timer定时轮询作用
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent taskInten = new Intent(context, cls);
        taskInten.setAction(action);

        PendingIntent pendingIntent = PendingIntent.getService(context, 0, taskInten, PendingIntent.FLAG_UPDATE_CURRENT);
        // cancel removes any alarm scheduled with a matching PendingIntent, and has no effect if
        // none is scheduled.
        am.cancel(pendingIntent);

    }


    /**
     * 关闭定时器
     *
     * @param context
     * @param cls
     * @param action
     */
    public static void stopPollingServiceByClassName(Context context, String cls, String action) {
        //获取AlarmManager系统服务，实现timer定时轮询作用
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent taskInten = new Intent();
        taskInten.setClassName(context, cls);
        taskInten.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, taskInten, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingIntent);
    }


    /**
     * 判断后台服务是否运行
     *
     * @param mContext
     * @param serviceName
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isWorked(Context mContext, String serviceName) {
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are returned, so a service outside that list reads as not
        // running.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);

        for (ActivityManager.RunningServiceInfo info : runningService) {
            String serviceNamePat = info.service.getClassName();
        }

        for (int i = 0; i < runningService.size(); i++) {
            // Compares the fully qualified class name exactly and returns on the first match.
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                String serviceNamePat = runningService.get(i).service.getClassName();
                return true;
            }
        }
        return false;
    }

}

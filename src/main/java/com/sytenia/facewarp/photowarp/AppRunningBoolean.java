/*
 * Reports whether this app's own process is in the foreground. It asks the activity manager for
 * the running processes and looks for one that both carries the package name and has foreground
 * importance.
 */
package com.sytenia.facewarp.photowarp;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class AppRunningBoolean {
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null list means the system gave no process information, which is treated as not in the
        // foreground.
        if (appProcesses == null)
        {
       	 
        	return false;
        }
        final String packageName = context.getPackageName();
        for (RunningAppProcessInfo appProcess : appProcesses)
        {
            
            // Both tests must pass, so a process named after the package that is running in the
            // background does not count.
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName))
            {
            	
                return true;
            }
        }
        return false;
    }
}

/*
 * Builds a log label for the current process and a given thread. The process name is found by
 * matching Process.myPid against ActivityManager's running app processes.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Describes the current process and a thread.
 */
public class ProcessUtil {

    /** "process(pid)/thread(id)". */
    public static String describeProcessThread(Context context, Thread thread) {
        int pid = Process.myPid();
        // Stays empty when the process list is null or holds no matching pid, giving for example
        // "(1234)/worker(57)".
        String processName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        }
        // Example: process "proc", pid 1234, thread "worker" with id 57 gives
        // "proc(1234)/worker(57)".
        return processName + "(" + pid + ")/" + thread.getName() + "(" + thread.getId() + ")";
    }
}

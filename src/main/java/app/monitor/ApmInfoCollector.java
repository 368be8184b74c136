/*
 * Builds a flat map of diagnostic values about the process, the device and the calling thread for
 * an APM event. A single shared collector is created lazily from an OptionConfig. That config's
 * context, SDK version and optional data-extension hook feed every collection. Each collectInfo
 * call rebuilds the thread entry and the changing memory, storage, time zone and app-state
 * figures. The device entries are gathered only on the first call, and that cached map is reused
 * afterwards.
 */
package app.monitor;

import app.apm.AppStateTracker;
import app.util.DeviceUtil;
import app.util.ProcessUtil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.ArrayMap;

import com.common.apm.interfaces.EventDataExtInterface;
import com.common.apm.option.OptionConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.TimeZone;

public final class ApmInfoCollector {

    public final OptionConfig config;
    public ArrayMap deviceInfo;
    public ArrayMap threadInfo;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built collector to
     * other threads.
     */
    public static volatile ApmInfoCollector instance = null;

    /**
     * The argument is used only by the call that creates the instance; later calls return the
     * existing collector and ignore the config they pass.
     */
    public static ApmInfoCollector getInstance(final OptionConfig optionConfig) {
        if (ApmInfoCollector.instance == null) {
            synchronized (ApmInfoCollector.class) {
                if (ApmInfoCollector.instance == null) {
                    ApmInfoCollector.instance = new ApmInfoCollector(optionConfig);
                }
            }
        }
        return ApmInfoCollector.instance;
    }

    public ApmInfoCollector(final OptionConfig optionConfig) {
        config = optionConfig;
    }

    /**
     * Returns a new map on each call, so callers can modify it without changing the cached device
     * map. Keys merged later replace earlier ones: thread info first, then cached device info,
     * then extension data.
     */
    public final ArrayMap collectInfo() {
        // the thread is the caller's, so it is described on every call
        final ArrayMap collectThreadInfo = new ArrayMap(2);
        collectThreadInfo.put("error_process_thread", ProcessUtil.describeProcessThread(config.getContext(), Thread.currentThread()));
        threadInfo = collectThreadInfo;
        final ArrayMap collectDeviceInfo;
        // Locked on the collector so concurrent first calls build the device map once. The map is
        // assigned before it is filled, and it is only read inside this lock, so no caller sees it
        // half built.
        synchronized (this) {
            if (deviceInfo == null) {
                deviceInfo = new ArrayMap(10);

                final Context context = config.getContext();
                deviceInfo.put("apm_version", config.getSDKVersion());
                String runningCpuAbi = "";
                try {
                    final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                    // The ABI is read by reflection from ApplicationInfo's primaryCpuAbi field. If
                    // the package or field is missing, the stack trace is printed and the value
                    // stays an empty string.
                    final Field declaredField = ApplicationInfo.class.getDeclaredField("primaryCpuAbi");
                    declaredField.setAccessible(true);
                    final Object primaryCpuAbi = declaredField.get(applicationInfo);
                    if (primaryCpuAbi instanceof String) {
                        runningCpuAbi = (String) primaryCpuAbi;
                    }
                } catch (android.content.pm.PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException throwable) {
                    throwable.printStackTrace();
                }
                deviceInfo.put("runing_cpu_abi", runningCpuAbi);
                deviceInfo.put("process_startup_id", String.valueOf(android.os.Process.myPid()));
                deviceInfo.put("_os_version", DeviceUtil.getOsVersion());
                // Byte counts are divided by 1048576 and truncated to whole mebibytes; for example
                // 4294967296 bytes becomes 4096.
                deviceInfo.put("_memory_size", (int) (DeviceUtil.getTotalMemory(context) / 1048576L));
                String cpuAbi = "";
                try {
                    // Runs the getprop command and keeps its first output line. The process is
                    // destroyed whether or not reading succeeds, and an IOException leaves cpuAbi
                    // empty.
                    final Process getprop = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(getprop.getInputStream()))) {
                        cpuAbi = reader.readLine();
                    } finally {
                        getprop.destroy();
                    }
                } catch (IOException e) {
                }
                deviceInfo.put("", cpuAbi);
            }
            collectDeviceInfo = deviceInfo;
        }

        final Context context = config.getContext();
        final android.os.Debug.MemoryInfo memoryInfo = new android.os.Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        final long maxMemory = Runtime.getRuntime().maxMemory();
        final long totalMemory = Runtime.getRuntime().totalMemory();
        final long memUsage = totalMemory - Runtime.getRuntime().freeMemory();
        final ArrayMap arrayMap = new ArrayMap(35);
        String zone;
        try {
            // If building the default time zone's display name throws an AssertionError, a fixed
            // GMT+08:00 label is used instead.
            zone = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (java.lang.AssertionError ae) {
            ae.printStackTrace();
            zone = "GMT+08:00";
        }
        arrayMap.put("zone", zone);
        final ActivityManager.MemoryInfo memoryInfo2 = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo2);
        arrayMap.put("device_avail_memory_size", (int) (memoryInfo2.availMem / 1048576L));
        final File dataDirectory = Environment.getDataDirectory();
        final StatFs stat = new StatFs(dataDirectory.getPath());
        // Starts at -1 so a failed StatFs query is reported as 0, because -1 / 1048576 truncates
        // to 0 in long division; the sdcard figure below works the same way.
        long storageSize = -1L;
        try {
            final long blockSizeLong = stat.getBlockSizeLong();
            final long availableBlocksLong = stat.getAvailableBlocksLong();
            storageSize = availableBlocksLong * blockSizeLong;
        } catch (Throwable e) {
        }
        arrayMap.put("avail_storage_size", (int) (storageSize / 1048576L));
        final File externalStorageDirectory = Environment.getExternalStorageDirectory();
        final StatFs sdcardStat = new StatFs(externalStorageDirectory.getPath());
        long sdcardSize = -1L;
        try {
            final long blockSizeLong2 = sdcardStat.getBlockSizeLong();
            final long availableBlocksLong2 = sdcardStat.getAvailableBlocksLong();
            sdcardSize = availableBlocksLong2 * blockSizeLong2;
        } catch (Throwable e) {
        }
        arrayMap.put("avail_sdcard_size", (int) (sdcardSize / 1048576L));
        arrayMap.put("jvm_max_memory_size", (int) (maxMemory / 1048576L));
        arrayMap.put("jvm_allocation_memory_size", (int) (totalMemory / 1048576L));
        arrayMap.put("java_heap_memory_size", (int) (memUsage / 1048576L));
        // getTotalPss reports kilobytes, so dividing by 1024 gives megabytes.
        arrayMap.put("pss_memory_size", memoryInfo.getTotalPss() / 1024);
        final Debug.MemoryInfo memoryInfo3 = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo3);
        arrayMap.put("vss_memory_size", (memoryInfo3.getTotalPss() + memoryInfo3.getTotalSharedDirty()) / 1024);
        arrayMap.put("app_foreground", AppStateTracker.getInstance().foreground);
        final AppStateTracker tracker = AppStateTracker.getInstance();
        // Whole seconds since the tracker's start time; for example an elapsed difference of
        // 125400 ms gives 125.
        arrayMap.put("app_duration", (int) ((SystemClock.elapsedRealtime() - tracker.startElapsedTime) / 1000L));
        arrayMap.putAll(collectThreadInfo);
        arrayMap.putAll(collectDeviceInfo);
        // The extension hook is optional; when it, or the map it returns, is null, nothing extra
        // is added.
        final EventDataExtInterface dataExtInterface = config.getDataExtInterface();
        if (dataExtInterface != null) {
            final ArrayMap dataExt = dataExtInterface.dataExt();
            if (dataExt != null) {
                arrayMap.putAll(dataExt);
            }
        }
        return arrayMap;
    }

}

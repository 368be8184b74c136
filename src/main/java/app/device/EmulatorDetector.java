/*
 * Combines three build-property checks into one boolean that reports whether the device looks like
 * a virtual environment; a match in any one check makes isEmulator true.
 */
package app.device;

import android.content.Context;

public class EmulatorDetector {
    // 检查设备是否可能为虚拟环境
    public static boolean isEmulator(Context context) {
        // The checks run left to right and stop at the first one that returns true.
        return isHuaweiEmulator(context) || isSuspiciousDevice() || isAospEmulator();
    }

    // 检测 Huawei 手机上的虚拟机
    private static boolean isHuaweiEmulator(Context context) {
        // Both conditions must hold: the manufacturer string and the presence of the named system
        // feature.
        return "".equalsIgnoreCase(android.os.Build.MANUFACTURER) &&
                context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    // 检测 AOSP 模拟器
    private static boolean isAospEmulator() {
        // Matches only when the brand and this exact model string both agree, ignoring case.
        return "Android".equalsIgnoreCase(android.os.Build.BRAND) &&
                "AOSP on ARM arm64 Emulator".equalsIgnoreCase(android.os.Build.MODEL);
    }

    // 检测其他可疑设备
    public static boolean isSuspiciousDevice() {
        // Unless the manufacturer matches, this returns false at once, so the device list below is
        // consulted only for that manufacturer.
        if (!"".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return false;
        }

        String device = android.os.Build.DEVICE;
        // Compares the device code, ignoring case, against a fixed list of values.
        return "".equalsIgnoreCase(device) ||
                        "".equalsIgnoreCase(device) ||
                        "unknownRLI".equalsIgnoreCase(device) ||
                        "unknownANL".equalsIgnoreCase(device) ||
                        "unknownRHA".equalsIgnoreCase(device) ||
                        "unknownTXL".equalsIgnoreCase(device) ||
                        "".equalsIgnoreCase(device);
    }
}

/*
 * Provides two lookups: a CRC32 of a file's bytes, read in 8 KB chunks, and the package's first
 * install time from PackageManager. Both log failures through DebugLog and return a fixed fallback
 * instead of throwing.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/** File checksum and app install time. */
public class FileManager {
    private static final FileManager instance = new FileManager();

    private FileManager() {
    }

    public static FileManager getInstance() {
        return instance;
    }

    // CRC32 of the file content; -1 when the file cannot be read
    public int getFileChecksum(Context context, File file) {
        CRC32 crc = new CRC32();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                crc.update(buffer, 0, len);
            }
            // getValue returns an unsigned 32-bit value in a long. The cast keeps the low 32 bits,
            // so checksums of 2^31 and above come back negative.
            return (int) crc.getValue();
        } catch (IOException e) {
            DebugLog.logError("COM-FileManager", e.getMessage());
            return -1;
        } finally {
            // The stream is closed in finally on both paths. A failing close is ignored so the
            // computed result still returns.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    // first install time in milliseconds, 0 when unknown
    public long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logError("COM-FileManager", e.getMessage());
            return 0;
        }
    }
}

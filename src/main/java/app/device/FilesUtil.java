/*
 * Resolves content and file Uris to readable filesystem paths, picking a strategy by API level and
 * provider authority. When no readable path is found, it copies the content into the external
 * cache directory instead. getFileAbsolutePath is the entry point: below API 19 it reads the _data
 * column, on API 19-28 it handles document Uris from the external storage, downloads and media
 * providers, and on API 29 and above it hands the Uri to a copy-based resolver. It also supplies
 * the app's GAME directory, free space in megabytes, shareable Uris for files and a check on
 * external storage mount state.
 */
package app.device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import app.core.UserAppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FilesUtil {

    public static String getGameDir() {
        try {
            // Uses the GAME folder under the external files dir when storage is mounted, otherwise
            // a GAME folder under the internal files dir. Any exception, such as a null external
            // files dir, makes the method return an empty string.
            File gameDir = isExternalStorageMounted() ? new File(UserAppHelper.getApplication().getExternalFilesDir("GAME").getPath()) : new File(UserAppHelper.getApplication().getFilesDir().getPath() + "/GAME");

            // mkdir creates only the last directory level, and its result is not checked, so the
            // returned path may not exist.
            if (!gameDir.exists()) {
                gameDir.mkdir();
            }

            return gameDir.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Readability is tested by opening a FileInputStream, so the result reflects permissions and
     * existence at the moment of the call. A null or empty path gives false, and errors while
     * closing are ignored.
     */
    private static boolean isFileReadable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            FileInputStream fi = null;
            try {
                File file = new File(path);
                fi = new FileInputStream(file);
                return true;
            } catch (Exception e) {
                Log.d("COM-FilesUtil", "isFileReadable: cannot open file, path=" + path + ", error=" + e.getMessage());
                return false;
            } finally {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Copies the Uri's bytes into the external cache dir and returns the copy's absolute path. It
     * returns an empty string when there is no cache dir or when any query, open or write step
     * throws.
     */
    private static String copyUriToCache(Context context, Uri uri) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return "";
        } else {
            InputStream is = null;
            FileOutputStream fos = null;
            Cursor cursor = null;
            try {
                ContentResolver cr = context.getContentResolver();
                // Only the display name column is requested; the name is reduced to its last path
                // segment by toFileName.
                cursor = cr.query(uri, new String[]{"_display_name"}, null, null, null);
                String fileName = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int colIndex = cursor.getColumnIndex("_display_name");
                    if (colIndex != -1) {
                        fileName = toFileName(cursor.getString(colIndex));
                    }
                }

                // When there is no usable display name, a name is generated from the current time,
                // a number between 1000 and 2000 and a MIME-derived extension; for example, a PDF
                // could become file_<millis>_1427.pdf.
                if (TextUtils.isEmpty(fileName)) {
                    String mimeType = cr.getType(uri);
                    String extension = "";
                    if (!TextUtils.isEmpty(mimeType)) {
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        String ext = mimeTypeMap.getExtensionFromMimeType(mimeType);
                        if (!TextUtils.isEmpty(ext)) {
                            extension = "." + ext;
                        }
                    }

                    fileName = "file_" + System.currentTimeMillis() + "_" + Math.round((Math.random() + 1.0D) * 1000.0D) + extension;
                }

                is = cr.openInputStream(uri);
                // FileOutputStream truncates any existing cache file with the same name, so a
                // repeated copy overwrites the earlier one.
                File outFile = new File(cacheDir, fileName);
                fos = new FileOutputStream(outFile);
                // The copy streams through an 8 KB buffer, so the whole file is never held in
                // memory.
                byte[] buffer = new byte[8192];

                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                fos.flush();
                return outFile.getAbsolutePath();
            } catch (Exception e) {
                Log.d("COM-FilesUtil", "copyUriToCachePreQ: Failed to copy URI to cache " + e.getMessage());
                return "";
            } finally {
                // Each resource is closed in its own try block, so a failure closing one still
                // lets the others close.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }

                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }

            }
        }
    }

    /**
     * Keeps only the last path segment, so a display name such as "dir/a.txt" becomes "a.txt" and
     * the file is created directly in the cache dir. A null name stays null.
     */
    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        // "." and ".." are not usable file names; the empty string returned here makes
        // copyUriToCache generate a name instead.
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    /**
     * Reads the _data column of the first row. It returns null when the cursor is null or empty,
     * when the column is missing (getColumnIndexOrThrow throws), or when the query throws,
     * including on SecurityException. Callers pass the result to isFileReadable, which treats null
     * as unreadable and leads to a cache copy.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        DebugLog.logDebug("COM-FilesUtil", "getDataColumn");
        String column = "_data";
        String[] projection = new String[]{column};
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) return null;
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } catch (SecurityException e) {
            Log.d("COM-FilesUtil", "getDataColumn: SecurityException, fallback to cache copy. " + e.getMessage());
            return null;
        } catch (Throwable e) {
            Log.d("COM-FilesUtil", "getDataColumn: getDataColumn error, fallback. " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }


    /**
     * Recognizes one photos provider by its authority; for such Uris the last path segment is
     * returned directly.
     */
    private static boolean isGooglePhotosUri(Uri uri) {
        DebugLog.logDebug("COM-FilesUtil", "isGooglePhotosUri");
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Block count and block size are multiplied as longs, and the product is converted to MB
     * through float with truncation. For example, 1000 blocks of 4096 bytes give 4,096,000 bytes,
     * about 3.9 MB, and the method returns 3.
     */
    public static int getAvailableSpaceMb(String path) {
        StatFs stat = new StatFs(path);
        long availableBlocks = (long) stat.getAvailableBlocks();
        long blockSize = (long) stat.getBlockSize();
        return (int) ((float) (availableBlocks * blockSize) / 1024.0F / 1024.0F);
    }

    /**
     * Measures the external files dir when storage is mounted, otherwise the data partition; the
     * external dir's path is read directly, so getExternalFilesDir must return non-null here.
     */
    public static int getStorageAvailableMb() {
        if (isExternalStorageMounted()) {
            File path = UserAppHelper.getApplication().getExternalFilesDir(null);
            return getAvailableSpaceMb(path.getPath());
        } else {
            return getAvailableSpaceMb(Environment.getDataDirectory().getPath());
        }
    }

    /**
     * Called only below API 19. A null or file scheme returns the Uri path, a content scheme
     * returns the first row's _data column when present, and any other scheme returns null.
     */
    private static String getPathFromUriLegacy(Context context, Uri uri) {
        DebugLog.logDebug("COM-FilesUtil", "getRealFilePath");
        String filePath = null;
        if (uri == null) {
            return null;
        } else {
            String scheme = uri.getScheme();
            if (scheme == null) {
                filePath = uri.getPath();
            } else if ("file".equals(scheme)) {
                filePath = uri.getPath();
            } else if ("content".equals(scheme)) {
                String[] proj = new String[]{"_data"};
                Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_data");
                        if (columnIndex > -1) {
                            filePath = cursor.getString(columnIndex);
                        }
                    }

                    cursor.close();
                }
            }

            return filePath;
        }
    }

    /**
     * Resolver for API 29 and above. A file Uri maps to its path, and a content Uri is copied into
     * the external cache dir. It returns an empty string when there is no cache dir, when the
     * query yields no row, when the copy throws, or when the scheme is neither file nor content.
     */
    @RequiresApi(
            api = 29
    )
    private static String getPathFromUriApi29(Context context, Uri uri) {
        DebugLog.logDebug("COM-FilesUtil", "uriToFileApiQ");
        File file = null;
        if (uri.getScheme().equals("file")) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals("content")) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                return "";
            }

            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = toFileName(cursor.getString(cursor.getColumnIndex("_display_name")));
                InputStream is = null;

                try {
                    is = contentResolver.openInputStream(uri);
                    FileOutputStream os = null;
                    try {
                        // The copy's name is a number between 1000 and 2000 followed by the
                        // display name; for example, photo.jpg could become 1384photo.jpg.
                        file = new File(cacheDir.getAbsolutePath(), Math.round((Math.random() + 1.0D) * 1000.0D) + displayName);
                        os = new FileOutputStream(file);
                        // android.os.FileUtils.copy exists only from API 29, which matches the
                        // level this method requires.
                        FileUtils.copy(is, os);
                    } catch (IOException e) {
                        // a failed copy leaves no usable file
                        file = null;
                        if (os != null) {
                            os.close();
                        }
                        throw e;
                    }
                    os.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            // The cursor is closed whether or not the copy succeeded.
            if (cursor != null) {
                cursor.close();
            }
        }

        return file != null ? file.getAbsolutePath() : "";
    }

    /**
     * Each of these three checks compares the Uri authority with one system documents provider and
     * decides which branch of getFileAbsolutePath handles the Uri.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        DebugLog.logDebug("COM-FilesUtil", "isExternalStorageDocument");
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        DebugLog.logDebug("COM-FilesUtil", "isMediaDocument");
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        DebugLog.logDebug("COM-FilesUtil", "isDownloadsDocument");
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Returns null when the context or Uri is null, and also when no branch below matches, for
     * example a non-document Uri whose scheme is neither content nor file on API 19-28.
     */
    public static String getFileAbsolutePath(Context context, Uri fileUri) {
        DebugLog.logDebug("COM-FilesUtil", "getFileAbsolutePath");
        if (context != null && fileUri != null) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion < 19) {
                return getPathFromUriLegacy(context, fileUri);
            }

            // Document Uris on API 19-28 are dispatched by provider. A non-primary external
            // volume, or a document authority not listed here, falls through to the generic
            // content handling further down.
            if (currentapiVersion >= 19 && currentapiVersion < 29 && DocumentsContract.isDocumentUri(context, fileUri)) {
                Uri contentUri = null;
                if (isExternalStorageDocument(fileUri)) {
                    String documentId = DocumentsContract.getDocumentId(fileUri);
                    // External storage document ids have the form volume:relativePath; for
                    // example, primary:Download/a.txt resolves to <external
                    // storage>/Download/a.txt.
                    String[] split = documentId.split(":");
                    String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else {
                    Uri downloadsUri;
                    String type;
                    String[] split;
                    if (isDownloadsDocument(fileUri)) {
                        String documentId = DocumentsContract.getDocumentId(fileUri);
                        try {
                            // A numeric downloads document id is appended as a row id to the
                            // public downloads Uri; for example, id 42 becomes its last path
                            // segment.
                            downloadsUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                        } catch (NumberFormatException e) {
                            // a document id that is not a row id has no public_downloads path
                            return copyUriToCache(context, fileUri);
                        }
                        // The _data path is used only if it can actually be opened; otherwise the
                        // content is copied into the cache.
                        String contentPath = getDataColumn(context, downloadsUri, null, null);
                        if (isFileReadable(contentPath)) {
                            return contentPath;
                        } else {
                            return copyUriToCache(context, fileUri);
                        }
                    }

                    if (isMediaDocument(fileUri)) {
                        // Media document ids have the form type:rowId. The type picks the images,
                        // video or audio table, and the row id becomes the _id argument; for
                        // example, image:57 queries the images table with _id=57.
                        split = DocumentsContract.getDocumentId(fileUri).split(":");
                        type = split[0];
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }

                        String[] selectionArgs = new String[]{split[1]};
                        String contentPath = getDataColumn(context, contentUri, "_id=?", selectionArgs);
                        if (isFileReadable(contentPath)) {
                            return contentPath;
                        }

                        return copyUriToCache(context, fileUri);
                    }
                }
            }

            // Every Uri on API 29 and above returns here, so the branches below run only on API
            // 19-28.
            if (currentapiVersion >= 29) {
                return getPathFromUriApi29(context, fileUri);
            }

            if ("content".equalsIgnoreCase(fileUri.getScheme())) {
                if (isGooglePhotosUri(fileUri)) {
                    // For the photos provider, the last path segment is returned as is, with no
                    // readability check and no copy.
                    return fileUri.getLastPathSegment();
                }

                // Uses the same rule as the document cases: the _data path if it is readable,
                // otherwise a cache copy.
                String contentPath = getDataColumn(context, fileUri, null, null);
                if (isFileReadable(contentPath)) {
                    return contentPath;
                }

                return copyUriToCache(context, fileUri) ;
            }

            // A file Uri already carries the filesystem path.
            if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                return fileUri.getPath();
            }
        }

        return null;
    }

    /**
     * From API 24 (N) a FileProvider content Uri is built using this app's authority; earlier
     * versions get a plain file Uri. Any exception, such as a file outside the provider's
     * configured paths, produces null.
     */
    public static Uri getUriForFile(Context context, File file) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The authority is the value from UserAppHelper.getAppSignature followed by
     * ".ComFileProvider". If that call throws, the error is logged and an empty string is
     * returned.
     */
    public static String getFileProviderAuthority(Context context){
        String fileProviderName = "";
        try{
            fileProviderName = UserAppHelper.getAppSignature(context)+".ComFileProvider";
        } catch (Exception ex){
            DebugLog.logError("COM-FilesUtil","getCommonFileProviderName异常");
        }

        return fileProviderName;
    }

    /**
     * Both the read-write and the read-only mounted states count as mounted.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return "mounted".equals(state) || "mounted_ro".equals(state);
    }
}

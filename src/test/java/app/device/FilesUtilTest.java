/*
 * Checks how FilesUtil turns file, content and document URIs into absolute paths, plus its game
 * directory and free-space helpers. File URIs map straight to their path; content URIs are copied
 * into the external cache dir from the resolver's input stream; document URIs on builds before
 * Android 10 are resolved through the media store row named by the document id, or copied when no
 * row matches. Cursors and streams are faked with shadows registered before each call.
 */
package app.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FilesUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gameDirAndStorage() {
        // getGameDir returns a path ending in GAME that already exists as a directory, so callers
        // can write into it at once.
        File dir = new File(FilesUtil.getGameDir());
        assertEquals("GAME", dir.getName());
        assertTrue(dir.isDirectory());
        // Only a lower bound is asserted because free space depends on the machine running the
        // test.
        assertTrue(FilesUtil.getStorageAvailableMb() >= 0);
    }

    @Test
    public void absolutePathOfFileAndContentUris() throws Exception {
        File file = new File(app.getFilesDir(), "save.dat");
        assertEquals(file.getAbsolutePath(), FilesUtil.getFileAbsolutePath(app, Uri.fromFile(file)));
        // A null URI yields null rather than an exception.
        assertNull(FilesUtil.getFileAbsolutePath(app, null));

        Uri picked = Uri.parse("content://media.test/images/5");
        // The cursor answers every column with "../pic.png", a name holding a parent-directory
        // step; the asserts below show the copy still lands directly in the external cache dir
        // with a name ending in pic.png.
        shadowOf(app.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int index) {
                return "../pic.png";
            }

            @Override
            public void close() {
            }
        });
        // The registered stream supplies the copy's bytes; reading them back proves the content
        // was copied and not only the name.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("img".getBytes()));
        File copy = new File(FilesUtil.getFileAbsolutePath(app, picked));
        assertEquals(app.getExternalCacheDir(), copy.getParentFile());
        assertTrue(copy.getName().endsWith("pic.png"));
        assertEquals("img", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void documentUrisBeforeAndroid10() throws Exception {
        // Forcing SDK_INT to 28 selects the path-resolution branch for builds before Android 10.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Both authorities are registered as document providers so the URIs built below count as
        // document URIs.
        for (String authority : new String[]{"com.android.providers.downloads.documents", "com.android.providers.media.documents"}) {
            ResolveInfo provider = new ResolveInfo();
            provider.providerInfo = new ProviderInfo();
            provider.providerInfo.authority = authority;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        }
        // a picked image: the media store is asked for the row with the document's id
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "pic.png");
        // Inserting a row lets the shadow media store assign an id and a _data path; the file is
        // then written at that path so the resolved path names a real file.
        Uri inserted = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Cursor cursor = app.getContentResolver().query(inserted, new String[]{"_data"}, null, null, null);
        cursor.moveToFirst();
        File image = new File(cursor.getString(0));
        cursor.close();
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), "img".getBytes());
        // The document id joins a type with the inserted row's id; the expected result is that
        // row's _data path.
        assertEquals(image.getPath(), FilesUtil.getFileAbsolutePath(app, DocumentsContract.buildDocumentUri(
                "com.android.providers.media.documents", "image:" + inserted.getLastPathSegment())));

        // a download whose document id is no row id is copied to the cache
        Uri download = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:12");
        // "msf:12" matches no media row, so the content is copied into the external cache dir from
        // this stream.
        shadowOf(app.getContentResolver()).registerInputStream(download, new ByteArrayInputStream("dl".getBytes()));
        File copy = new File(FilesUtil.getFileAbsolutePath(app, download));
        assertEquals(app.getExternalCacheDir(), copy.getParentFile());
        assertEquals("dl", new String(Files.readAllBytes(copy.toPath())));
    }
}

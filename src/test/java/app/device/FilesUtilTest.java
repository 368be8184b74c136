package app.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;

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
        File dir = new File(FilesUtil.getGameDir());
        assertEquals("GAME", dir.getName());
        assertTrue(dir.isDirectory());
        assertTrue(FilesUtil.getStorageAvailableMb() >= 0);
    }

    @Test
    public void absolutePathOfFileAndContentUris() throws Exception {
        File file = new File(app.getFilesDir(), "save.dat");
        assertEquals(file.getAbsolutePath(), FilesUtil.getFileAbsolutePath(app, Uri.fromFile(file)));
        assertNull(FilesUtil.getFileAbsolutePath(app, null));

        Uri picked = Uri.parse("content://media.test/images/5");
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
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("img".getBytes()));
        File copy = new File(FilesUtil.getFileAbsolutePath(app, picked));
        assertEquals(app.getExternalCacheDir(), copy.getParentFile());
        assertTrue(copy.getName().endsWith("pic.png"));
        assertEquals("img", new String(Files.readAllBytes(copy.toPath())));
    }
}

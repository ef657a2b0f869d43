/*
 * Checks that FileExporter.copyFileToUri copies every byte of a cache file to a file Uri. The
 * check writes a known 3000-byte pattern, copies it, and compares the bytes read back from the
 * target.
 */
package com.jaltavel.v1.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileExporterTest {

    @Test
    public void copyFileToUriWritesTheWholeFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getCacheDir(), "note.txt");
        // 3000 bytes is not a power of two, so a copy that drops a final partial chunk fails the
        // comparison.
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            // The byte cast wraps: index 200 stores -56.
            data[i] = (byte) i;
        }
        Files.write(source.toPath(), data);
        File target = new File(context.getFilesDir(), "copy.txt");

        // A file Uri, so the copy goes to a plain file in app storage.
        assertTrue(FileExporter.copyFileToUri(context, source.getPath(), Uri.fromFile(target)));
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }
}

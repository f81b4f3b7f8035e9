/*
 * Uploads a picture and a video through FileUploader to the local API server, waits on the
 * callback, and fetches the returned addresses to compare them with the source files. upload waits
 * for completion or failure, then checks that the last progress report covered the whole length.
 */
package com.zensatra.kwallpaper.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensatra.kwallpaper.Await;
import com.zensatra.kwallpaper.callback.TaskCallback;
import com.zensatra.kwallpaper.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    /** Uploads the file; gives {url, thumUrl} and checks progress reached the whole length. */
    private String[] upload(String type, File file) {
        AtomicLong sent = new AtomicLong();
        // Starting at -1 makes the final check fail unless at least one progress report arrived.
        AtomicLong total = new AtomicLong(-1);
        AtomicReference<String[]> done = new AtomicReference<>();
        FileUploader.uploadFile(RuntimeEnvironment.getApplication(), type, file, new TaskCallback() {
            public void onFailure() {
                // A failure also ends the wait, and its marker text breaks the url checks that
                // follow.
                done.set(new String[]{"upload failed", ""});
            }

            public void onProgress(long progress, long count) {
                sent.set(progress);
                total.set(count);
            }

            public void onComplete(String url, String thumb) {
                done.set(new String[]{url, thumb});
            }
        });
        Await.until(() -> done.get() != null);
        assertEquals(total.get(), sent.get());
        return done.get();
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void uploadsAreServedAtTheAddressesReturned() throws Exception {
        // UserPrefs must be set up before the uploader runs.
        UserPrefs.init(RuntimeEnvironment.getApplication());
        ApiServer.ensureStarted();
        // Paths are relative to the working directory, where the stub server keeps its data files.
        File image = new File("stubs/server/data/files/red.png");
        String[] picture = upload("2", image);
        assertTrue(picture[0].startsWith("http://127.0.0.1:8360/files/"));
        // For type "2", the picture upload, the thumbnail address equals the file address.
        assertEquals(picture[0], picture[1]);
        assertArrayEquals(Files.readAllBytes(image.toPath()), fetch(picture[0]));

        File video = new File("stubs/server/data/files/sample.mp4");
        // For type "0", the video upload, a separate, non-empty thumbnail comes back.
        String[] clip = upload("0", video);
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(clip[0]));
        assertTrue(fetch(clip[1]).length > 0);
    }
}

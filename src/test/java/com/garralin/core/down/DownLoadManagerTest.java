/*
 * Checks DownLoadManager's resumable download against HTTP servers. A plain download to a named
 * file fetches the reference bytes. resume() then seeds a partial file named from the URL's hash
 * and asks the manager to continue it, reporting through a listener. The resume cases cover three
 * server answers: 206 with the remainder, 416 for a file that is already complete, and 200 with
 * the whole body when Range is ignored. Each case must end with bytes equal to the reference. A
 * second test checks that a bare Set-Cookie header does not fail a plain download, and initContext
 * runs before every download.
 */
package com.garralin.core.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.zalterix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownLoadManagerTest {

    private static final String APK = "http://app.example:8188/download/update-1.3.0.apk";
    private static final String PAGE = "http://privacy.example:8188/company/Privacy_policy.html"; // served whole, Range or not

    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    /** Resumes from a partial file: returns "finished" or the error, and the file's bytes afterwards. */
    private String resume(String url, byte[] partial, File[] file) throws Exception {
        // The name must be the one the manager derives from the URL (the URL's String.hashCode()
        // followed by ".gw"), or the seeded partial data would not be found.
        file[0] = new File(dir, url.hashCode() + ".gw");
        if (partial != null) Files.write(file[0].toPath(), partial);
        // The result is read straight after downloadFile returns, so the test relies on the
        // listener having run by then; the one-element array lets the anonymous class write it.
        final String[] out = {null};
        DownLoadManager.getInstance().downloadFile(url, dir.getPath(), new DownLoadListener() {
            public void onProgress(double total, long current, int percent) {
            }

            public void onFinished(String absolutePath) {
                // "finished true" means the reported path is the seeded file's own path.
                out[0] = "finished " + absolutePath.equals(file[0].getAbsolutePath());
            }

            public void onError(Throwable e) {
                out[0] = "error " + e;
            }
        });
        return out[0];
    }

    private byte[] plain(String url, String name) throws Exception {
        // The overload taking a file name returns a success flag instead of calling a listener.
        assertTrue(DownLoadManager.getInstance().downloadFile(url, dir.getPath(), name));
        return Files.readAllBytes(new File(dir, name).toPath());
    }

    @Test
    public void resumesAPartialFileFinishesACompleteOneAndRestartsWhenRangeIsIgnored() throws Exception {
        StubServer.start();
        DownLoadManager.initContext(RuntimeEnvironment.getApplication());
        File[] file = new File[1];

        byte[] apk = plain(APK, "update.apk");
        assertEquals("finished true", resume(APK, Arrays.copyOf(apk, 10), file)); // 206 with the rest
        assertArrayEquals(apk, Files.readAllBytes(file[0].toPath()));
        // With no partial data, the file completed by the previous call is left in place, so the
        // request starts past its full length.
        assertEquals("finished true", resume(APK, null, file)); // already complete: the server answers 416
        assertArrayEquals(apk, Files.readAllBytes(file[0].toPath()));

        byte[] page = plain(PAGE, "page.html");
        assertEquals("finished true", resume(PAGE, Arrays.copyOf(page, 10), file)); // 200 with the whole page
        assertArrayEquals(page, Files.readAllBytes(file[0].toPath()));
    }

    @Test
    public void aSessionCookieWithoutAttributesDoesNotFailTheRequest() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=0123456789");
            // Length -1 sends headers with no body, so the download yields an empty file; the test
            // only needs plain's assertTrue to hold.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        DownLoadManager.initContext(RuntimeEnvironment.getApplication());
        try {
            plain("http://127.0.0.1:" + server.getAddress().getPort() + "/file", "file");
        } finally {
            server.stop(0);
        }
    }
}

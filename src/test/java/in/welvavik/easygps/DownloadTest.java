/*
 * Checks DownloadFileService against a loopback HTTP server that serves a 5000-byte file and a
 * response cut off midway. Each test starts a download, then polls the service's progress dialog,
 * the latest toast and the saved file under the activity's external files dir. The release latch
 * is the shared state: until it is counted down, the server stalls the file after 2000 bytes, so a
 * test can watch or cancel a half-done download.
 */
package in.welvavik.easygps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import in.welvavik.easygps.services.DownloadFileService;

/** DownloadFileService fetches a URL into external files/folder, showing its progress. */
public class DownloadTest extends AppTestBase {

    static final byte[] PDF = new byte[5000];
    /**
     * Counted down by a test or by the teardown, which frees a handler still waiting on it.
     */
    final CountDownLatch release = new CountDownLatch(1);
    HttpServer files;
    Activity activity;
    File saved;
    /**
     * Written on a server thread and read by the test thread, hence volatile.
     */
    volatile boolean sentAll;

    @Before
    public void serveFiles() throws IOException {
        for (int i = 0; i < PDF.length; i++) PDF[i] = (byte) i;
        // Port 0 asks for any free port; download() reads the real one back from getAddress().
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Without its own pool the server runs handlers on one thread, so a handler waiting on
        // release would stall every other request.
        files.setExecutor(Executors.newCachedThreadPool());
        files.createContext("/docs/report.pdf", ex -> { // 2000 bytes; once released, 100 more each 50 ms
            // A fixed length tells the client the total, which the size and percent labels divide
            // by.
            ex.sendResponseHeaders(200, PDF.length);
            OutputStream out = ex.getResponseBody();
            out.write(PDF, 0, 2000);
            out.flush();
            try {
                release.await();
                // The remaining 3000 bytes go as 30 chunks of 100, 50 ms apart, about 1.5 s in
                // all.
                for (int at = 2000; at < PDF.length; at += 100) {
                    Thread.sleep(50);
                    out.write(PDF, at, 100);
                    out.flush();
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            sentAll = true;
            ex.close();
        });
        files.createContext("/cut/report.pdf", ex -> { // chunked, broken off after 3000 bytes
            // Length 0 selects chunked encoding, so the client has no total and sees only a stream
            // that ends without its last chunk.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(PDF, 0, 3000);
            ex.getResponseBody().flush();
            throw new IOException("connection cut");
        });
        files.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        saved = new File(activity.getExternalFilesDir(null), "docs/report.pdf");
    }

    @After
    public void stopFiles() {
        release.countDown();
        files.stop(0);
    }

    @Test
    public void downloadsIntoTheFolderShowingSizeAndPercentThenOffersOpen() throws IOException {
        release.countDown();
        Dialog dialog = download("/docs/report.pdf");
        assertEquals("report.pdf", text(dialog, R.id.tv_downloadMsg));
        waitFor(() -> dialog.findViewById(R.id.btn_open).getVisibility() == View.VISIBLE);
        // 5000 / 1024 = 4.8828, shown as 4.88 KB.
        assertEquals("4.88 KB / 4.88 KB", text(dialog, R.id.tv_downloadSize));
        assertEquals("100 %", text(dialog, R.id.tv_downloadPro));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("Downloaded : report.pdf", ShadowToast.getTextOfLatestToast().toString());
        assertArrayEquals(PDF, Files.readAllBytes(saved.toPath()));

        dialog.findViewById(R.id.btn_open).performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith("/docs/report.pdf"));
    }

    @Test
    public void missingOrBrokenDownloadsFailAndLeaveNoFile() {
        // No context matches this path, so the server answers 404.
        Dialog dialog = download("/docs/nothing.pdf"); // 404
        waitFor(() -> !dialog.isShowing());
        assertEquals("Couldn't download file", ShadowToast.getTextOfLatestToast().toString());
        assertFalse(saved.exists());

        Dialog cut = download("/cut/report.pdf");
        waitFor(() -> !cut.isShowing());
        assertEquals("Couldn't download file", ShadowToast.getTextOfLatestToast().toString());
        assertFalse(saved.exists());
    }

    @Test
    public void cancelEndsTheDownloadAndLeavesNoFile() {
        Dialog dialog = download("/docs/report.pdf");
        // 2000 of 5000 bytes is 40 %, the point where the server pauses.
        waitFor(() -> text(dialog, R.id.tv_downloadPro).equals("40 %"));
        // 2000 / 1024 = 1.953, shown as 1.95 KB.
        assertEquals("1.95 KB / 4.88 KB", text(dialog, R.id.tv_downloadSize));
        // The partial file already sits in place mid-download, so cancelling has to delete it.
        assertTrue(saved.exists());
        dialog.findViewById(R.id.btn_cancel).performClick();
        release.countDown();
        waitFor(() -> !dialog.isShowing());
        assertFalse(sentAll); // stopped at the next chunk, not after the whole file
        assertEquals("Downloading Cancelled", ShadowToast.getTextOfLatestToast().toString());
        assertFalse(saved.exists());
    }

    private Dialog download(String path) {
        // The constructor itself starts the download and shows the dialog that getLatestDialog
        // then returns.
        new DownloadFileService(activity, "http://127.0.0.1:" + files.getAddress().getPort() + path, "docs");
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

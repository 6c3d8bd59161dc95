package com.belsavex.weifeng.activity;

import static com.belsavex.weifeng.activity.ToolsLink.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private static final int SIZE = 300_000;
    private static final HttpServer SERVER = serve();
    private static volatile boolean slow;

    /** A local server for the manuals, with ranges; while {@code slow} it sends 2 KB every 10 ms. */
    private static HttpServer serve() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/downloads/", exchange -> {
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
                exchange.getResponseHeaders().add("Content-Type", "application/pdf");
                if (range != null) exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
                exchange.sendResponseHeaders(range == null ? 200 : 206, SIZE - from);
                try (OutputStream out = exchange.getResponseBody()) {
                    for (int i = from; i < SIZE; i += 2048) {
                        byte[] chunk = new byte[Math.min(2048, SIZE - i)];
                        for (int k = 0; k < chunk.length; k++) chunk[k] = (byte) (i + k);
                        out.write(chunk);
                        if (slow) Thread.sleep(10);
                    }
                } catch (IOException | InterruptedException e) {
                    exchange.close();
                }
            });
            server.start();
            System.setProperty("weifeng.download.host", "http://127.0.0.1:" + server.getAddress().getPort());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterClass
    public static void stopServer() {
        SERVER.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Phone.setUp();
    }

    @Test
    public void manualDownloadsFromTheServerWithProgress() throws Exception {
        slow = false;
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.wi710_download_or_enter_tv);
        button.performClick();
        assertTrue(await(() -> activity.getString(R.string.open).equals(button.getText().toString())));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.wi710_download_progress)).getProgress());
        assertEquals(SIZE, new File(DownloadActivity.wi710BookPath).length());
    }

    @Test
    public void cancelStopsTheDownloadAndResumeFinishesIt() throws Exception {
        slow = true;
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.wi310_download_or_enter_tv);
        button.performClick();
        assertTrue(await(() -> activity.getString(R.string.cancel).equals(button.getText().toString())));
        button.performClick();
        assertTrue(await(() -> activity.getString(R.string.resume_download).equals(button.getText().toString())));
        File file = new File(DownloadActivity.wi310BookPath);
        long stoppedAt = file.length();
        ToolsLink.settle(500);
        assertEquals(stoppedAt, file.length());
        slow = false;
        button.performClick();
        assertTrue(await(() -> activity.getString(R.string.open).equals(button.getText().toString())));
        assertEquals(SIZE, file.length());
    }
}

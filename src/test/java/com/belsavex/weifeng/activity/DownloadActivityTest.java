/*
 * Tests the manual download screen against an HTTP server running in this JVM. The server starts
 * once, when the static SERVER field is initialised, and serve() publishes its loopback port
 * through the weifeng.download.host property. answer() serves each connection on its own thread:
 * it sends the full 300000-byte body, or for a Range request only the tail from the requested
 * offset. While the volatile slow flag is set the body is throttled, so a test can cancel partway
 * through. setUp registers file-system stats for the Download folder.
 */
package com.belsavex.weifeng.activity;

import static com.belsavex.weifeng.activity.ToolsLink.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsavex.weifeng.Phone;
import com.belsavex.weifeng.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private static final int SIZE = 300_000;
    /**
     * Static initialisation starts the server and sets the host property before any test builds an
     * activity. stopServer closes it after the class.
     */
    private static final ServerSocket SERVER = serve();
    /**
     * Written by the test thread and read by the per-connection threads, so it is volatile.
     */
    private static volatile boolean slow;

    /** A local HTTP server for the manuals, with ranges; while {@code slow} it sends 2 KB every 10 ms. */
    private static ServerSocket serve() {
        try {
            // Port 0 lets the OS choose a free port. The socket accepts only loopback connections
            // and queues up to 50.
            ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        // One thread per connection, so a throttled response does not hold up the
                        // next accept.
                        new Thread(() -> answer(socket)).start();
                    } catch (IOException e) {
                        // accept throws once stopServer has closed the socket, which ends the
                        // loop.
                        return;
                    }
                }
            });
            // Daemon, so a still-blocked accept does not keep the JVM alive.
            accept.setDaemon(true);
            accept.start();
            System.setProperty("weifeng.download.host", "http://127.0.0.1:" + server.getLocalPort());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            // A HEAD request gets the same headers but no body, because the body loop also stops
            // when head is true.
            boolean head = in.readLine().startsWith("HEAD");
            int from = -1;
            // Headers are read up to the blank line. Only the start of a range is used, for
            // example "Range: bytes=1000-" gives from = 1000.
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                if (line.toLowerCase().startsWith("range: bytes=")) from = Integer.parseInt(line.replaceAll("(?i)range: bytes=(\\d+)-.*", "$1"));
            }
            OutputStream out = s.getOutputStream();
            int start = Math.max(from, 0);
            // For example, from = 100000 answers 206 with Content-Length 200000 and Content-Range
            // bytes 100000-299999/300000. With no range the answer is 200 and the length is
            // 300000.
            out.write(((from < 0 ? "HTTP/1.1 200 OK" : "HTTP/1.1 206 Partial Content") + "\r\nContent-Type: application/pdf\r\n"
                    + "Accept-Ranges: bytes\r\nContent-Length: " + (SIZE - start) + "\r\n"
                    + (from < 0 ? "" : "Content-Range: bytes " + start + "-" + (SIZE - 1) + "/" + SIZE + "\r\n")
                    + "Connection: close\r\n\r\n").getBytes());
            for (int i = start; !head && i < SIZE; i += 2048) {
                byte[] chunk = new byte[Math.min(2048, SIZE - i)];
                // Each byte is the low 8 bits of its absolute offset, so a resumed file has the
                // same content as a file fetched in one go.
                for (int k = 0; k < chunk.length; k++) chunk[k] = (byte) (i + k);
                out.write(chunk);
                // Throttled, the full file takes 147 chunks (300000 / 2048, rounded up), which is
                // about 1.5 s of sleep. That is long enough for the cancel test to press between
                // chunks.
                if (slow) Thread.sleep(10);
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    @AfterClass
    public static void stopServer() throws IOException {
        SERVER.close();
    }

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        // Arguments are path, total blocks, free blocks and available blocks, so the screen's
        // free-space query sees stats for this folder.
        ShadowStatFs.registerStats(download, 1 << 20, 1 << 19, 1 << 19);
    }

    @Test
    public void manualDownloadsFromTheServerWithProgress() throws Exception {
        slow = false;
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.wi710_download_or_enter_tv);
        button.performClick();
        // The open label appears only once the download is complete, with the bar at 100 and the
        // file exactly SIZE bytes long.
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
        // The label reads cancel only while the transfer is running. The slow server keeps it
        // running long enough to click.
        assertTrue(await(() -> activity.getString(R.string.cancel).equals(button.getText().toString())));
        button.performClick();
        assertTrue(await(() -> activity.getString(R.string.resume_download).equals(button.getText().toString())));
        File file = new File(DownloadActivity.wi310BookPath);
        long stoppedAt = file.length();
        // The file length stays the same for 500 ms after cancel, which shows writing has stopped.
        ToolsLink.settle(500);
        assertEquals(stoppedAt, file.length());
        slow = false;
        button.performClick();
        assertTrue(await(() -> activity.getString(R.string.open).equals(button.getText().toString())));
        // Resuming must end at exactly SIZE bytes, so the second request has to continue from the
        // cancelled length without repeating or skipping bytes.
        assertEquals(SIZE, file.length());
    }
}

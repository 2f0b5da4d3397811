/*
 * Runs the local HTTP server on port 9257 for one registered SMB URL and compares what it serves
 * with the same file read straight from the share's folder on disk. Requests are built by get and
 * drained by body, and a held socket keeps the server up across all four requests.
 */
package app.localserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local server streams an SMB file of the test share: whole, a range, past the end, unchanged. */
@RunWith(RobolectricTestRunner.class)
public class SambaServerTest {

    /**
     * Builds an unsent GET for the served clip; a null range or etag leaves that header out, and
     * the request goes out when a response method is first called.
     */
    private static HttpURLConnection get(String range, String etag) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:9257/clip.mp4").openConnection();
        if (range != null) c.setRequestProperty("Range", range);
        if (etag != null) c.setRequestProperty("If-None-Match", etag);
        return c;
    }

    private static byte[] body(HttpURLConnection c) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            // Copies until read returns -1 at end of stream, so the result holds the whole
            // response body.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void servesWholeFileRangesAndUnchangedAnswers() throws Exception {
        byte[] file = Files.readAllBytes(Paths.get("/tmp/androsamba-smb/public/video/clip.mp4"));
        SambaServer.getInstance(9257, RuntimeEnvironment.getApplication(), null)
                .registerUrl("smb://127.0.0.1:4450/public/video/clip.mp4");
        Socket hold = new Socket("localhost", 9257); // an open connection keeps the server from its idle shutdown

        HttpURLConnection whole = get(null, null);
        assertEquals(200, whole.getResponseCode());
        assertArrayEquals(file, body(whole));

        HttpURLConnection part = get("bytes=100-199", null);
        assertEquals(206, part.getResponseCode());
        // Ranges are inclusive: bytes 100-199 are 100 bytes, which copyOfRange takes as 100 up to
        // but not including 200, and the number after the slash is the file length.
        assertEquals("bytes 100-199/" + file.length, part.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(file, 100, 200), body(part));

        // A start equal to the file length is one past the last byte (for a 1000-byte file the
        // last is 999), so the range cannot be met.
        assertEquals(416, get("bytes=" + file.length + "-", null).getResponseCode());
        // Sending back the ETag of the partial answer as If-None-Match gets 304, as the file has
        // not changed.
        assertEquals(304, get(null, part.getHeaderField("ETag")).getResponseCode());
        hold.close();
    }
}

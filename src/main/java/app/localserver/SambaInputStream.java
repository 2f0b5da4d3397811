/*
 * Adapts a jcifs SMB file input stream to a plain InputStream by delegating every read, skip,
 * available and close call to it. It also exposes the SmbFile so that callers can read the file's
 * length, modification time and path.
 */
package app.localserver;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import java.io.IOException;
import java.io.InputStream;

public class SambaInputStream extends InputStream {
    private SmbFileInputStream stream;

    public SmbFile file;
    /**
     * Scratch array that the single-byte read() reuses on every call.
     */
    private byte[] buffer = new byte[1];

    public SambaInputStream(SmbFileInputStream stream, SmbFile file) {
        this.stream = stream;
        this.file = file;
    }

    public int available() throws IOException {
        return this.stream.available();
    }

    public void close() throws IOException {
        this.stream.close();
    }

    public int read() throws IOException {
        if(stream.read(buffer, 0, 1) == -1) {
            return -1;
        }
        // Masks the signed byte so that callers get 0 to 255, which keeps -1 free for end of
        // stream; for example, byte -1 comes back as 255.
        return buffer[0] & 0xFF;
    }

    public long skip(long n) throws IOException {
        return stream.skip(n);
    }

    public int read(byte[] buffer) throws IOException {
        return stream.read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int start, int len) throws IOException {
        return stream.read(buffer, start, len);
    }
}

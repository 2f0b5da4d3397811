/*
 * Buffers a wrapped stream and reports a fixed length, set at construction and cast to int, from
 * available() rather than the bytes actually ready.
 */
package app.localserver;

import java.io.BufferedInputStream;
import java.io.InputStream;

class LimitedInputStream extends BufferedInputStream {
    final long length;

    LimitedInputStream(SambaServer server,InputStream in, long length) {
        super(in);
        this.length = length;
    }

    @Override
    public int available() {
        return (int) this.length;
    }
}

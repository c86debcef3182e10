/*
 * ByteArrayOutputStream that returns its internal buffer and count directly; only the first
 * getCount() bytes of the buffer hold written data.
 */
import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayStream extends ByteArrayOutputStream {
    public ExposedByteArrayStream(int len) {
        super(len);
    }

    public final byte[] getBuffer() {
        return this.buf;
    }

    public final int getCount() {
        return this.count;
    }
}

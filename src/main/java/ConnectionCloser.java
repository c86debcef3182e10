/*
 * Thread that closes the connection, then the output stream, then the input stream, through
 * StreamUtils helpers; the caller sets all three fields before starting it.
 */
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

final class ConnectionCloser extends Thread {
    HttpConnection connection;
    OutputStream outputStream;
    InputStream inputStream;
    
    public final void run() {
      StreamUtils.closeConnection(this.connection);
      StreamUtils.closeOutput(this.outputStream);
      StreamUtils.closeInput(this.inputStream);
    }
}

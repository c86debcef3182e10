import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;

/**
 * One request to the score server: the form fields are posted under the command's name and the
 * answer is read as text. The handlers begin and end the wait around it, report its failure and
 * offer the command once it has attached.
 */
class StreamUtils {
    int status;
    String message;
    String result;
    boolean waiting;
    HttpConnection connection;
    InputStream input;
    OutputStream output;

    static void closeConnection(HttpConnection connection) {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (Exception ignored) {
        }
    }

    static void closeOutput(OutputStream output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (Exception ignored) {
        }
    }

    static void closeInput(InputStream input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (Exception ignored) {
        }
    }

    final void beginWait() {
        this.waiting = true;
    }

    final void endWait() {
        this.waiting = false;
    }

    final void handleError(Exception exc) {
        this.message = exc.toString();
        System.out.println("Score request failed " + exc);
    }

    final void showError(Exception exc) {
        handleError(exc);
    }

    /**
     * The attached request's command; its label is what the request reports.
     */
    final void addCommand(Command command) {
        this.message = command.getLabel();
    }

    /**
     * Returns the answer's text, or null when the request failed. The connection and its streams
     * stay open in the fields for the caller to close.
     */
    final String request(String url, NamedCommand command, String fields) {
        ResultHandler handler = new ChainedResultHandler(this, new CommandBinding(this, command));
        handler.onShow();
        try {
            this.connection = (HttpConnection) Connector.open(url);
            this.connection.setRequestMethod(HttpConnection.POST);
            this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            this.output = this.connection.openOutputStream();
            this.output.write(("action=" + command.getPrimary() + fields).getBytes("UTF-8"));
            this.output.flush();
            this.status = this.connection.getResponseCode();
            this.input = this.connection.openInputStream();
            ExposedByteArrayStream body = new ExposedByteArrayStream(256);
            byte[] chunk = new byte[256];
            for (int n; (n = this.input.read(chunk)) != -1;) {
                body.write(chunk, 0, n);
            }
            this.result = new String(body.getBuffer(), 0, body.getCount(), "UTF-8");
            handler.onAttach();
        } catch (Exception exc) {
            handler.onError(exc);
        }
        return this.result;
    }

    /**
     * Closes the connection and both streams on a thread of their own.
     */
    final void close() {
        ConnectionCloser closer = new ConnectionCloser();
        closer.connection = this.connection;
        closer.outputStream = this.output;
        closer.inputStream = this.input;
        closer.start();
    }
}

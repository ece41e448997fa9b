/*
 * A timeout that closes its socket when it fires, which makes blocked reads or writes on that
 * socket fail. It also builds the SocketTimeoutException reported for it. Errors while closing are
 * logged to the shared logger instead of being propagated.
 */
package I3;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import okio.AsyncTimeout;

public final class SocketTimeout extends AsyncTimeout {

    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void timedOut() {
        Socket s = socket;
        try {
            s.close();
        } catch (Exception e) {
            // Any Exception from close is logged at WARNING with the socket's text and then
            // swallowed.
            LogHolder.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + s, e);
        } catch (AssertionError e) {
            // Only AssertionErrors that okio counts as an Android getsockname failure are logged; any other is rethrown.
            if (okio.Okio.isAndroidGetsocknameError(e)) {
                LogHolder.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + s, e);
            } else {
                throw e;
            }
        }
    }

    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException error = new SocketTimeoutException("timeout");
        // A null cause leaves the exception with no cause set.
        if (cause != null) {
            error.initCause(cause);
        }
        return error;
    }
}

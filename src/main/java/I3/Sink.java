/*
 * A destination that takes byteCount bytes from a Buffer; close and flush here declare no checked
 * IOException.
 */
package I3;

import java.io.Closeable;
import java.io.Flushable;
import okio.Buffer;
import okio.Timeout;

public interface Sink extends Closeable, Flushable {

    @Override
    void close();

    Timeout timeout();

    @Override
    void flush();

    void write(Buffer source, long byteCount);
}

/*
 * A producer that reads into a Buffer for a requested byteCount and exposes a Timeout.
 */
package I3;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();
}

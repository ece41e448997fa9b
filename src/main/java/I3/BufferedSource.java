/*
 * A Source and ReadableByteChannel with request, Options-based select, an InputStream view, buffer
 * access and readAll into a sink.
 */
package I3;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import okio.Buffer;

public interface BufferedSource extends Source, ReadableByteChannel {

    boolean request(long byteCount);

    Buffer buffer();

    InputStream inputStream();

    int select(Options options);

    long readAll(BufferedSink sink);
}

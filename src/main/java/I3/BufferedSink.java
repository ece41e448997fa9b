/*
 * A Sink that is also a WritableByteChannel, adding chainable writes of strings, numbers and byte
 * ranges, plus access to its Buffer.
 */
package I3;

import java.nio.channels.WritableByteChannel;
import okio.Buffer;
import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {

    BufferedSink writeUtf8(String string);

    BufferedSink writeLong(long value);

    BufferedSink writeInt(int value);

    Buffer buffer();

    BufferedSink write(byte[] array);

    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] array, int offset, int byteCount);

}

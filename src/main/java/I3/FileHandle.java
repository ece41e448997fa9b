/*
 * Wraps a RandomAccessFile that can be shared by several sources created through reposition. The
 * closed flag and openStreamCount are read and changed only under lock, while the file length
 * query and the final file close run inside synchronized(this). Once closed is set, size and
 * reposition throw IllegalStateException.
 */
package I3;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandle implements Closeable {

    public final RandomAccessFile file;

    public boolean closed;

    public int openStreamCount;

    public final ReentrantLock lock = new ReentrantLock();

    public FileHandle(RandomAccessFile file) {
        this.file = file;
    }

    public final long size() throws IOException {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            if (closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            reentrantLock.unlock();
        }
        synchronized (this) {
            return file.length();
        }
    }

    public final FileHandleSource reposition(long position) {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            // The count rises under the same lock as the closed check, so a concurrent close
            // either sees this source or runs first and makes this call throw.
            openStreamCount++;
        } finally {
            reentrantLock.unlock();
        }
        return new FileHandleSource(this, position);
    }

    @Override
    public final void close() {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            // A repeated close returns quietly.
            if (closed) {
                return;
            }
            closed = true;
            // Open sources keep the file alive until the last one is closed.
            if (openStreamCount != 0) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        // Runs outside lock but on the same monitor as size, so a length query and the close never
        // overlap.
        synchronized (this) {
            try {
                file.close();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

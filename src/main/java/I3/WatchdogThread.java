/*
 * Runs the timeout watchdog. Each pass locks AsyncTimeout.lock, asks C1.r_2.j() for an
 * AsyncTimeout, and unlocks before acting on it. A non-null result other than head gets timedOut,
 * and a null result just loops. Getting head itself clears head and ends the thread.
 */
package I3;

import java.util.concurrent.locks.ReentrantLock;

public final class WatchdogThread extends Thread {
    @Override
    public final void run() {
        // An InterruptedException lands back here and restarts polling, so interrupting the thread
        // does not stop it.
        while (true) {
            try {
                while (true) {
                    ReentrantLock reentrantLock = AsyncTimeout.lock;
                    ReentrantLock reentrantLock2 = AsyncTimeout.lock;
                    reentrantLock2.lock();
                    AsyncTimeout asyncTimeout;
                    try {
                        asyncTimeout = C1.r_2.j();
                        // Reaching the head node means the queue is empty; the watchdog exits.
                        if (asyncTimeout == AsyncTimeout.head) {
                            AsyncTimeout.head = null;
                            return;
                        }
                    } finally {
                        reentrantLock2.unlock();
                    }
                    if (asyncTimeout != null) {
                        asyncTimeout.timedOut();
                    }
                }
            } catch (InterruptedException unused) {
            }
        }
    }

    public WatchdogThread(String str) {
        super(str);
    }
}

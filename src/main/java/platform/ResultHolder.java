/*
 * A one-shot gate: open releases every thread waiting in await, and any await after that returns
 * at once.
 */
package platform;

import java.util.concurrent.CountDownLatch;

/** Lets one thread wait, without being interrupted, until another opens it. */
public final class ResultHolder {
    private final CountDownLatch opened = new CountDownLatch(1);

    public void open() {
        opened.countDown();
    }

    public void await() {
        boolean interrupted = false;
        while (true) {
            try {
                opened.await();
                break;
            } catch (InterruptedException e) {
                // The interruption is remembered and the wait goes on; the flag is set again
                // afterwards so callers still see it.
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }
}

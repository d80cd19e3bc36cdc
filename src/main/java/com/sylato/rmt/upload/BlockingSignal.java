/*
 * Lets one thread block until another raises a flag. A signal given before the wait is kept, each
 * wait that returns clears it, and two signals given before a wait count as one.
 */
package com.sylato.rmt.upload;

import androidx.annotation.NonNull;

class BlockingSignal {
    @NonNull
    private final Object lock = new Object();

    private boolean signalled = false;

    public void notifyWaiters() {
        synchronized (lock) {
            try {
                signalled = true;
                lock.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void awaitSignal() throws Exception {
        synchronized (lock) {
            while (!signalled) {
                lock.wait();
            }
            signalled = false;
        }
    }
}

// Host shim for Robolectric (not app code): SystemClock.sleep off the main thread really waits, as on a
// phone, instead of only moving Robolectric's clock; the app's sender loops would otherwise spin. As on a
// phone, an interrupt does not cut it short and is set again afterwards. A loop left running by a test that
// has ended stops there, as it would with its app's process.
package com.belsavex.weifeng.host;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowRealSleep extends ShadowPausedSystemClock {
    /** Moved on when a test ends (Phone.tearDown). */
    public static volatile int generation;
    private static final ThreadLocal<Integer> STARTED = ThreadLocal.withInitial(() -> generation);

    @Implementation
    protected static void sleep(long ms) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        if (STARTED.get() != generation) {
            throw new ThreadDeath();
        }
        long end = System.nanoTime() / 1000000 + ms, left = ms;
        boolean interrupted = false;
        do {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
            left = end - System.nanoTime() / 1000000;
        } while (left > 0);
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}

/*
 * Accumulates active time only between resume and pause, using caller-supplied monotonic
 * timestamps. It reports what is left of a limit and of the limit plus a grace period.
 */
package lpc.audit;

/** Session accounting with monotonic time and pause support. */
public final class SessionClock {
    private final long limit;
    private final long grace;
    private long used;
    private long last;
    private boolean active;

    public SessionClock(long limitMillis, long graceMillis) {
        limit = limitMillis;
        grace = graceMillis;
    }

    public void resume(long now) {
        if (!active) {
            last = now;
            active = true;
        }
    }

    public void pause(long now) {
        advance(now);
        active = false;
    }

    private void advance(long now) {
        if (active) {
            // Backward timestamps add nothing; e.g. with a 5h limit and 60s grace, 5h30s used
            // gives remaining -30s and graceRemaining 30s.
            used += Math.max(0, now - last);
            last = now;
        }
    }

    public long remaining(long now) {
        advance(now);
        return limit - used;
    }

    public long graceRemaining(long now) {
        advance(now);
        return limit + grace - used;
    }

    /**
     * Leaves active unchanged; moving last to now keeps earlier time from being counted again.
     */
    public void reset(long now) {
        used = 0;
        last = now;
    }
}

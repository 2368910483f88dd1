/*
 * Task tied to the object passed to its constructor. a() takes a delay from a.g.B(a.f), records
 * the due uptime in a.c, and, when the conditions hold, removes and reschedules itself.
 */
package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class RenderTask extends t_2 {

    public RenderTask(final e_2 gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public void a() {
        final long renderIn = a.g.B(a.f);
        if (renderIn >= 0) {
            // For example, an uptime of 10000 with renderIn 40 gives a.c = 10040.
            a.c = SystemClock.uptimeMillis() + renderIn;
            if (a.isVisible() && a.b && !a.l) {
                a.a.remove(this);
                a.p = a.a.schedule(this, renderIn, TimeUnit.MILLISECONDS);
            }

            if (!a.h.isEmpty() && a.h() == a.g.n() - 1) {
                a.m.sendEmptyMessageAtTime(a.i(), a.c);
            }
        } else {
            // A negative delay clears a.b and marks a.c with Long.MIN_VALUE.
            a.c = Long.MIN_VALUE;
            a.b = false;
        }

        // Message -1 is sent only when none is pending, so repeated runs don't queue duplicates.
        if (a.isVisible() && !a.m.hasMessages(-1)) {
            a.m.sendEmptyMessageAtTime(-1, 0);
        }
    }
}

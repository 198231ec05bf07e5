// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** While enabled, raises <event>_tick every interval on the main thread. Initialize leaves it disabled. */
public class Timer {
    private BA ba;
    private String tickEvent;
    private long interval;
    private boolean enabled;
    private int run;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.tickEvent = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled)
            return;
        this.enabled = enabled;
        run++;
        if (enabled)
            schedule(run);
    }

    private void schedule(final int thisRun) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                if (thisRun != run)
                    return;
                schedule(thisRun);
                ba.raiseEvent2(Timer.this, false, tickEvent, false);
            }
        }, interval);
    }
}

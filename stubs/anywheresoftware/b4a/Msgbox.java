// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/** Keeps the message box that is showing, so a pausing activity can close it. */
public class Msgbox {
    public static boolean isDismissing;
    public static WeakReference<Dialog> visible;

    public static void dismiss(boolean closedByPause) {
        Dialog d = visible == null ? null : visible.get();
        if (d != null && d.isShowing()) {
            isDismissing = closedByPause;
            d.dismiss();
        }
        visible = null;
    }
}

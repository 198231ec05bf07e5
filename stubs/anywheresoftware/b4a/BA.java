// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

/** One module's link to Android: its subs by name, its events, and its paused state. */
public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;

    public final Context context;
    public final BALayout vg;
    public final Activity activity;
    public final String className;
    /** The module's process BA; an activity's BA hands its events to it. */
    private final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs = new HashMap<String, Method>();
    public Service service;
    private boolean activityPaused = true;
    private Object sender;
    private final HashMap<String, ResumableSub> waiting = new HashMap<String, ResumableSub>();

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String notUsedPackage, String className) {
        applicationContext = context.getApplicationContext();
        this.context = context;
        this.vg = vg;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.className = className;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
    }

    private BA process() {
        return processBA == null ? this : processBA;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof String)
            return Double.parseDouble((String) o);
        throw new NumberFormatException("Not a number: " + o);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Number)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    /** This app never runs inside the designer's shell. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** Each static method "_name" of the module becomes the sub "name". */
    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return process().htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        process().activityPaused = paused;
    }

    /** Nothing in this app reads the exception back: it goes to the log. */
    public void setLastException(Exception e) {
        LogInfo(String.valueOf(e));
    }

    public Object getSender() {
        return process().sender;
    }

    public void waitFor(String event, ResumableSub rsub, Object sender) {
        process().waiting.put(key(event, sender), rsub);
    }

    private static String key(String event, Object sender) {
        return event.toLowerCase(cul) + "@" + System.identityHashCode(sender);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Resumes a sub waiting for this event and sender, else runs the module's sub of that name. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        BA ba = process();
        ResumableSub rsub = ba.waiting.remove(key(event, sender));
        Object previous = ba.sender;
        ba.sender = sender;
        try {
            if (rsub != null) {
                rsub.resume(ba, params);
                return null;
            }
            if (ba.activityPaused && !allowDuringPause) {
                LogInfo("ignoring event: " + event);
                return null;
            }
            Method m = ba.htSubs.get(event.toLowerCase(cul));
            if (m == null) {
                if (throwErrorIfMissingSub)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            return m.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            ba.sender = previous;
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** A hook is a module sub named after it; it returns true when it handled the call. */
    public boolean runHook(String hook, Object target, Object[] args) {
        if (!subExists(hook))
            return false;
        return Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
    }

    /**
     * This only logs; B4A's BA passes the result on to the object that started the activity for a
     * result.
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        LogInfo("activity result " + requestCode + ": " + resultCode);
    }
}

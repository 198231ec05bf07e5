// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.WeakHashMap;

/** A service module's foreground settings. Mode 3 puts the service in the foreground from its start. */
public class ServiceHelper {
    private static final int FOREGROUND_ALWAYS = 3;
    private static WeakHashMap<Service, ServiceHelper> helpers;
    private final Service service;
    public int AutomaticForegroundMode;
    public Notification AutomaticForegroundNotification;

    /** Once a process: a new process knows no service yet. */
    public static void init() {
        helpers = new WeakHashMap<Service, ServiceHelper>();
    }

    public ServiceHelper(Service service) {
        this.service = service;
        helpers.put(service, this);
    }

    /** There is no starter service in this app, so nothing waits for one. */
    public static class StarterHelper {
        private static Runnable waitingForLayout;

        /** An app in the background may only start a service that goes to the foreground. */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean keepAwake, Class<?> baClass) {
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                context.startForegroundService(intent);
            }
        }

        public static boolean startFromServiceCreate(BA processBA, boolean handleStart) {
            return true;
        }

        public static boolean startFromActivity(android.app.Activity activity, BA processBA, Runnable waitForLayout, boolean handleStart) {
            return true;
        }

        /** Goes to the foreground when the service asks for it, then handles the start. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            ServiceHelper h = helpers.get(processBA.service);
            if (h != null && h.AutomaticForegroundMode == FOREGROUND_ALWAYS && h.AutomaticForegroundNotification != null)
                h.service.startForeground(1, h.AutomaticForegroundNotification);
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitingForLayout = r;
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
            BA.handler.removeCallbacks(waitingForLayout);
            waitingForLayout = null;
        }

        /** The starting intent, or the broadcast that a receiver wrapped in it. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), inner != null ? inner : intent);
        }
    }
}

// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Random;

/** The keywords that the modules call. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    private static final Random random = new Random();

    public static class Colors {
        public static final int White = android.graphics.Color.WHITE;
        public static final int Black = android.graphics.Color.BLACK;
        public static final int LightGray = android.graphics.Color.LTGRAY;

        public static int RGB(int r, int g, int b) {
            return android.graphics.Color.rgb(r, g, b);
        }
    }

    public static class Gravity {
        public static final int FILL = android.view.Gravity.FILL;
        public static final int CENTER = android.view.Gravity.CENTER;
    }

    public static class KeyCodes extends anywheresoftware.b4a.keywords.constants.KeyCodes {
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    }

    public static class Regex {
        public static String[] Split(String pattern, String text) {
            return text.split(pattern);
        }
    }

    public static class Typeface {
        public static android.graphics.Typeface LoadFromAssets(String fileName) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
        }
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    /** Percent of the activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    /** Percent of the activity's height. */
    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    /** A random whole number from min up to max, max excluded. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /** Loads a bitmap, halving its size while it stays at least as large as the given size. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) throws java.io.IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = File.openInput(dir, fileName)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        int sample = 1;
        while (o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight)
            sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bmp;
        try (InputStream in = File.openInput(dir, fileName)) {
            bmp = BitmapFactory.decodeStream(in, null, o);
        }
        if (bmp == null)
            throw new java.io.IOException("Not an image: " + fileName);
        return CanvasWrapper.BitmapWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), bmp);
    }

    /** The object that raised the event being handled. */
    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    /**
     * This takes only a module class. A module name given as a string, which B4A's StartActivity
     * and StartService also accept, fails this cast with ClassCastException.
     */
    private static Intent intentOf(Object module) {
        return new Intent(BA.applicationContext, (Class<?>) module);
    }

    public static void StartActivity(BA ba, Object activity) {
        BA.applicationContext.startActivity(intentOf(activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(intentOf(service));
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(intentOf(service));
    }

    /** Starts the service ("" is the calling one) at the given time, through its receiver "<module>$<module>_BR". */
    public static void StartServiceAtExact(BA ba, Object service, long time, boolean duringSleep) {
        String cls = "".equals(service) ? ba.className : ((Class<?>) service).getName();
        Intent in = new Intent().setClassName(BA.applicationContext, cls + "$" + cls.substring(cls.lastIndexOf('.') + 1) + "_BR");
        PendingIntent pi = PendingIntent.getBroadcast(BA.applicationContext, 1, in,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = BA.applicationContext.getSystemService(AlarmManager.class);
        am.setExact(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
    }

    /** Ends the process, as Android does. */
    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a message box and returns at once. The button pressed is raised later in the module as
     * msgbox_result(int), with the returned object as sender. An empty button text leaves that button out.
     */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        android.app.Activity activity = ba.sharedProcessBA.activityBA.get().activity;
        final Object[] sender = new Object[1];
        DialogInterface.OnClickListener result = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                ba.raiseEvent(sender[0], "msgbox_result", which);
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable);
        if (positive.length() > 0)
            b.setPositiveButton(positive, result);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, result);
        if (negative.length() > 0)
            b.setNegativeButton(negative, result);
        if (icon.getObject() != null)
            b.setIcon(new BitmapDrawable(activity.getResources(), icon.getObject()));
        AlertDialog d = b.create();
        sender[0] = d;
        d.show();
        Msgbox.visible = new WeakReference<android.app.Dialog>(d);
        return d;
    }

    /** The resumable sub goes on when the module raises this event from this sender. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        ba.waitFor(event, rsub, sender);
    }

    /** Calls the module's sub now. */
    public static Object CallSubNew(BA ba, Object module, String sub) {
        try {
            return ((Class<?>) module).getMethod("_" + sub.toLowerCase(BA.cul)).invoke(null);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The id and color are ignored here and the line goes to the log plainly; in B4A the color
     * tints the line in the IDE's log.
     */
    public static void LogImpl(String id, String message, int color) {
        BA.LogInfo(message);
    }
}

/*
 * Launcher screen that builds the shared process BA once, waits until its layout has a width, then
 * raises activity_create. initializeProcessGlobals runs the process globals of main, gallery,
 * notifi and dbdownload at most once per process. _activity_create writes "0" into msg.txt and
 * makan1.txt if either file is absent, starts notifi, opens gallery and finishes itself.
 */
package prince.app.drko;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Launcher activity. It runs every module's process globals once, makes the files that gallery
 * reads before anything writes them, starts service notifi and opens gallery.
 */
public class main extends Activity {
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, so later creates of main in the same process skip it.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
public anywheresoftware.b4a.keywords.Common __c = null;

public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        main._process_globals();
		        gallery._process_globals();
		        notifi._process_globals();
		        dbdownload._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static and outlives each activity instance: only the first create in a
        // process builds it and loads its event subs.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "prince.app.drko", "prince.app.drko.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        // The link to the old activity BA is cleared here and replaced in afterFirstLayout once
        // the layout has a size.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout polls every 5 ms; activity_create runs only after the layout reports a
        // non-zero width.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private void afterFirstLayout() {
        // A newer instance may have been created while this one waited; only mostCurrent goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prince.app.drko", "prince.app.drko.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is true only for the first create in the process and is set false right after.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
    }
    public static Class<?> getObject() {
		return main.class;
	}

public static String  _process_globals() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// gallery reads both files before anything writes them: "0" is no retry flag and the top of the grid.
if (File.Exists(File.getDirInternal(),"msg.txt")==anywheresoftware.b4a.keywords.Common.False) {
File.WriteString(File.getDirInternal(),"msg.txt","0");};
if (File.Exists(File.getDirInternal(),"makan1.txt")==anywheresoftware.b4a.keywords.Common.False) {
File.WriteString(File.getDirInternal(),"makan1.txt","0");};
anywheresoftware.b4a.keywords.Common.StartService(processBA,notifi.getObject());
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gallery.getObject());
// main only hands off to gallery, so it finishes itself once gallery is started.
mostCurrent._activity.Finish();
return "";
}
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means there has been no layout pass yet, so the check is posted again 5
            // ms later.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}

package prince.app.drko;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that implements B4AActivity so the shared BA runtime can add menu items to it and route
 * its events by name; an older instance recorded in previousOne is finished when a new one is
 * created.
 */
public class gallery extends Activity implements B4AActivity{
	/**
	 * The instance now in front. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set, and every static event method reaches its views through it.
	 */
	public static gallery mostCurrent;
	/**
	 * Becomes true once WaitForLayout has run afterFirstLayout for the current layout; onCreate
	 * resets it so each new layout gets its own first-layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it is true only for the first create in
	 * the process and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context, created by the first onCreate only and reused by later
	 * instances, so event routing outlives any single activity object.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to this activity's layout, created in afterFirstLayout; onResume
	 * uses it being non-null to tell a later resume from the first one.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; it stays null when no item is added, and onCreateOptionsMenu
     * then shows no menu.
     */
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read in onCreate: fullScreen sets the window's full-screen flag, and includeTitle false
	 * requests a window with no title bar.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing, so the next onCreate can finish it
     * without keeping it in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Ticks every 1 ms once enabled in activity_create and keeps the full-size image view clamped
     * or centred on screen.
     */
    public static Timer _timer1 = null;
/**
 * Enabled in each activity_create and disabled by the first activity_resume after it; while on,
 * its ticks keep the loading cover on top.
 */
public static Timer _loadt = null;
/**
 * One-shot timer: its first tick restores the grid's scroll position from makan1.txt and then
 * turns itself off.
 */
public static Timer _timer3 = null;
/**
 * Pixel position of the next grid cell. Each cell moves _left1 right by 48% of the width; after
 * every even cell number _top1 grows by 26% of the height and _left1 returns to 4%.
 */
public static int _left1 = 0;
public static int _top1 = 0;
/**
 * Random colour parts, each from Rnd(0, 255), used only to tint the placeholder cells.
 */
public static int _red = 0;
public static int _green = 0;
public static int _blue = 0;
/**
 * Set to 1 when any thumbnail download in this run fails; it decides between restarting the
 * gallery and offering the retry box when cell 46 is reached.
 */
public static int _failed = 0;
/**
 * One-based number of the cell whose thumbnail is downloading; its file and tag use _ptag - 1, so
 * cell 1 maps to "0a.jpg".
 */
public static int _ptag = 0;
/**
 * Zero-based index, taken from the tapped cell's tag, of the image the viewer shows; jobdone
 * compares finished full-size downloads against it.
 */
public static int _p1tag = 0;
/**
 * Becomes 1 once the retry box has been shown so it appears at most once per run; it is written to
 * msg.txt before a restart and read back in activity_create.
 */
public static int _msg = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Vertical scroll view whose inner panel holds the 46 cells; the panel height grows as rows are
 * added.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _scr = null;
/**
 * Reused wrapper: each Initialize call creates a new panel, so it always points at the cell added
 * most recently.
 */
public anywheresoftware.b4a.objects.PanelWrapper _p = null;
/**
 * Downloader for thumbnails; its results come back to _jobdone under the job name "job1".
 */
public prince.app.drko.httpjob _job1 = null;
/**
 * Zoom-and-move helper that is re-attached to the full-size image view each time an image is
 * shown.
 */
public dominex.example.pinchzoomandmove _zoom = null;
/**
 * Full-screen image view used as the viewer; being enabled and visible marks the viewer as open,
 * which stops the thumbnail walk and changes what back does.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper _img1 = null;
/**
 * Full-screen cover shown from activity_create until the first activity_resume.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper _loading = null;
public anywheresoftware.b4a.objects.LabelWrapper _titr = null;
public prince.app.drko.main _main = null;
public prince.app.drko.aval _aval = null;
public prince.app.drko.favorite _favorite = null;
public prince.app.drko.fehrest _fehrest = null;
public prince.app.drko.first _first = null;
public prince.app.drko.ketab _ketab = null;
public prince.app.drko.matlabf _matlabf = null;
public prince.app.drko.matlabh _matlabh = null;
public prince.app.drko.notifi _notifi = null;
public prince.app.drko.dbdownload _dbdownload = null;
public prince.app.drko.nt _nt = null;
public prince.app.drko.photo _photo = null;
public prince.app.drko.pym _pym = null;
public prince.app.drko.httputils2service _httputils2service = null;

/**
 * Finds the package's ".main" class by reflection and calls its static initializeProcessGlobals;
 * any lookup or call failure is rethrown unchecked, so a missing class stops start-up instead of
 * being skipped.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      
    }
    /**
     * Sets up the window and an empty layout, then defers all view building until the layout has a
     * size; events reach the static methods only after afterFirstLayout runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so WaitForLayout and afterFirstLayout can check that this is still the
        // current instance.
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "prince.app.drko", "prince.app.drko.gallery");
            // Loads this class's subs so later events can be matched to methods by name, and
            // records the display density used to scale layout values.
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (gallery).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView, which is why both window
        // settings come before the layout is set.
        if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // Drops the weak link to the old activity context; afterFirstLayout stores the new one
        // once it exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait runnable is posted only when startFromActivity returns true; otherwise nothing
        // in this method schedules it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
    		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs once the layout has a real size. It builds the activity context, raises "globals" and
	 * then "activity_create", then marks the activity running and raises "activity_resume"; it
	 * does nothing if a newer instance has taken over.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "prince.app.drko", "prince.app.drko.gallery");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views made for this instance are numbered from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "prince.app.drko.gallery", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals first, then "globals", which creates the view wrappers
        // and sets _left1/_top1 from the new activityBA, and only then "activity_create", which
        // initializes those wrappers. Swapping them would leave the views null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (gallery) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because the create event can hand control to another instance, and
		// resuming a replaced one would raise events against stale views.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gallery) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection, so items added while
        // creating appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Appends an item for the next options-menu build; the list is created on first use.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Only items flagged addToBar are asked to show in the action bar when there
                    // is room; reflection keeps this call off API levels below 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's locale, so a click raises
			// "<name>_click" in the form subs are matched by.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
    @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action bar home button raises its own event and is consumed; any other item goes to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are raised only when a handler sub exists, sparing the event call
       // otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item's title as sender and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class used as this module's identity when starting the gallery again and when naming the
     * HTTP jobs' event target.
     */
    public static Class<?> getObject() {
		return gallery.class;
	}
    /**
     * Null until the first key event, so the sub lookup runs once per instance and its result is
     * cached.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From Android 4.3 on, the back key is reported as consumed at once, and the event is
			// raised from a posted runnable afterwards.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the key event either posted later (back key) or directly (other keys); kc holds the key
	 * code for the posted case.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result counts as consumed. A false result for back finishes the activity,
		 * and for any other key lets the caller pass it on. With _activity_keypress, back always
		 * returns true and other keys false, so only back is consumed.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same cached sub lookup as onKeyDown but for "activity_keyup"; a null or true result
        // consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stored so getIntent returns the newest intent rather than the one that first started the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (gallery) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (gallery) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent here makes posted resume messages and the layout wait stop for
            // this instance.
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume event that holds the activity only weakly and fires only if that activity is
     * still the current one when it runs, so a paused or replaced instance gets no resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (gallery) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Forwards the result to the runtime; the hook receives only the codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which runs _globals and resets this module's per-create state.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Permissions and grantResults are read with the same index, so each name is paired with
        // its own grant.
        for (int i = 0;i < permissions.length;i++) {
            // Each permission raises its own event.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Builds the screen in a fixed order: loading cover, title, hidden viewer, 46 random-coloured
 * placeholder cells, then a second pass over the same grid positions that adds cached thumbnails
 * until the first missing one, which starts a download and hands the rest of the walk to _jobdone.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _v = 0;
int _i = 0;
// When msg.txt holds "1" (the flag saved before the last restart), it is reset to the current
// _msg, which _globals set to 0, and _msg becomes 1, so the retry box stays hidden for this run.
if ((File.ReadString(File.getDirInternal(),"msg.txt")).equals(BA.NumberToString(1))) { 
File.WriteString(File.getDirInternal(),"msg.txt",BA.NumberToString(_msg));
_msg = (int) (1);
 };
// The timers are created once per process in _process_globals, so they are initialized only on the
// first create and reused by later ones; both use a 1 ms interval.
if (_loadt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_loadt.Initialize(processBA,"loadt",(long) (1));};
if (_timer3.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_timer3.Initialize(processBA,"timer3",(long) (1));};
_loadt.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The loading view covers the whole screen (0, 0, 100%, 100%) and is kept on top until
// _activity_resume hides it.
mostCurrent._loading.Initialize(mostCurrent.activityBA,"loading");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._loading.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._loading.BringToFront();
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// _globals makes a new job1 for each create, so it is initialized with this module as its target
// each time.
mostCurrent._job1._initialize(processBA,"job1",gallery.getObject());
// The inner panel starts at 20% of the screen height and is grown row by row below; the scroll
// view sits under the title, from 15% down with 85% height.
mostCurrent._scr.Initialize2(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA),"scr");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scr.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (85),mostCurrent.activityBA));
mostCurrent._titr.Initialize(mostCurrent.activityBA,"titr");
// Title strip over the top 15% of the screen, centred text in a font loaded from the assets.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._titr.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._titr.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._titr.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._titr.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._titr.setText(BA.ObjectToCharSequence("\u06af\u0627\u0644\u0631\u06cc"));
mostCurrent._titr.setTextSize((float) (50));
mostCurrent._titr.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("iransans.ttf"));
// The viewer fills the screen but starts behind everything, disabled and hidden; _p_click enables
// and shows it, and _activity_keypress hides it again.
mostCurrent._img1.Initialize(mostCurrent.activityBA,"img1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._img1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._img1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._img1.SendToBack();
mostCurrent._img1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._img1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Starts the clamp timer, which keeps adjusting the viewer's position while the activity runs.
_timer1.Initialize(processBA,"timer1",(long) (1));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
{
// Lays out 46 disabled placeholder panels in two columns. Example on a 1000x2000 px screen: the
// cells are 440x440, cell 1 at (40, 80), cell 2 at (520, 80), then the row moves down 520 so cell
// 3 is at (40, 600).
final int step126 = 1;
final int limit126 = (int) (46);
_v = (int) (1) ;
for (;_v <= limit126 ;_v = _v + step126 ) {
mostCurrent._p.Initialize(mostCurrent.activityBA,"p");
_red = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (255));
_green = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (255));
_blue = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (255));
mostCurrent._p.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(_red,_green,_blue));
// The panel is made tall enough for the current row before the cell is added: top plus 26% of the
// height. In the example, before cell 46 _top1 is 80 + 22*520 = 11520, so the panel height becomes
// 12040.
mostCurrent._scr.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (26),mostCurrent.activityBA)+_top1));
mostCurrent._scr.getPanel().AddView((android.view.View)(mostCurrent._p.getObject()),_left1,_top1,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA));
_left1 = (int) (_left1+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (48),mostCurrent.activityBA));
// After each even-numbered cell the next row starts, so odd cells sit in the left column and even
// ones in the right.
if (_v%2==0) { 
_top1 = (int) (_top1+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (26),mostCurrent.activityBA));
_left1 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA);
 };
// Placeholders stay disabled and carry no tag; the thumbnail cells added later in the same spots
// are drawn over them and carry the tag that _p_click reads.
mostCurrent._p.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }
};
// Back to the first cell position, so the thumbnail pass lays its cells exactly over the
// placeholders.
_left1 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA);
_top1 = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (4),mostCurrent.activityBA);
// Restores the saved scroll position on the next tick, after the placeholders have already made
// the panel full height.
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.True);
{
final int step147 = 1;
final int limit147 = (int) (46);
_v = (int) (1) ;
// Walks cells 1 to 46. Setting _v to 47 ends the walk, either because the viewer is open or
// because a download was just started, so only one thumbnail download runs at a time.
for (;_v <= limit147 ;_v = _v + step147 ) {
if (mostCurrent._img1.getEnabled()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._img1.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_v = (int) (47);
 }else {
 try {
// A cell whose cached thumbnail "<v-1>a.jpg" is missing starts a download; the other branch adds
// the cached file straight away.
if (File.Exists(File.getDirInternal(),BA.NumberToString(_v-1)+"a.jpg")==anywheresoftware.b4a.keywords.Common.False) { 
String _j = "";
_j = "6726457531178183315/0.jpg3894214267584884940/0a.jpg6960157823254903791/1.jpg6291319699774578650/1a.jpg1840276855303742873/2.jpg3525955983018269808/2a.jpg5971110571769000249/3.jpg6977446779627632355/3a.jpg4891445853251224844/4.jpg6528668318675355117/4a.jpg4604526146394962462/5.jpg5217278644321616109/5a.jpg8603755127058583897/6.jpg3343633279231878872/6a.jpg3571970865772958089/7.jpg3114890581968398701/7a.jpg2869367922782428790/8.jpg5777057366772468853/8a.jpg8949478718826993293/9.jpg5886379356000295676/9a.jpg4152918529374818144/10.jpg4898325588822571477/10a.jpg8284274505686471083/11.jpg765420326632134096/11a.jpg8126292760836423264/12.jpg4325779831301460075/12a.jpg3398646813518609599/13.jpg5042347319072157568/13a.jpg8556144346007916870/14.jpg8410965688264466240/14a.jpg572678403123204606/15.jpg4296245668743526387/15a.jpg7086551744211295304/16.jpg4239429550644734990/16a.jpg7557256678012844490/17.jpg3996838530402815452/17a.jpg3051258854913531349/18.jpg1996417680458299222/18a.jpg7508803040046846492/19.jpg9131606341028559218/19a.jpg2591525418706344480/20.jpg6018123194627190110/20a.jpg3656731784965271391/21.jpg5919044129551060773/21a.jpg5513580846051041249/22.jpg5729888348252580360/22a.jpg9075685570969313053/23.jpg5682084654637209579/23a.jpg1283926431249422762/24.jpg1686664556362007334/24a.jpg2770067308840133009/25.jpg7042359976746327674/25a.jpg3124908844534701038/26.jpg6935188076847805633/26a.jpg4329312769022570073/27.jpg663425405745984066/27a.jpg285984584606279869/28.jpg1575069704079137128/28a.jpg1303006403731577682/29.jpg2406414114335229014/29a.jpg8139483710389577020/30.jpg8391967694355103124/30a.jpg4321131157838465327/31.jpg4615238604630122025/31a.jpg4807258491138819682/32.jpg3255814819902956968/32a.jpg2752255575055323480/33.jpg2579495006242059384/33a.jpg9093317390505966824/34.jpg2892007438220826355/34a.jpg895000136648389933/35.jpg4364874621416008249/35a.jpg4799778781671935813/36.jpg984345782841122373/36a.jpg9011955665230960702/37.jpg797066717329017632/37a.jpg3251384348403673489/38.jpg3612777910412927711/38a.jpg2974983656673466948/39.jpg2009865371781968199/39a.jpg4984383086719588865/40.jpg4500122916474070436/40a.jpg7547759688249561547/41.jpg6299559974740003942/41a.jpg5347361205495342005/42.jpg797788452757385739/42a.jpg2412742352210969501/43.jpg5415336435075846333/43a.jpg8985219403512401480/44.jpg5448159040543748263/44a.jpg3385265137119187393/45.jpg4805739399652761578/45a.";
String[] _s = null;
// Splitting on "jpg" gives 92 entries, two per image in image order, the full-size one ending in
// "/<n>." and the thumbnail one ending in "/<n>a.", so the thumbnail of image n is expected at
// index 2n + 1.
_s = anywheresoftware.b4a.keywords.Common.Regex.Split("jpg",_j);
String _link = "";
_link = "6726457531178183315/0.jpg3894214267584884940/0a.jpg6960157823254903791/1.jpg6291319699774578650/1a.jpg1840276855303742873/2.jpg3525955983018269808/2a.jpg5971110571769000249/3.jpg6977446779627632355/3a.jpg4891445853251224844/4.jpg6528668318675355117/4a.jpg4604526146394962462/5.jpg5217278644321616109/5a.jpg8603755127058583897/6.jpg3343633279231878872/6a.jpg3571970865772958089/7.jpg3114890581968398701/7a.jpg2869367922782428790/8.jpg5777057366772468853/8a.jpg8949478718826993293/9.jpg5886379356000295676/9a.jpg4152918529374818144/10.jpg4898325588822571477/10a.jpg8284274505686471083/11.jpg765420326632134096/11a.jpg8126292760836423264/12.jpg4325779831301460075/12a.jpg3398646813518609599/13.jpg5042347319072157568/13a.jpg8556144346007916870/14.jpg8410965688264466240/14a.jpg572678403123204606/15.jpg4296245668743526387/15a.jpg7086551744211295304/16.jpg4239429550644734990/16a.jpg7557256678012844490/17.jpg3996838530402815452/17a.jpg3051258854913531349/18.jpg1996417680458299222/18a.jpg7508803040046846492/19.jpg9131606341028559218/19a.jpg2591525418706344480/20.jpg6018123194627190110/20a.jpg3656731784965271391/21.jpg5919044129551060773/21a.jpg5513580846051041249/22.jpg5729888348252580360/22a.jpg9075685570969313053/23.jpg5682084654637209579/23a.jpg1283926431249422762/24.jpg1686664556362007334/24a.jpg2770067308840133009/25.jpg7042359976746327674/25a.jpg3124908844534701038/26.jpg6935188076847805633/26a.jpg4329312769022570073/27.jpg663425405745984066/27a.jpg285984584606279869/28.jpg1575069704079137128/28a.jpg1303006403731577682/29.jpg2406414114335229014/29a.jpg8139483710389577020/30.jpg8391967694355103124/30a.jpg4321131157838465327/31.jpg4615238604630122025/31a.jpg4807258491138819682/32.jpg3255814819902956968/32a.jpg2752255575055323480/33.jpg2579495006242059384/33a.jpg9093317390505966824/34.jpg2892007438220826355/34a.jpg895000136648389933/35.jpg4364874621416008249/35a.jpg4799778781671935813/36.jpg984345782841122373/36a.jpg9011955665230960702/37.jpg797066717329017632/37a.jpg3251384348403673489/38.jpg3612777910412927711/38a.jpg2974983656673466948/39.jpg2009865371781968199/39a.jpg4984383086719588865/40.jpg4500122916474070436/40a.jpg7547759688249561547/41.jpg6299559974740003942/41a.jpg5347361205495342005/42.jpg797788452757385739/42a.jpg2412742352210969501/43.jpg5415336435075846333/43a.jpg8985219403512401480/44.jpg5448159040543748263/44a.jpg3385265137119187393/45.jpg4805739399652761578/45a.";
// search the thumbnail entry starting at its expected index, wrapping around the list
{
final int step157 = 1;
final int limit157 = (int) (91);
_i = (int) (0) ;
for (;_i <= limit157 ;_i = _i + step157 ) {
// Starts at 2v - 1, which is 2(v - 1) + 1, and wraps past 91 back to 0, so all 92 entries are
// checked at most once. Example: v = 3 starts at index 5, where the entry ending "/2a." is
// expected.
int _idx = _v*2-1+_i;
if (_idx>=92) { 
_idx = _idx-92;
 };
// The leading "/" keeps image 2 from matching the entries for 12 or 22.
if (_s[_idx].endsWith("/"+BA.NumberToString(_v-1)+"a.")) { 
_link = _s[_idx];
// Setting _i past the limit stops the search at the first match.
_i = (int) (92);
 };
 }
};
// The "jpg" removed by the split is appended back to form the file address.
mostCurrent._job1._download("https://bayanbox.ir/download/"+_link+"jpg");
// Recorded so _jobdone knows which cell the result belongs to and where to resume the walk.
_ptag = _v;
_v = (int) (47);
 }else {
mostCurrent._p.Initialize(mostCurrent.activityBA,"p");
// The cached thumbnail is decoded sampled down to the cell size of 44% by 22%, and the cell is
// tagged with its zero-based image index for _p_click.
mostCurrent._p.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(File.getDirInternal(),BA.NumberToString(_v-1)+"a.jpg",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA)).getObject()));
mostCurrent._p.setTag((Object)(_v-1));
mostCurrent._scr.getPanel().AddView((android.view.View)(mostCurrent._p.getObject()),_left1,_top1,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA));
_left1 = (int) (_left1+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (48),mostCurrent.activityBA));
if (_v%2==0) { 
_top1 = (int) (_top1+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (26),mostCurrent.activityBA));
_left1 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA);
 };
 };
 } 
       catch (Exception e) {
			// A failing cell is recorded and logged, and the walk carries on with the next cell
			// number.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("73801267","",0);
 };
 };
 }
};
return "";
}
/**
 * Handles back only. With the viewer open it hides the viewer, saves the retry flag and scroll
 * fraction, and restarts the gallery; otherwise it clears the saved position, opens aval and
 * exits. Returns true for back and false for any other key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// The viewer's enabled state tells whether back closes an open image or leaves the gallery.
if (mostCurrent._img1.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._img1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._img1.SendToBack();
mostCurrent._img1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._scr.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._titr.setVisible(anywheresoftware.b4a.keywords.Common.True);
File.WriteString(File.getDirInternal(),"msg.txt",BA.NumberToString(_msg));
// Saved as a fraction of the panel height, so it still fits after the restart. Example: scroll
// 2400 over a 12040 px panel gives about 0.1993, which _timer3_tick multiplies by the new height.
File.WriteString(File.getDirInternal(),"makan1.txt",BA.NumberToString((double)(mostCurrent._scr.getScrollPosition()/(double)mostCurrent._scr.getPanel().getHeight())));
// Finishes this activity, starts the gallery again and exits the process, so the grid is rebuilt
// from cached files in a fresh process.
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gallery.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
// "0" makes the next gallery open scrolled to the top.
File.WriteString(File.getDirInternal(),"makan1.txt","0");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,prince.app.drko.aval.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Only the first resume after a create finds the loading timer on; it turns it off and hides the
// cover, and later resumes do nothing here.
if (_loadt.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
_loadt.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._loading.SendToBack();};
return "";
}
/**
 * Runs before each activity_create: it creates fresh view and job wrappers and resets the layout
 * position and flags. It needs mostCurrent.activityBA, which afterFirstLayout creates before
 * raising "globals".
 */
public static String  _globals() throws Exception{
mostCurrent._scr = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_left1 = 0;
_top1 = 0;
// The earlier zeroing is overwritten at once: the first cell sits 4% in from the left and top.
_left1 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA);
_top1 = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (4),mostCurrent.activityBA);
_red = 0;
_green = 0;
_blue = 0;
mostCurrent._p = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._job1 = new prince.app.drko.httpjob();
_failed = 0;
mostCurrent._zoom = new dominex.example.pinchzoomandmove();
mostCurrent._img1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ptag = 0;
_p1tag = 0;
mostCurrent._loading = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._titr = new anywheresoftware.b4a.objects.LabelWrapper();
_msg = 0;
return "";
}
/**
 * Handles both downloads. For "job1" it adds the thumbnail cell (or load.png on failure), caches
 * the file, and continues the walk from the next cell. For "job2" it caches the full-size image
 * and shows it if it is still the one tapped. The job is released at the end either way.
 */
public static String  _jobdone(prince.app.drko.httpjob _job) throws Exception{
int _v = 0;
int _i = 0;
File.OutputStreamWrapper _ou = null;
com.rootsoft.bitmaplibrary.BitmapLibrary _b = null;
try { if ((_job._jobname).equals("job1")) { 
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
// The downloaded cell is tagged _ptag - 1, matching the zero-based tags of cached cells.
mostCurrent._p.Initialize(mostCurrent.activityBA,"p");
mostCurrent._p.SetBackgroundImageNew(_job._getbitmap().getObject());
mostCurrent._p.setTag((Object)(_ptag-1));
mostCurrent._scr.getPanel().AddView((android.view.View)(mostCurrent._p.getObject()),_left1,_top1,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA));
_left1 = (int) (_left1+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (48),mostCurrent.activityBA));
// Same row rule as activity_create, using the cell number of the finished download.
if (_ptag%2==0) { 
_top1 = (int) (_top1+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (26),mostCurrent.activityBA));
_left1 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA);
 };
// The bytes are also copied into "<_ptag-1>a.jpg", so the next create loads this cell from storage
// without downloading.
_ou = File.OpenOutput(File.getDirInternal(),BA.NumberToString(_ptag-1)+"a.jpg",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_ou.getObject()));
_ou.Close();
// When the 46th thumbnail arrives and no job1 request failed (_failed is not 1), the gallery restarts.
// The scroll position is saved first, and the next create builds every cell from the cached files.
if (_ptag==46 && _failed!=1) { 
File.WriteString(File.getDirInternal(),"makan1.txt",BA.NumberToString((double)(mostCurrent._scr.getScrollPosition()/(double)mostCurrent._scr.getPanel().getHeight())));
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gallery.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
// The last cell arrived but an earlier one failed, so the retry box is shown once; its answer
// arrives in _msgbox_result.
if (_ptag==46 && _failed==1 && _msg==0) { 
_msg = (int) (1);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644\u06cc\u062f \u0645\u062c\u062f\u062f\u0627 \u0627\u0645\u062a\u062d\u0627\u0646 \u0646\u0645\u0627\u06cc\u06cc\u062f\u061f"),BA.ObjectToCharSequence("\u0627\u062e\u062a\u0644\u0627\u0644 \u062f\u0631 \u0628\u0627\u0631\u06af\u06cc\u0631\u06cc \u062a\u0635\u0627\u0648\u06cc\u0631"),"\u0628\u0644\u0647","","\u062e\u06cc\u0631",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
// _failed records that at least one thumbnail failed in this run. The failed cell gets the bundled
// load.png, and no file is written, so the next run tries it again.
_failed = (int) (1);
mostCurrent._p.Initialize(mostCurrent.activityBA,"p");
mostCurrent._p.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"load.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA)).getObject()));
mostCurrent._p.setTag((Object)(_ptag-1));
mostCurrent._scr.getPanel().AddView((android.view.View)(mostCurrent._p.getObject()),_left1,_top1,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA));
_left1 = (int) (_left1+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (48),mostCurrent.activityBA));
if (_ptag%2==0) { 
_top1 = (int) (_top1+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (26),mostCurrent.activityBA));
_left1 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA);
 };
if (_ptag==46 && _failed==1 && _msg==0) { 
_msg = (int) (1);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644\u06cc\u062f \u0645\u062c\u062f\u062f\u0627 \u0627\u0645\u062a\u062d\u0627\u0646 \u0646\u0645\u0627\u06cc\u06cc\u062f\u061f"),BA.ObjectToCharSequence("\u0627\u062e\u062a\u0644\u0627\u0644 \u062f\u0631 \u0628\u0627\u0631\u06af\u06cc\u0631\u06cc \u062a\u0635\u0627\u0648\u06cc\u0631"),"\u0628\u0644\u0647","","\u062e\u06cc\u0631",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
 };
 };
{
// Resumes the walk at the cell after the finished one, with the same stop rules as
// activity_create: an open viewer or a newly started download ends it.
final int step318 = 1;
final int limit318 = (int) (46);
_v = (int) (_ptag+1) ;
for (;_v <= limit318 ;_v = _v + step318 ) {
if (mostCurrent._img1.getEnabled()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._img1.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_v = (int) (47);
 }else {
if (File.Exists(File.getDirInternal(),BA.NumberToString(_v-1)+"a.jpg")==anywheresoftware.b4a.keywords.Common.False) { 
String _j = "";
_j = "6726457531178183315/0.jpg3894214267584884940/0a.jpg6960157823254903791/1.jpg6291319699774578650/1a.jpg1840276855303742873/2.jpg3525955983018269808/2a.jpg5971110571769000249/3.jpg6977446779627632355/3a.jpg4891445853251224844/4.jpg6528668318675355117/4a.jpg4604526146394962462/5.jpg5217278644321616109/5a.jpg8603755127058583897/6.jpg3343633279231878872/6a.jpg3571970865772958089/7.jpg3114890581968398701/7a.jpg2869367922782428790/8.jpg5777057366772468853/8a.jpg8949478718826993293/9.jpg5886379356000295676/9a.jpg4152918529374818144/10.jpg4898325588822571477/10a.jpg8284274505686471083/11.jpg765420326632134096/11a.jpg8126292760836423264/12.jpg4325779831301460075/12a.jpg3398646813518609599/13.jpg5042347319072157568/13a.jpg8556144346007916870/14.jpg8410965688264466240/14a.jpg572678403123204606/15.jpg4296245668743526387/15a.jpg7086551744211295304/16.jpg4239429550644734990/16a.jpg7557256678012844490/17.jpg3996838530402815452/17a.jpg3051258854913531349/18.jpg1996417680458299222/18a.jpg7508803040046846492/19.jpg9131606341028559218/19a.jpg2591525418706344480/20.jpg6018123194627190110/20a.jpg3656731784965271391/21.jpg5919044129551060773/21a.jpg5513580846051041249/22.jpg5729888348252580360/22a.jpg9075685570969313053/23.jpg5682084654637209579/23a.jpg1283926431249422762/24.jpg1686664556362007334/24a.jpg2770067308840133009/25.jpg7042359976746327674/25a.jpg3124908844534701038/26.jpg6935188076847805633/26a.jpg4329312769022570073/27.jpg663425405745984066/27a.jpg285984584606279869/28.jpg1575069704079137128/28a.jpg1303006403731577682/29.jpg2406414114335229014/29a.jpg8139483710389577020/30.jpg8391967694355103124/30a.jpg4321131157838465327/31.jpg4615238604630122025/31a.jpg4807258491138819682/32.jpg3255814819902956968/32a.jpg2752255575055323480/33.jpg2579495006242059384/33a.jpg9093317390505966824/34.jpg2892007438220826355/34a.jpg895000136648389933/35.jpg4364874621416008249/35a.jpg4799778781671935813/36.jpg984345782841122373/36a.jpg9011955665230960702/37.jpg797066717329017632/37a.jpg3251384348403673489/38.jpg3612777910412927711/38a.jpg2974983656673466948/39.jpg2009865371781968199/39a.jpg4984383086719588865/40.jpg4500122916474070436/40a.jpg7547759688249561547/41.jpg6299559974740003942/41a.jpg5347361205495342005/42.jpg797788452757385739/42a.jpg2412742352210969501/43.jpg5415336435075846333/43a.jpg8985219403512401480/44.jpg5448159040543748263/44a.jpg3385265137119187393/45.jpg4805739399652761578/45a.";
String[] _s = null;
_s = anywheresoftware.b4a.keywords.Common.Regex.Split("jpg",_j);
String _link = "";
_link = "6726457531178183315/0.jpg3894214267584884940/0a.jpg6960157823254903791/1.jpg6291319699774578650/1a.jpg1840276855303742873/2.jpg3525955983018269808/2a.jpg5971110571769000249/3.jpg6977446779627632355/3a.jpg4891445853251224844/4.jpg6528668318675355117/4a.jpg4604526146394962462/5.jpg5217278644321616109/5a.jpg8603755127058583897/6.jpg3343633279231878872/6a.jpg3571970865772958089/7.jpg3114890581968398701/7a.jpg2869367922782428790/8.jpg5777057366772468853/8a.jpg8949478718826993293/9.jpg5886379356000295676/9a.jpg4152918529374818144/10.jpg4898325588822571477/10a.jpg8284274505686471083/11.jpg765420326632134096/11a.jpg8126292760836423264/12.jpg4325779831301460075/12a.jpg3398646813518609599/13.jpg5042347319072157568/13a.jpg8556144346007916870/14.jpg8410965688264466240/14a.jpg572678403123204606/15.jpg4296245668743526387/15a.jpg7086551744211295304/16.jpg4239429550644734990/16a.jpg7557256678012844490/17.jpg3996838530402815452/17a.jpg3051258854913531349/18.jpg1996417680458299222/18a.jpg7508803040046846492/19.jpg9131606341028559218/19a.jpg2591525418706344480/20.jpg6018123194627190110/20a.jpg3656731784965271391/21.jpg5919044129551060773/21a.jpg5513580846051041249/22.jpg5729888348252580360/22a.jpg9075685570969313053/23.jpg5682084654637209579/23a.jpg1283926431249422762/24.jpg1686664556362007334/24a.jpg2770067308840133009/25.jpg7042359976746327674/25a.jpg3124908844534701038/26.jpg6935188076847805633/26a.jpg4329312769022570073/27.jpg663425405745984066/27a.jpg285984584606279869/28.jpg1575069704079137128/28a.jpg1303006403731577682/29.jpg2406414114335229014/29a.jpg8139483710389577020/30.jpg8391967694355103124/30a.jpg4321131157838465327/31.jpg4615238604630122025/31a.jpg4807258491138819682/32.jpg3255814819902956968/32a.jpg2752255575055323480/33.jpg2579495006242059384/33a.jpg9093317390505966824/34.jpg2892007438220826355/34a.jpg895000136648389933/35.jpg4364874621416008249/35a.jpg4799778781671935813/36.jpg984345782841122373/36a.jpg9011955665230960702/37.jpg797066717329017632/37a.jpg3251384348403673489/38.jpg3612777910412927711/38a.jpg2974983656673466948/39.jpg2009865371781968199/39a.jpg4984383086719588865/40.jpg4500122916474070436/40a.jpg7547759688249561547/41.jpg6299559974740003942/41a.jpg5347361205495342005/42.jpg797788452757385739/42a.jpg2412742352210969501/43.jpg5415336435075846333/43a.jpg8985219403512401480/44.jpg5448159040543748263/44a.jpg3385265137119187393/45.jpg4805739399652761578/45a.";
// search the thumbnail entry starting at its expected index, wrapping around the list
{
final int step323 = 1;
final int limit323 = (int) (91);
_i = (int) (0) ;
for (;_i <= limit323 ;_i = _i + step323 ) {
// Same wrapped search as in activity_create: the thumbnail for cell v is expected at index 2v - 1.
int _idx = _v*2-1+_i;
if (_idx>=92) { 
_idx = _idx-92;
 };
if (_s[_idx].endsWith("/"+BA.NumberToString(_v-1)+"a.")) { 
_link = _s[_idx];
_i = (int) (92);
 };
 }
};
mostCurrent._job1._download("https://bayanbox.ir/download/"+_link+"jpg");
// Each download started here hands the walk on to the next _jobdone call, which chains the cells
// one after another.
_ptag = _v;
_v = (int) (47);
 }else {
mostCurrent._p.Initialize(mostCurrent.activityBA,"p");
mostCurrent._p.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(File.getDirInternal(),BA.NumberToString(_v-1)+"a.jpg",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA)).getObject()));
mostCurrent._p.setTag((Object)(_v-1));
mostCurrent._scr.getPanel().AddView((android.view.View)(mostCurrent._p.getObject()),_left1,_top1,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (44),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (22),mostCurrent.activityBA));
_left1 = (int) (_left1+anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (48),mostCurrent.activityBA));
if (_v%2==0) { 
_top1 = (int) (_top1+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (26),mostCurrent.activityBA));
_left1 = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA);
 };
// The walk reached cell 46 from cached files with no failure, so the gallery restarts from the
// cache with the scroll position kept.
if (_v==46 && _failed!=1) { 
File.WriteString(File.getDirInternal(),"makan1.txt",BA.NumberToString((double)(mostCurrent._scr.getScrollPosition()/(double)mostCurrent._scr.getPanel().getHeight())));
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gallery.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
// The walk reached cell 46 after a failure: the finished job's error is logged and the retry box
// is offered once.
if (_v==46 && _failed==1) { 
anywheresoftware.b4a.keywords.Common.LogImpl("74063452","Error: "+_job._errormessage,0);
if (_msg==0) { 
_msg = (int) (1);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u0622\u06cc\u0627 \u0645\u0627\u06cc\u0644\u06cc\u062f \u0645\u062c\u062f\u062f\u0627 \u0627\u0645\u062a\u062d\u0627\u0646 \u0646\u0645\u0627\u06cc\u06cc\u062f\u061f"),BA.ObjectToCharSequence("\u0627\u062e\u062a\u0644\u0627\u0644 \u062f\u0631 \u0628\u0627\u0631\u06af\u06cc\u0631\u06cc \u062a\u0635\u0627\u0648\u06cc\u0631"),"\u0628\u0644\u0647","","\u062e\u06cc\u0631",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
 };
 }
};
 }else 
{ if ((_job._jobname).equals("job2")) { 
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
// The full-size file is written only if it is not cached yet, and the view is updated only in that
// case.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.ObjectToString(_job._tag)+".jpg")==anywheresoftware.b4a.keywords.Common.False) { 
_ou = File.OpenOutput(File.getDirInternal(),BA.ObjectToString(_job._tag)+".jpg",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_ou.getObject()));
_ou.Close();
// A later tap changes _p1tag, so an image that finishes after the user tapped another cell is
// stored but not shown.
if ((int)(BA.ObjectToNumber(_job._tag))==_p1tag) { 
mostCurrent._img1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.ObjectToString(_job._tag)+".jpg",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)).getObject()));
_b = new com.rootsoft.bitmaplibrary.BitmapLibrary();
_b.Initialize(processBA,"");
// The branch depends on the view's current shape, not the bitmap's. Wide: the width is set to the
// screen and the height follows the bitmap's ratio; tall: the height is set to the screen and the
// width follows. If the result overflows, it is clamped to the screen and the other side is scaled
// again.
if (mostCurrent._img1.getWidth()>mostCurrent._img1.getHeight()) { 
mostCurrent._img1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._img1.setHeight((int) (_b.getHeight(mostCurrent._img1.getBitmap())/(double)_b.getWidth(mostCurrent._img1.getBitmap())*mostCurrent._img1.getWidth()));
if (mostCurrent._img1.getHeight()>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
// Reduces to the screen height; the width then follows the bitmap's aspect ratio.
mostCurrent._img1.setHeight((int) (mostCurrent._img1.getHeight()-(mostCurrent._img1.getHeight()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA))));
mostCurrent._img1.setWidth((int) (_b.getWidth(mostCurrent._img1.getBitmap())/(double)_b.getHeight(mostCurrent._img1.getBitmap())*mostCurrent._img1.getHeight()));
 };
 }else {
mostCurrent._img1.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._img1.setWidth((int) (_b.getWidth(mostCurrent._img1.getBitmap())/(double)_b.getHeight(mostCurrent._img1.getBitmap())*mostCurrent._img1.getHeight()));
if (mostCurrent._img1.getWidth()>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._img1.setWidth((int) (mostCurrent._img1.getWidth()-(mostCurrent._img1.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA))));
mostCurrent._img1.setHeight((int) (_b.getHeight(mostCurrent._img1.getBitmap())/(double)_b.getWidth(mostCurrent._img1.getBitmap())*mostCurrent._img1.getWidth()));
 };
 };
// Centres the fitted image. Example: an 800x600 bitmap on a 1000x2000 screen in the tall branch
// first gets width 2666, is clamped to 1000x750, and sits at top (2000 - 750) / 2 = 625, left 0.
mostCurrent._img1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getHeight())/(double)2));
mostCurrent._img1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getWidth())/(double)2));
// Re-attaches the zoom helper to the viewer with this module as its event target and allows both
// zoom and move.
mostCurrent._zoom._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._img1.getObject()))),"img1","img1",(float) (1),(float) (10),(float) (3),anywheresoftware.b4a.keywords.Common.False,gallery.getObject());
mostCurrent._zoom._setcanzoom(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zoom._setcanmove(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zoom._setzoom((float) (100));
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("74063545","Error: "+_job._errormessage,0);
// A failed full-size download is logged and shown as a long toast; the viewer keeps the thumbnail
// it already shows.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0627\u062e\u062a\u0644\u0627\u0644 \u062f\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u062a\u0635\u0648\u06cc\u0631 \u0628\u0627 \u06a9\u06cc\u0641\u06cc\u062a"),anywheresoftware.b4a.keywords.Common.True);
 };
 }}
;
// Releasing the job frees its stored result once both branches are done with it.
_job._release();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("74063555","",0);
 };
return "";
}
/**
 * The answer to the retry box. Only a positive answer restarts the gallery, which retries the
 * missing thumbnails because their files still do not exist.
 */
public static String  _msgbox_result(int _result) throws Exception{
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,gallery.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * Keeps the loading cover above the views added while creating, until the first resume turns this
 * timer off.
 */
public static String  _loadt_tick() throws Exception{
mostCurrent._loading.BringToFront();
return "";
}
/**
 * Opens the viewer for the tapped cell. A cached full-size image is shown at once; otherwise the
 * thumbnail, or load.png if the thumbnail is missing too, is shown while a "job2" download fetches
 * the full-size one.
 */
public static String  _p_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _sender = null;
int _i = 0;
prince.app.drko.httpjob _job2 = null;
com.rootsoft.bitmaplibrary.BitmapLibrary _b = null;
try { _sender = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// The tag is the zero-based image index set when the cell was added; placeholders carry no tag and
// are disabled.
_p1tag = (int)(BA.ObjectToNumber(_sender.getTag()));
mostCurrent._img1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._img1.BringToFront();
mostCurrent._img1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._titr.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Hiding the grid and title leaves the viewer as the only visible content, and its enabled state
// stops any thumbnail walk still running.
mostCurrent._scr.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_p1tag)+".jpg")==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_p1tag)+"a.jpg")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._img1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"load.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)).getObject()));
 }else {
mostCurrent._img1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_p1tag)+"a.jpg",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)).getObject()));
 };
_b = new com.rootsoft.bitmaplibrary.BitmapLibrary();
_b.Initialize(processBA,"");
if (mostCurrent._img1.getWidth()>mostCurrent._img1.getHeight()) { 
mostCurrent._img1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._img1.setHeight((int) (_b.getHeight(mostCurrent._img1.getBitmap())/(double)_b.getWidth(mostCurrent._img1.getBitmap())*mostCurrent._img1.getWidth()));
if (mostCurrent._img1.getHeight()>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._img1.setHeight((int) (mostCurrent._img1.getHeight()-(mostCurrent._img1.getHeight()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA))));
mostCurrent._img1.setWidth((int) (_b.getWidth(mostCurrent._img1.getBitmap())/(double)_b.getHeight(mostCurrent._img1.getBitmap())*mostCurrent._img1.getHeight()));
 };
 }else {
mostCurrent._img1.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._img1.setWidth((int) (_b.getWidth(mostCurrent._img1.getBitmap())/(double)_b.getHeight(mostCurrent._img1.getBitmap())*mostCurrent._img1.getHeight()));
if (mostCurrent._img1.getWidth()>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._img1.setWidth((int) (mostCurrent._img1.getWidth()-(mostCurrent._img1.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA))));
mostCurrent._img1.setHeight((int) (_b.getHeight(mostCurrent._img1.getBitmap())/(double)_b.getWidth(mostCurrent._img1.getBitmap())*mostCurrent._img1.getWidth()));
 };
 };
mostCurrent._img1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getHeight())/(double)2));
mostCurrent._img1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getWidth())/(double)2));
mostCurrent._zoom._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._img1.getObject()))),"img1","img1",(float) (1),(float) (10),(float) (3),anywheresoftware.b4a.keywords.Common.False,gallery.getObject());
mostCurrent._zoom._setcanzoom(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zoom._setcanmove(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zoom._setzoom((float) (100));
String _j = "";
_j = "6726457531178183315/0.jpg3894214267584884940/0a.jpg6960157823254903791/1.jpg6291319699774578650/1a.jpg1840276855303742873/2.jpg3525955983018269808/2a.jpg5971110571769000249/3.jpg6977446779627632355/3a.jpg4891445853251224844/4.jpg6528668318675355117/4a.jpg4604526146394962462/5.jpg5217278644321616109/5a.jpg8603755127058583897/6.jpg3343633279231878872/6a.jpg3571970865772958089/7.jpg3114890581968398701/7a.jpg2869367922782428790/8.jpg5777057366772468853/8a.jpg8949478718826993293/9.jpg5886379356000295676/9a.jpg4152918529374818144/10.jpg4898325588822571477/10a.jpg8284274505686471083/11.jpg765420326632134096/11a.jpg8126292760836423264/12.jpg4325779831301460075/12a.jpg3398646813518609599/13.jpg5042347319072157568/13a.jpg8556144346007916870/14.jpg8410965688264466240/14a.jpg572678403123204606/15.jpg4296245668743526387/15a.jpg7086551744211295304/16.jpg4239429550644734990/16a.jpg7557256678012844490/17.jpg3996838530402815452/17a.jpg3051258854913531349/18.jpg1996417680458299222/18a.jpg7508803040046846492/19.jpg9131606341028559218/19a.jpg2591525418706344480/20.jpg6018123194627190110/20a.jpg3656731784965271391/21.jpg5919044129551060773/21a.jpg5513580846051041249/22.jpg5729888348252580360/22a.jpg9075685570969313053/23.jpg5682084654637209579/23a.jpg1283926431249422762/24.jpg1686664556362007334/24a.jpg2770067308840133009/25.jpg7042359976746327674/25a.jpg3124908844534701038/26.jpg6935188076847805633/26a.jpg4329312769022570073/27.jpg663425405745984066/27a.jpg285984584606279869/28.jpg1575069704079137128/28a.jpg1303006403731577682/29.jpg2406414114335229014/29a.jpg8139483710389577020/30.jpg8391967694355103124/30a.jpg4321131157838465327/31.jpg4615238604630122025/31a.jpg4807258491138819682/32.jpg3255814819902956968/32a.jpg2752255575055323480/33.jpg2579495006242059384/33a.jpg9093317390505966824/34.jpg2892007438220826355/34a.jpg895000136648389933/35.jpg4364874621416008249/35a.jpg4799778781671935813/36.jpg984345782841122373/36a.jpg9011955665230960702/37.jpg797066717329017632/37a.jpg3251384348403673489/38.jpg3612777910412927711/38a.jpg2974983656673466948/39.jpg2009865371781968199/39a.jpg4984383086719588865/40.jpg4500122916474070436/40a.jpg7547759688249561547/41.jpg6299559974740003942/41a.jpg5347361205495342005/42.jpg797788452757385739/42a.jpg2412742352210969501/43.jpg5415336435075846333/43a.jpg8985219403512401480/44.jpg5448159040543748263/44a.jpg3385265137119187393/45.jpg4805739399652761578/45a.";
String[] _s = null;
_s = anywheresoftware.b4a.keywords.Common.Regex.Split("jpg",_j);
String _link = "";
_link = "6726457531178183315/0.jpg3894214267584884940/0a.jpg6960157823254903791/1.jpg6291319699774578650/1a.jpg1840276855303742873/2.jpg3525955983018269808/2a.jpg5971110571769000249/3.jpg6977446779627632355/3a.jpg4891445853251224844/4.jpg6528668318675355117/4a.jpg4604526146394962462/5.jpg5217278644321616109/5a.jpg8603755127058583897/6.jpg3343633279231878872/6a.jpg3571970865772958089/7.jpg3114890581968398701/7a.jpg2869367922782428790/8.jpg5777057366772468853/8a.jpg8949478718826993293/9.jpg5886379356000295676/9a.jpg4152918529374818144/10.jpg4898325588822571477/10a.jpg8284274505686471083/11.jpg765420326632134096/11a.jpg8126292760836423264/12.jpg4325779831301460075/12a.jpg3398646813518609599/13.jpg5042347319072157568/13a.jpg8556144346007916870/14.jpg8410965688264466240/14a.jpg572678403123204606/15.jpg4296245668743526387/15a.jpg7086551744211295304/16.jpg4239429550644734990/16a.jpg7557256678012844490/17.jpg3996838530402815452/17a.jpg3051258854913531349/18.jpg1996417680458299222/18a.jpg7508803040046846492/19.jpg9131606341028559218/19a.jpg2591525418706344480/20.jpg6018123194627190110/20a.jpg3656731784965271391/21.jpg5919044129551060773/21a.jpg5513580846051041249/22.jpg5729888348252580360/22a.jpg9075685570969313053/23.jpg5682084654637209579/23a.jpg1283926431249422762/24.jpg1686664556362007334/24a.jpg2770067308840133009/25.jpg7042359976746327674/25a.jpg3124908844534701038/26.jpg6935188076847805633/26a.jpg4329312769022570073/27.jpg663425405745984066/27a.jpg285984584606279869/28.jpg1575069704079137128/28a.jpg1303006403731577682/29.jpg2406414114335229014/29a.jpg8139483710389577020/30.jpg8391967694355103124/30a.jpg4321131157838465327/31.jpg4615238604630122025/31a.jpg4807258491138819682/32.jpg3255814819902956968/32a.jpg2752255575055323480/33.jpg2579495006242059384/33a.jpg9093317390505966824/34.jpg2892007438220826355/34a.jpg895000136648389933/35.jpg4364874621416008249/35a.jpg4799778781671935813/36.jpg984345782841122373/36a.jpg9011955665230960702/37.jpg797066717329017632/37a.jpg3251384348403673489/38.jpg3612777910412927711/38a.jpg2974983656673466948/39.jpg2009865371781968199/39a.jpg4984383086719588865/40.jpg4500122916474070436/40a.jpg7547759688249561547/41.jpg6299559974740003942/41a.jpg5347361205495342005/42.jpg797788452757385739/42a.jpg2412742352210969501/43.jpg5415336435075846333/43a.jpg8985219403512401480/44.jpg5448159040543748263/44a.jpg3385265137119187393/45.jpg4805739399652761578/45a.";
// search the full-size image entry starting at its expected index, wrapping around the list
{
final int step379 = 1;
final int limit379 = (int) (91);
_i = (int) (0) ;
for (;_i <= limit379 ;_i = _i + step379 ) {
// The full-size entry of image n is expected at index 2n, computed as (n + 1) * 2 - 2. Example:
// _p1tag = 2 starts at index 4, the entry ending "/2.".
int _idx = (_p1tag+1)*2-2+_i;
if (_idx>=92) { 
_idx = _idx-92;
 };
// Ending in "/<n>." skips the thumbnail entry "/<n>a." and, because of the slash, the entries of
// other numbers ending in the same digit.
if (_s[_idx].endsWith("/"+BA.NumberToString(_p1tag)+".")) { 
_link = _s[_idx];
_i = (int) (92);
 };
 }
};
// Each tap creates its own job tagged with the image index, so overlapping downloads can be told
// apart in _jobdone.
_job2 = new prince.app.drko.httpjob();
_job2._initialize(processBA,"job2",gallery.getObject());
_job2._tag = (Object)(_p1tag);
_job2._download("https://bayanbox.ir/download/"+_link+"jpg");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u06cc\u0631\u06cc \u062a\u0635\u0648\u06cc\u0631 \u0628\u0627 \u06a9\u06cc\u0641\u06cc\u062a..."),anywheresoftware.b4a.keywords.Common.True);
 }else {
// The full-size file is already cached, so it is decoded sampled to screen size and fitted at
// once, with no download.
mostCurrent._img1.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),BA.NumberToString(_p1tag)+".jpg",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)).getObject()));
_b = new com.rootsoft.bitmaplibrary.BitmapLibrary();
_b.Initialize(processBA,"");
if (mostCurrent._img1.getWidth()>mostCurrent._img1.getHeight()) { 
mostCurrent._img1.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._img1.setHeight((int) (_b.getHeight(mostCurrent._img1.getBitmap())/(double)_b.getWidth(mostCurrent._img1.getBitmap())*mostCurrent._img1.getWidth()));
if (mostCurrent._img1.getHeight()>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._img1.setHeight((int) (mostCurrent._img1.getHeight()-(mostCurrent._img1.getHeight()-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA))));
mostCurrent._img1.setWidth((int) (_b.getWidth(mostCurrent._img1.getBitmap())/(double)_b.getHeight(mostCurrent._img1.getBitmap())*mostCurrent._img1.getHeight()));
 };
 }else {
mostCurrent._img1.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._img1.setWidth((int) (_b.getWidth(mostCurrent._img1.getBitmap())/(double)_b.getHeight(mostCurrent._img1.getBitmap())*mostCurrent._img1.getHeight()));
if (mostCurrent._img1.getWidth()>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._img1.setWidth((int) (mostCurrent._img1.getWidth()-(mostCurrent._img1.getWidth()-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA))));
mostCurrent._img1.setHeight((int) (_b.getHeight(mostCurrent._img1.getBitmap())/(double)_b.getWidth(mostCurrent._img1.getBitmap())*mostCurrent._img1.getWidth()));
 };
 };
mostCurrent._img1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getHeight())/(double)2));
mostCurrent._img1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getWidth())/(double)2));
mostCurrent._zoom._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._img1.getObject()))),"img1","img1",(float) (1),(float) (10),(float) (3),anywheresoftware.b4a.keywords.Common.False,gallery.getObject());
mostCurrent._zoom._setcanzoom(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zoom._setcanmove(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._zoom._setzoom((float) (100));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Any failure while opening the viewer is recorded and logged, and the viewer stays in whatever
// state it reached.
anywheresoftware.b4a.keywords.Common.LogImpl("73932291","",0);
 };
return "";
}
/**
 * Runs once per process: the three timers created here are then initialized and reused by every
 * create.
 */
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
_loadt = new anywheresoftware.b4a.objects.Timer();
_timer3 = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Runs every 1 ms. An image wider than the screen is kept so its edges never leave a gap: a left
 * edge past 0 goes to 0, and a right edge inside the screen is aligned to it. An image narrower or
 * shorter than the screen is centred on that axis. Example: width 1500 on 1000 px, left 100
 * becomes 0 and left -600 becomes -500.
 */
public static String  _timer1_tick() throws Exception{
if (mostCurrent._img1.getLeft()>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA) && mostCurrent._img1.getWidth()>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._img1.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA));};
// With no width check, a narrow image also moves here to the right edge, but the centring step
// below runs later in the same tick and wins.
if (mostCurrent._img1.getLeft()<anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getWidth()) { 
mostCurrent._img1.setLeft((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getWidth()));};
if (mostCurrent._img1.getTop()>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA) && mostCurrent._img1.getHeight()>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._img1.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA));};
if (mostCurrent._img1.getTop()<anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getHeight()) { 
mostCurrent._img1.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getHeight()));};
if (mostCurrent._img1.getHeight()<=anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._img1.setTop((int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getHeight())/(double)2));};
if (mostCurrent._img1.getWidth()<=anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._img1.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._img1.getWidth())/(double)2));};
return "";
}
/**
 * Reads the saved fraction and scrolls to that share of the panel height. Example: 0.1993 of 12040
 * px is about 2400. Content that is not a number makes parseDouble throw NumberFormatException.
 */
public static String  _timer3_tick() throws Exception{
mostCurrent._scr.setScrollPosition((int) (Double.parseDouble(File.ReadString(File.getDirInternal(),"makan1.txt"))*mostCurrent._scr.getPanel().getHeight()));
_timer3.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Polls every 5 ms until the layout has a non-zero width, then pins the layout's width and height
 * to the measured size and runs afterFirstLayout once. It stops when that has already happened or
 * no instance is current.
 */
static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {                
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pinning the measured size fixes the layout's dimensions, so the percentage layout
            // values used later are based on this size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }    
    }
}

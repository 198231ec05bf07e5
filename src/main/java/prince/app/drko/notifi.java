/*
 * Runs a sticky Android background service that polls a server for a '#'-separated starter file,
 * posts a notification built from its fields, and can download and install a replacement SQLite
 * database. The nested receiver forwards broadcasts into the service. onCreate builds the shared
 * process BA once and raises service_create. onStartCommand then reaches handleStart, which raises
 * service_start, and that arms timer1. Each timer1 tick runs a resumable state machine: it
 * disables timer1, arms timer2 as a backstop, downloads and parses, then re-enables timer1 on
 * every exit path. The timers, the notification and the parsed strings live in static fields
 * shared by all ticks.
 */
package prince.app.drko;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class notifi extends  android.app.Service{

	/**
	 * Wraps the received intent as the "b4a_internal_intent" extra of a new intent aimed at
	 * notifi, so one start path serves both direct starts and broadcasts.
	 */
	public static class notifi_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (notifi) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, notifi.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _service_create reads mostCurrent._service, so it
     * must run after onCreate has assigned _service.
     */
    static notifi mostCurrent;
	/**
	 * Static, so it outlives individual service instances; the null check in onCreate creates it
	 * at most once per process.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return notifi.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup (globals, sub map, helper init) runs only on the first creation;
        // later re-creations of the service reuse it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "prince.app.drko", "prince.app.drko.notifi");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Calls main.initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, the map that handleStart later queries for "service_start".
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "prince.app.drko.notifi", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred runnable in
        // onStartCommand raises it right before handleStart, so create always precedes start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (notifi) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point; it delegates with flags and startId set to zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// A true result means the helper runs the start itself; otherwise a wait-for-layout
    	// runnable raises service_create, then handleStart, then removes itself.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (notifi) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks the system to recreate the service after the process is killed.
		return android.app.Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Does nothing when no service_start sub is registered; passes a wrapped intent only if that
     * sub declares parameters, as _service_start does.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (notifi) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
        // service_destroy runs before the service reference is cleared, so it can still use
        // processBA to schedule a restart.
        super.onDestroy();
		BA.LogInfo("** Service (notifi) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

    /**
     * Returns null, so clients cannot bind to this service.
     */
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set to 1 when a timer1 tick begins and back to 0 when it ends or the service is destroyed.
 */
public static int _notiservice = 0;
public prince.app.drko.main _main = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _noti = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
public static String _value = "";
/**
 * Version number taken from field 1 of the local starter.html; 0 means there is no usable local
 * file.
 */
public static double _starternumber = 0;
/**
 * Notification title; the tick replaces the value set in _service_create with field 2 of a newly
 * stored starter file.
 */
public static String _notititr = "";
public static String _notipayam = "";
public static String _notilink = "";
/**
 * Database link from field 5; the literal "Null" or a value without a dot skips the database
 * download.
 */
public static String _dblink = "";
public prince.app.drko.aval _aval = null;
public prince.app.drko.favorite _favorite = null;
public prince.app.drko.fehrest _fehrest = null;
public prince.app.drko.first _first = null;
public prince.app.drko.gallery _gallery = null;
public prince.app.drko.ketab _ketab = null;
public prince.app.drko.matlabf _matlabf = null;
public prince.app.drko.matlabh _matlabh = null;
public prince.app.drko.dbdownload _dbdownload = null;
public prince.app.drko.nt _nt = null;
public prince.app.drko.photo _photo = null;
public prince.app.drko.pym _pym = null;
public prince.app.drko.httputils2service _httputils2service = null;
public static String  _jobdone(prince.app.drko.httpjob _j) throws Exception{
return "";
}
/**
 * Re-initializes the shared notification with fixed flags (auto-cancel, light, no sound or
 * vibration); callers invoke it through CallSubNew right before SetInfoNew and Notify.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _noticr() throws Exception{
_noti.Initialize2(2);
_noti.setIcon("icon");
_noti.setLight(anywheresoftware.b4a.keywords.Common.True);
_noti.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_noti.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_noti.setInsistent(anywheresoftware.b4a.keywords.Common.False);
_noti.setSound(anywheresoftware.b4a.keywords.Common.False);
_noti.setVibrate(anywheresoftware.b4a.keywords.Common.False);
return _noti;
}
/**
 * Resets every static and creates fresh timer and notification objects; it runs before any event
 * sub uses them.
 */
public static String  _process_globals() throws Exception{
_notiservice = (int) (0);
_noti = new anywheresoftware.b4a.objects.NotificationWrapper();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timer2 = new anywheresoftware.b4a.objects.Timer();
_value = "";
_starternumber = 0.0;
_notititr = "";
_notipayam = "";
_notilink = "";
_dblink = "";
return "";
}
/**
 * Supplies the notification used while the service runs in the foreground; tapping it opens pym.
 */
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 3;
_notititr = "\u0627\u067e \u0646\u0645\u0648\u0646\u0647";
_notipayam = "\u0645\u062d\u0644 \u0646\u0645\u0627\u06cc\u0634 \u062e\u062f\u0645\u0627\u062a\u060c \u062a\u062e\u0641\u06cc\u0641 \u0647\u0627\u060c \u0648\u0628\u06cc\u0646\u0627\u0631 \u0647\u0627 \u0648 \u0622\u0645\u0648\u0632\u0634 \u0647\u0627";
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,notifi.getObject(),"noticr");
_noti.SetInfoNew(processBA,BA.ObjectToCharSequence(_notititr),BA.ObjectToCharSequence(_notipayam),(Object)(pym.getObject()));
mostCurrent._service.AutomaticForegroundNotification = (android.app.Notification)(_noti.getObject());
return "";
}
public static String  _service_destroy() throws Exception{
_notiservice = (int) (0);
// restart this service ten seconds from now
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA,"",anywheresoftware.b4a.keywords.DateTime.getNow()+10*1000,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The first tick fires 6000 ms after start; each new start re-initializes timer1 and replaces any
 * longer interval a previous tick set.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_timer1.Initialize(processBA,"timer1",(long) (6000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Passes a null parent; every parent field the state machine touches is static, so access through
 * the null reference still reaches the class fields.
 */
public static void  _timer1_tick() throws Exception{
ResumableSub_timer1_tick rsub = new ResumableSub_timer1_tick(null);
rsub.resume(processBA, null);
}
/**
 * state selects the next step and catchState is the step jumped to on an exception; a WaitFor
 * returns from resume and the framework calls resume again with result[0] after presetting state
 * to 111, 112, 113 or 114.
 */
public static class ResumableSub_timer1_tick extends BA.ResumableSub {
public ResumableSub_timer1_tick(prince.app.drko.notifi parent) {
this.parent = parent;
}
prince.app.drko.notifi parent;
String[] _part = null;
prince.app.drko.httpjob _httpjob1 = null;
double _oldstarternumber = 0;
double _newstarternumber = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
prince.app.drko.httpjob _httpjob2 = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Loops until a case returns, either at state -1 or when pausing on a WaitFor.
    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Disabling timer1 prevents overlapping ticks; timer2 fires after 600000 ms (10 minutes) and
// re-arms timer1 if this run has not yet finished.
parent._notiservice = 1;
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._timer2.Initialize(processBA,"timer2",(long) (600000));
parent._timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 1:
//try
this.state = 110;
this.catchState = 109;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 109;
if (true) break;

case 4:
//if
this.state = 9;
// A readable local file containing '#' supplies field 1 as its version; for example "x#7#..."
// splits into ["x","7",...], giving 7. A non-numeric field throws and lands in 109.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"starter.html")==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"starter.html")!= null && anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"starter.html").contains("#")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_part = anywheresoftware.b4a.keywords.Common.Regex.Split("#",anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"starter.html"));
parent._starternumber = (double)(Double.parseDouble(_part[(int) (1)]));
 if (true) break;

case 8:
this.state = 9;
parent._starternumber = (double) (0.0);
 if (true) break;

case 9:
this.state = 10;
_httpjob1 = new prince.app.drko.httpjob();
_httpjob1._initialize(processBA,"httpjob1",notifi.getObject());
if (true) break;

case 10:
//if
this.state = 15;
// With no local version the base file is requested; otherwise the next number is requested, so
// local version 7 asks for the file numbered 8.
if (parent._starternumber==0.0) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_httpjob1._download("https://content.example/files/app/mainstarter.html");
 if (true) break;

case 14:
this.state = 15;
_httpjob1._download("https://content.example/files/app/starter"+BA.NumberToString(parent._starternumber+1)+".html");
 if (true) break;

case 15:
this.state = 16;
// Pauses until httpjob1 raises jobdone; resume continues at 111 with the finished job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _httpjob1);
this.state = 111;
return;
case 111:
this.state = 16;
_httpjob1 = (prince.app.drko.httpjob) result[0];
// Default poll interval of 300000 ms (5 minutes) when the response has no '#'. Cases 18 and 21
// override it, and 110 re-enables the timer with whichever value was set last.
parent._timer1.Initialize(processBA,"timer1",(long) (300000));
if (true) break;

case 16:
//if
this.state = 107;
// The response counts only if the download succeeded and the body contains '#'; anything else
// skips straight to releasing httpjob1.
if (_httpjob1._success && _httpjob1._getstring().contains("#")) { 
this.state = 18;
}else {
this.state = 106;
}if (true) break;

case 18:
this.state = 19;
// 20 minutes when the server offers nothing newer than the stored file.
parent._timer1.Initialize(processBA,"timer1",(long) (1000*60*20));
_oldstarternumber = parent._starternumber;
_part = anywheresoftware.b4a.keywords.Common.Regex.Split("#",_httpjob1._getstring());
// If the stored file exists but lacks '#', the old version is 0, so any positive new number counts
// as newer.
_newstarternumber = (double)(Double.parseDouble(_part[(int) (1)]));
if (true) break;

case 19:
//if
this.state = 104;
// only a missing or newer starter file is stored and shown
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"starter.html")==anywheresoftware.b4a.keywords.Common.False || _newstarternumber>_oldstarternumber) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
// Poll again after 1 minute, since a new file was just stored.
parent._timer1.Initialize(processBA,"timer1",(long) (1000*60));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Overwrites starter.html with the response stream, then reads it back. Fields 2 to 5 need at
// least six parts, for example "a#8#Title#Msg#link#db"; fewer parts throw and land in 109.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"starter.html",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_httpjob1._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
parent._value = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"starter.html");
_part = anywheresoftware.b4a.keywords.Common.Regex.Split("#",parent._value);
parent._notititr = _part[(int) (2)];
parent._notipayam = _part[(int) (3)];
parent._notilink = _part[(int) (4)];
parent._dblink = _part[(int) (5)];
 if (true) break;

case 22:
//if
this.state = 25;
// Creates noti.txt from the asset only when it is missing; the next step overwrites its contents
// with the notification link.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"noti.txt")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noti.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"noti.txt");
 if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"noti.txt",parent._notilink);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,notifi.getObject(),"noticr");
// Tapping opens nt; the fixed id 1 makes each new notification replace the previous one.
parent._noti.SetInfoNew(processBA,BA.ObjectToCharSequence(parent._notititr),BA.ObjectToCharSequence(parent._notipayam),(Object)(nt.getObject()));
parent._noti.Notify(1);
 if (true) break;

case 26:
//try
this.state = 103;
// Database section: any exception not handled deeper jumps to 96, which restarts this service.
this.catchState = 96;
this.state = 28;
if (true) break;

case 28:
this.state = 29;
this.catchState = 96;
if (true) break;

case 29:
//if
this.state = 94;
// A link of "Null" or one without a dot skips the database download entirely.
if (parent._dblink.equals("Null")==anywheresoftware.b4a.keywords.Common.False && parent._dblink.contains(".")) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
_httpjob2 = new prince.app.drko.httpjob();
_httpjob2._initialize(processBA,"httpjob2",notifi.getObject());
_httpjob2._download(parent._dblink);
// While the database downloads, timer1 stays off and timer2 restarts its 10 minute backstop.
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._timer2.Initialize(processBA,"timer2",(long) (600000));
parent._timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _httpjob2);
this.state = 112;
return;
case 112:
this.state = 32;
_httpjob2 = (prince.app.drko.httpjob) result[0];
if (true) break;

case 32:
//if
this.state = 93;
if (_httpjob2._success) { 
this.state = 34;
}else {
this.state = 82;
}if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
//try
this.state = 80;
this.catchState = 69;
this.state = 37;
if (true) break;

case 37:
this.state = 38;
this.catchState = 69;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The download goes to database1.db first; database.db is overwritten only after this copy opens
// and answers a query.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_httpjob2._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (true) break;

case 38:
//if
this.state = 41;
if (!_sql1.IsInitialized()) { 
this.state = 40;
}if (true) break;

case 40:
this.state = 41;
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 41:
this.state = 42;
// Querying mytable checks that the file is a readable database with that table; an exception here
// jumps to 69.
_cur1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM mytable")));
if (true) break;

case 42:
//if
this.state = 67;
if (_cur1.getRowCount()>0) { 
this.state = 44;
}_cur1.Close();
_sql1.Close();
if (true) break;

case 44:
this.state = 45;
// Copies the verified file over database.db and resumes at 113 with the success flag in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(anywheresoftware.b4a.keywords.Common.File.CopyAsync(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db")));
this.state = 113;
return;
case 113:
this.state = 45;
_success = (Boolean) result[0];
if (true) break;

case 45:
//if
this.state = 66;
if (_success) { 
this.state = 47;
}else {
this.state = 49;
}if (true) break;

case 47:
this.state = 66;
// After a successful copy, the temporary file and the dbcrash.txt marker are deleted, then the
// service stops and the application exits.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt");
anywheresoftware.b4a.keywords.Common.StopService(processBA,notifi.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 49:
this.state = 50;
// A failed copy is tried once more with the same source and target.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(anywheresoftware.b4a.keywords.Common.File.CopyAsync(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db")));
this.state = 114;
return;
case 114:
this.state = 50;
_success = (Boolean) result[0];
if (true) break;

case 50:
//if
this.state = 65;
if (_success) { 
this.state = 52;
}else {
this.state = 54;
}if (true) break;

case 52:
this.state = 65;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt");
anywheresoftware.b4a.keywords.Common.StopService(processBA,notifi.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 54:
this.state = 55;
// fall back to the bundled database
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"database.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db");
if (true) break;

case 55:
//if
this.state = 58;
// dbcrash.txt is created from the asset only when missing; the next step overwrites it with the
// link.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noti.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt");
 if (true) break;

case 58:
this.state = 59;
// remember the failed link so dbdownload can retry it
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt",parent._dblink);
if (true) break;

case 59:
//try
this.state = 64;
this.catchState = 63;
this.state = 61;
if (true) break;

case 61:
this.state = 64;
this.catchState = 63;
// Has its own try, so a failure to start dbdownload is only logged at 63 and the flow continues.
anywheresoftware.b4a.keywords.Common.StartService(processBA,dbdownload.getObject());
 if (true) break;

case 63:
this.state = 64;
this.catchState = 69;
anywheresoftware.b4a.keywords.Common.LogImpl("710879075","",0);
 if (true) break;

case 64:
this.state = 65;
this.catchState = 69;
 if (true) break;

case 65:
this.state = 66;
 if (true) break;

case 66:
this.state = 67;
 if (true) break;

case 67:
this.state = 80;
 if (true) break;

// Catch target for any exception while saving, opening or copying the database; it records the
// link and starts dbdownload the same way the copy-failure path does.
case 69:
this.state = 70;
this.catchState = 96;
if (true) break;

case 70:
//if
this.state = 73;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 73;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noti.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt");
 if (true) break;

case 73:
this.state = 74;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt",parent._dblink);
if (true) break;

case 74:
//try
this.state = 79;
this.catchState = 78;
this.state = 76;
if (true) break;

case 76:
this.state = 79;
this.catchState = 78;
anywheresoftware.b4a.keywords.Common.StartService(processBA,dbdownload.getObject());
 if (true) break;

case 78:
this.state = 79;
this.catchState = 96;
anywheresoftware.b4a.keywords.Common.LogImpl("710879090","",0);
 if (true) break;

case 79:
this.state = 80;
this.catchState = 96;
 if (true) break;

case 80:
this.state = 93;
this.catchState = 96;
 if (true) break;

// Reached when httpjob2 failed; it records the link for dbdownload the same way.
case 82:
this.state = 83;
if (true) break;

case 83:
//if
this.state = 86;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"noti.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt");
 if (true) break;

case 86:
this.state = 87;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt",parent._dblink);
if (true) break;

case 87:
//try
this.state = 92;
this.catchState = 91;
this.state = 89;
if (true) break;

case 89:
this.state = 92;
this.catchState = 91;
anywheresoftware.b4a.keywords.Common.StartService(processBA,dbdownload.getObject());
 if (true) break;

case 91:
this.state = 92;
this.catchState = 96;
anywheresoftware.b4a.keywords.Common.LogImpl("710879101","",0);
 if (true) break;

case 92:
this.state = 93;
this.catchState = 96;
 if (true) break;

case 93:
this.state = 94;
// Releases httpjob2 after all three database outcomes have converged.
_httpjob2._release();
 if (true) break;

case 94:
this.state = 103;
 if (true) break;

// An exception elsewhere in the database section restarts this service; a failure to start it is
// logged at 101.
case 96:
this.state = 97;
this.catchState = 109;
if (true) break;

case 97:
//try
this.state = 102;
this.catchState = 101;
this.state = 99;
if (true) break;

case 99:
this.state = 102;
this.catchState = 101;
anywheresoftware.b4a.keywords.Common.StartService(processBA,notifi.getObject());
 if (true) break;

case 101:
this.state = 102;
this.catchState = 109;
anywheresoftware.b4a.keywords.Common.LogImpl("710879110","",0);
 if (true) break;

case 102:
this.state = 103;
this.catchState = 109;
 if (true) break;

case 103:
this.state = 104;
this.catchState = 109;
 if (true) break;

case 104:
this.state = 107;
 if (true) break;

case 106:
this.state = 107;
 if (true) break;

case 107:
this.state = 110;
// Normal-path release. Case 109 checks for null because an exception can occur before httpjob1 is
// created.
_httpjob1._release();
 if (true) break;

case 109:
this.state = 110;
this.catchState = 0;
if (_httpjob1 != null) {
_httpjob1._release();}
anywheresoftware.b4a.keywords.Common.LogImpl("710879134","",0);
 if (true) break;

case 110:
this.state = -1;
this.catchState = 0;
// Every path ends here. The interval is whatever was set last: 6 s if the run failed before the
// download finished, 5 min for a response without '#', 20 min for nothing newer, 1 min after
// storing a new file.
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._notiservice = 0;
if (true) break;
}
}catch (Exception e0) {
// jump to the active catch state, rethrow if none is set
if (this.catchState == 0)
    throw e0;
else {
    // Records the exception and continues the loop at the active catch state.
    this.state = this.catchState;
    processBA.setLastException(e0);
}
}
}
}
}
/**
 * Empty; database copy completion is received by the WaitFor on "complete" in the tick instead.
 */
public static void  _complete(boolean _success) throws Exception{
}
/**
 * One-shot backstop: it disables itself, and if timer1 is still off (a tick is paused or ended
 * early) it re-arms timer1 with a 60000 ms interval.
 */
public static String  _timer2_tick() throws Exception{
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_timer1.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_timer1.Initialize(processBA,"timer1",(long) (60*1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}

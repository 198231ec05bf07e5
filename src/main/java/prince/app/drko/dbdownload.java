/*
 * An Android background service reads the text of dbcrash.txt in internal storage and downloads
 * from that address into database1.db. If the download opens as a database whose mytable has rows,
 * it is copied over database.db, the temporary file and dbcrash.txt are deleted, and the app
 * exits. Start requests pass through processBA and handleStart into _service_start, which runs the
 * ResumableSub_Service_Start state machine; each WaitFor suspends it, and resume is later called
 * again with the awaited result. The static _dbservice is 1 while that routine runs and is set
 * back to 0 at its end, on service_destroy and in _process_globals.
 */
package prince.app.drko;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class dbdownload extends android.app.Service {
	/**
	 * Forwards any broadcast to this service, attaching the received intent as the
	 * "b4a_internal_intent" extra only when one was delivered, and starts it through
	 * StarterHelper.
	 */
	public static class dbdownload_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (dbdownload) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, dbdownload.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance of the
     * service exists.
     */
    static dbdownload mostCurrent;
	/**
	 * Shared by every instance in the process; created on the first onCreate and reused
	 * afterwards, including by the static download routine.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return dbdownload.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup (main's process globals, the event-sub table, ServiceHelper.init)
        // runs only on the first creation in a process; a later recreation only rebinds the
        // service.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "prince.app.drko", "prince.app.drko.dbdownload");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflection failure here is rethrown unchecked, so service creation fails instead
                // of continuing with uninitialised globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, which handleStart reads to find the service_start sub.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "prince.app.drko.dbdownload", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When StarterHelper does not allow service_create to run here, it is raised instead by
        // the deferred runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (dbdownload) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point; forwards with zero flags and start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If StarterHelper accepts the runnable, handleStart runs through it; otherwise the
    	// wait-for-layout runnable raises service_create first, then handleStart, then clears the
    	// wait, keeping create before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
			}
		}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (dbdownload) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the service it is not restarted, so retries depend on
		// the StartServiceAtExact and StartService calls in the routine.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub is registered; a sub with parameters receives the
     * start intent wrapped by handleStartIntent, one without gets no arguments.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (dbdownload) Start **");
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
        // service_destroy is raised before the service reference and mostCurrent are cleared and
        // the BA is marked paused.
        super.onDestroy();
        BA.LogInfo("** Service (dbdownload) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients can only start the service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * 1 while the download routine is between its first and last state, 0 otherwise.
 */
public static int _dbservice = 0;
public prince.app.drko.main _main = null;
public prince.app.drko.aval _aval = null;
public prince.app.drko.favorite _favorite = null;
public prince.app.drko.fehrest _fehrest = null;
public prince.app.drko.first _first = null;
public prince.app.drko.gallery _gallery = null;
public prince.app.drko.ketab _ketab = null;
public prince.app.drko.matlabf _matlabf = null;
public prince.app.drko.matlabh _matlabh = null;
public prince.app.drko.notifi _notifi = null;
public prince.app.drko.nt _nt = null;
public prince.app.drko.photo _photo = null;
public prince.app.drko.pym _pym = null;
public prince.app.drko.httputils2service _httputils2service = null;
public static String  _process_globals() throws Exception{
_dbservice = (int) (0);
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
_dbservice = (int) (0);
return "";
}
/**
 * The parent is null, which works because _dbservice is static and Java reads a static field
 * through a null reference without throwing.
 */
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
// Downloads a replacement database from the URL stored in dbcrash.txt and installs it.
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(prince.app.drko.dbdownload parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
prince.app.drko.dbdownload parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;
/**
 * Locals of the routine are fields so they survive each suspension at a WaitFor.
 */
httpjob _httpjob1 = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    // The outer loop and try let an exception jump to catchState and keep running the state
    // machine; the inner switch advances one state per pass.
    while (true) {
    try {
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._dbservice = (int) (1);
if (true) break;

case 1:
//try
this.state = 68;
// Errors anywhere in the body fall to state 61, the outer handler.
this.catchState = 61;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 61;
if (true) break;

case 4:
//if
this.state = 59;
// Proceeds only if the file exists, its text is not literally "Null" and contains a dot; otherwise
// the path is 59 then 68, which just resets _dbservice.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt") && anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt").equals("Null")==false && anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt").contains(".")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_httpjob1 = new httpjob();
// The job reports to this service; WaitFor on "jobdone" for this job suspends here and resumes at
// state 69 with the finished job in result[0].
_httpjob1._initialize(processBA, "httpjob1", dbdownload.getObject());
_httpjob1._download /*String*/ (anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt"));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_httpjob1));
this.state = 69;
return;
case 69:
this.state = 7;
_httpjob1 = (httpjob) result[0];
if (true) break;

case 7:
//if
this.state = 58;
// Success goes to the write-and-verify block at 9; failure goes to 51, which reschedules.
if (_httpjob1._success /*boolean*/ ) { 
this.state = 9;
}else {
this.state = 51;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//try
this.state = 49;
this.catchState = 42;
this.state = 12;
if (true) break;

case 12:
this.state = 13;
this.catchState = 42;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is false, so any earlier database1.db is overwritten by the downloaded stream.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_httpjob1._getinputstream /*anywheresoftware.b4a.objects.streams.File.InputStreamWrapper*/ ().getObject()), (java.io.OutputStream)(_out.getObject()));
_out.Close();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (true) break;

case 13:
//if
this.state = 16;
if (anywheresoftware.b4a.keywords.Common.Not(_sql1.IsInitialized())) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 16:
this.state = 17;
// Checks the download is a usable database; a missing mytable or an unreadable file throws and
// lands in the handler at 42.
_cur1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("SELECT * FROM mytable")));
if (true) break;

case 17:
//if
this.state = 40;
// Cursor and connection are closed whether or not rows exist; with zero rows the path is 40, 49,
// 58, so database.db is left untouched and the job is released.
if (_cur1.getRowCount()>0) { 
this.state = 19;
}_cur1.Close();
_sql1.Close();
if (true) break;

case 19:
this.state = 20;
// Copies the verified file over database.db; the "complete" event resumes at state 70 with the
// copy's success flag.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, anywheresoftware.b4a.keywords.Common.File.CopyAsync(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db"));
this.state = 70;
return;
case 70:
this.state = 20;
_success = (Boolean) result[0];
if (true) break;

case 20:
//if
this.state = 39;
if (_success) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 39;
// After a good copy the temporary file and the marker are removed so the next start does nothing,
// then the service stops and the app exits.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt");
anywheresoftware.b4a.keywords.Common.StopService(processBA, dbdownload.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 24:
this.state = 25;
// A failed first copy is tried once more before falling back.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, anywheresoftware.b4a.keywords.Common.File.CopyAsync(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db"));
this.state = 71;
return;
case 71:
this.state = 25;
_success = (Boolean) result[0];
if (true) break;

case 25:
//if
this.state = 38;
if (_success) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 38;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt");
anywheresoftware.b4a.keywords.Common.StopService(processBA, dbdownload.getObject());
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 29:
//if
this.state = 37;
// After two failed copies, database.db is restored from the packaged assets only if it no longer
// exists; an existing file is kept.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db"))) { 
this.state = 32;
}else {
this.state = 30;
}if (true) break;

case 30:
this.state = 37;
 if (true) break;

case 32:
this.state = 33;
// Asynchronous copy of the bundled database; if it reports failure, state 35 repeats it with a
// blocking File.Copy.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, anywheresoftware.b4a.keywords.Common.File.CopyAsync(processBA,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"database.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db"));
this.state = 72;
return;
case 72:
this.state = 33;
_success = (Boolean) result[0];
if (true) break;

case 33:
//if
this.state = 36;
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"database.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database.db");
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 38;
// Reached after the fallback, so the downloaded file and the marker are dropped and the same
// download is not retried.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"database1.db");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"dbcrash.txt");
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = 40;
 if (true) break;

case 40:
this.state = 49;
 if (true) break;

// Errors while writing or checking the download start this service again ten minutes later, so the
// same file is not fetched over and over. An error from that call is only logged.
case 42:
//catch
this.state = 43;
this.catchState = 61;
if (true) break;

case 43:
//try
this.state = 48;
this.catchState = 47;
this.state = 45;
if (true) break;

case 45:
this.state = 48;
this.catchState = 47;
// 10*60*1000 is 600000 ms added to the current time.
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA, dbdownload.getObject(), anywheresoftware.b4a.keywords.DateTime.getNow()+10*60*1000, anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 47:
//catch
this.state = 48;
this.catchState = 61;
anywheresoftware.b4a.keywords.Common.LogImpl("711206714","",0);
 if (true) break;

case 48:
this.state = 49;
this.catchState = 61;
 if (true) break;

case 49:
this.state = 58;
this.catchState = 61;
 if (true) break;

// A failed download also starts this service again ten minutes later.
case 51:
this.state = 52;
if (true) break;

case 52:
//try
this.state = 57;
this.catchState = 56;
anywheresoftware.b4a.keywords.Common.StartServiceAtExact(processBA, dbdownload.getObject(), anywheresoftware.b4a.keywords.DateTime.getNow()+10*60*1000, anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 56:
//catch
this.state = 57;
this.catchState = 61;
anywheresoftware.b4a.keywords.Common.LogImpl("711206722","",0);
 if (true) break;

case 57:
this.state = 58;
this.catchState = 61;
 if (true) break;

case 58:
this.state = 59;
// Reached from both the success and failure branches of the download; the outer handler at 61
// bypasses it.
_httpjob1._release /*String*/ ();
 if (true) break;

case 59:
this.state = 68;
 if (true) break;

case 61:
//catch
this.state = 62;
// Errors outside the inner handlers, such as reading dbcrash.txt or releasing the job, start the
// service again at once.
this.catchState = 0;
if (true) break;

case 62:
//try
this.state = 67;
this.catchState = 66;
this.state = 64;
if (true) break;

case 64:
this.state = 67;
this.catchState = 66;
anywheresoftware.b4a.keywords.Common.StartService(processBA, dbdownload.getObject());
 if (true) break;

case 66:
//catch
this.state = 67;
this.catchState = 0;
// A failure of that immediate restart is only logged with an empty message.
anywheresoftware.b4a.keywords.Common.LogImpl("711206731","",0);
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
 if (true) break;

case 68:
this.state = -1;
this.catchState = 0;
// Every completed path, including the outer handler, ends here and clears the running flag.
parent._dbservice = (int) (0);
if (true) break;
}
}
}
catch (Exception e0) {
// With no handler set the exception propagates to the caller; otherwise execution continues at the
// handler state and the error is kept on processBA.
if (catchState == 0)
    throw e0;
else {
    state = catchState;
    processBA.setLastException(e0);
}
}
}
}
}
/**
 * Empty event subs; the "jobdone" and "complete" events are consumed by the WaitFor calls above,
 * which resume the routine with their arguments.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
public static void  _complete(boolean _success) throws Exception{
}
}

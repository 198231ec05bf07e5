/*
 * Downloads one link's body into memory on a background thread and reports back through the
 * jobdone event on the main thread. _initialize stores the BA that raises the event, and the job
 * name. _download clears the last result, fetches the link, and posts jobdone whether the fetch
 * worked or not. The getters then read the kept bytes as text, a stream or a bitmap, and _release
 * drops them. The getters need a successful download first, since _body is null otherwise.
 */
package prince.app.drko;

import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download. The body is read on a background thread and kept; then jobdone is raised on the
 * main thread in the module that initialized the job, with the job as sender and parameter.
 */
public class httpjob {
private BA ba;
private byte[] _body = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _tag = null;

public String  _initialize(BA _ba, String _name, Object _target) throws Exception{
ba = _ba;
_jobname = _name;
return "";
}
public String  _download(final String _link) throws Exception{
// A job can be downloaded again: the last result is cleared first.
_success = false;
_errormessage = "";
_body = null;
new Thread(new Runnable() {
public void run() {
try {
HttpURLConnection c = (HttpURLConnection) new URL(_link).openConnection();
int code = c.getResponseCode();
// Any status from 200 to 299 succeeds, because 204 / 100 = 2; a 404 gives 4 and the message "HTTP
// 404 …".
if (code / 100 != 2) {
_errormessage = "HTTP " + code + " " + c.getResponseMessage();
} else {
ByteArrayOutputStream out = new ByteArrayOutputStream();
try (InputStream in = c.getInputStream()) {
File.Copy2(in, out);
}
_body = out.toByteArray();
_success = true;
}
} catch (Exception e) {
_errormessage = e.toString();
}
// Posting to the main handler raises jobdone on the UI thread, after the body and flags have been
// set.
BA.handler.post(new Runnable() {
public void run() {
ba.raiseEvent(httpjob.this, "jobdone", httpjob.this);
}
});
}
}).start();
return "";
}
public String  _getstring() throws Exception{
return new String(_body, "UTF-8");
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), new ByteArrayInputStream(_body));
}
public CanvasWrapper.BitmapWrapper  _getbitmap() throws Exception{
return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), BitmapFactory.decodeByteArray(_body, 0, _body.length));
}
public String  _release() throws Exception{
_body = null;
return "";
}
}

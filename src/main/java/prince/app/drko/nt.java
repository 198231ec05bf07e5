/*
 * Opened from notifi's notification, it reads the link stored in noti.txt, starts a view intent
 * for it, and finishes at once.
 */
package prince.app.drko;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import anywheresoftware.b4a.objects.streams.File;

/** Opened by notifi's notification: opens the link that notifi wrote to noti.txt. */
public class nt extends android.app.Activity {
    public static Class<?> getObject() {
		return nt.class;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(File.ReadString(getFilesDir().toString(), "noti.txt"))));
        } catch (Exception e) {
            // A read or start failure is only logged, so finish still runs.
            anywheresoftware.b4a.BA.LogInfo(e.toString());
        }
        finish();
    }
}

/*
 * Robolectric tests of notifi, dbdownload and nt against Host's local server. They cover fetching
 * a starter file of #-separated fields, posting its notification, installing the linked SQLite
 * database, handing a bad one to dbdownload through dbcrash.txt, and rescheduling by alarms. Each
 * test gets fresh statics and a fresh server. Helpers build a real database with a given row
 * count, count its rows, and read posted notifications and their intents.
 */
package prince.app.drko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    static final String DB = "https://content.example/db/new.db";

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        Host.serve();
    }

    @After
    public void tearDown() {
        Host.stopServing();
    }

    /**
     * Writes a mytable with the given number of rows to a cache file and returns the file's bytes,
     * so the server can serve a real database.
     */
    static byte[] database(int rows) throws Exception {
        File f = new File(Host.app().getCacheDir(), "made.db");
        f.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        db.execSQL("CREATE TABLE mytable (id INTEGER PRIMARY KEY, matn TEXT)");
        for (int i = 0; i < rows; i++) {
            ContentValues v = new ContentValues();
            v.put("matn", "row" + i);
            db.insert("mytable", null, v);
        }
        db.close();
        return Files.readAllBytes(f.toPath());
    }

    static int rows(String name) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file(name).toString(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM mytable", null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    static File file(String name) {
        return new File(Host.app().getFilesDir(), name);
    }

    static Notification posted(int id) {
        return shadowOf(Host.app().getSystemService(NotificationManager.class)).getNotification(id);
    }

    static String opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /** Starts notifi as main does and lets its first timer1 tick run. */
    static notifi startNotifi() {
        // Opening main queues notifi's start, which is taken from the started-service queue, and
        // gallery's start is dropped. 6 s of looper time then lets the first tick run.
        Host.open(main.class, null);
        notifi s = Host.startService(notifi.class, Host.nextService());
        Host.nextActivity();
        Host.settle(6000);
        return s;
    }

    @Test
    public void notifiPostsANewStarterAndInstallsItsDatabase() throws Exception {
        // As the assertions read the fields, the second is a number, then come the title, text,
        // link and database link; "Null" stands in the place of a link when there is none.
        Host.files.put("/files/app/mainstarter.html", "x#3#Title#Message#https://example.link/page#https://content.example/db/new.db".getBytes());
        Host.files.put("/db/new.db", database(2));
        notifi s = startNotifi();
        Notification fg = shadowOf(s).getLastForegroundNotification();
        assertEquals("\u0627\u067e \u0646\u0645\u0648\u0646\u0647", fg.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(pym.class.getName(), opens(fg));
        // With a new starter, notifi posts notification 1, stores the link in noti.txt and the
        // text in starter.html, and installs the 2-row database as database.db with no
        // database1.db left over. It then stops itself and ends the process.
        Host.until(() -> file("database.db").exists() && Host.exited());
        Notification n = posted(1);
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Message", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(nt.class.getName(), opens(n));
        assertEquals("https://example.link/page", Host.read("noti.txt"));
        assertTrue(Host.read("starter.html").startsWith("x#3#"));
        assertEquals(2, rows("database.db"));
        assertFalse(file("database1.db").exists());
        assertEquals(notifi.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());

        // Tapping the notification opens nt, which starts a view of the stored link and finishes.
        nt tapped = Host.open(nt.class, shadowOf(n.contentIntent).getSavedIntent());
        Intent view = Host.nextActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.link/page", view.getDataString());
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void notifiAsksForTheNextNumberAndPostsNothingOlderOrWithoutHash() throws Exception {
        // starter.html holds number 3, so notifi asks for starter4.html. Neither an answer with
        // the same number nor one without # replaces the stored file, and notification 1 keeps the
        // foreground title.
        Files.write(file("starter.html").toPath(), "x#3#Old#Old#Null#Null".getBytes());
        Host.files.put("/files/app/starter4.html", "x#3#Same#Same#Null#Null".getBytes());
        startNotifi();
        Host.served(1);
        Host.files.put("/files/app/starter4.html", "no hash here".getBytes());
        // Twenty minutes of looper time bring another tick, so the second request is again
        // starter4.html and timer1 stays on.
        Host.settle(20 * 60 * 1000);
        Host.served(2);
        assertEquals("/files/app/starter4.html", Host.requests.get(1));
        assertEquals("\u0627\u067e \u0646\u0645\u0648\u0646\u0647", posted(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("x#3#Old#Old#Null#Null", Host.read("starter.html"));
        assertTrue(notifi._timer1.getEnabled());
    }

    @Test
    public void notifiSkipsAnEmptyDatabaseAndHandsABrokenOneToDbdownloadWhichInstallsIt() throws Exception {
        // The first fetch is mainstarter.html because no starter.html exists yet. A database with
        // 0 rows is not installed and leaves no dbcrash.txt.
        Host.files.put("/files/app/mainstarter.html", ("x#1#T#M#Null#" + DB).getBytes());
        Host.files.put("/db/new.db", database(0));
        startNotifi();
        Host.until(() -> Host.requests.size() == 2);
        Host.served(2);
        assertFalse(file("database.db").exists());
        assertFalse(file("dbcrash.txt").exists());

        // After number 1, the next tick asks for starter2.html. A body that is not a database gets
        // its link written to dbcrash.txt and dbdownload started.
        Host.files.put("/files/app/starter2.html", ("x#2#T#M#Null#" + DB).getBytes());
        Host.files.put("/db/new.db", "not a database".getBytes());
        Host.settle(60 * 1000);
        Host.until(() -> Host.requests.size() == 4);
        Host.served(4);
        assertEquals("/files/app/starter2.html", Host.requests.get(2));
        assertEquals(DB, Host.read("dbcrash.txt"));
        assertFalse(file("database.db").exists());
        Intent retry = Host.nextService();
        assertEquals(dbdownload.class.getName(), retry.getComponent().getClassName());

        Host.files.put("/db/new.db", database(3));
        // Started with that intent, dbdownload reads the link, installs the 3-row database,
        // deletes dbcrash.txt, stops and ends the process.
        Host.startService(dbdownload.class, retry);
        Host.until(() -> !file("dbcrash.txt").exists() && Host.exited());
        assertEquals(3, rows("database.db"));
        assertFalse(file("database1.db").exists());
        assertEquals(dbdownload.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void dbdownloadSkipsNoLinkAndRetriesAFailedOrBrokenDownloadTenMinutesLater() throws Exception {
        // A link of "Null", or one with no dot, makes dbdownload request nothing and start
        // nothing.
        for (String link : new String[] {"Null", "https://nodot/db"}) {
            Files.write(file("dbcrash.txt").toPath(), link.getBytes());
            Host.startService(dbdownload.class, new Intent(Host.app(), dbdownload.class));
            Host.settle(100);
        }
        assertTrue(Host.requests.isEmpty());
        assertNull(Host.nextService());
        Files.write(file("dbcrash.txt").toPath(), DB.getBytes());
        AlarmManager am = Host.app().getSystemService(AlarmManager.class);
        Intent start = new Intent(Host.app(), dbdownload.class);
        // Each failed try sets an alarm about 600000 ms, or 10 minutes, ahead, and firing it
        // starts dbdownload again. The first try gets a 404; later tries get a body that is not a
        // database.
        for (int tries = 1; tries <= 2; tries++) {
            long now = System.currentTimeMillis();
            Host.startService(dbdownload.class, start);
            Host.until(() -> shadowOf(am).peekNextScheduledAlarm() != null || shadowOf(Host.app()).peekNextStartedService() != null);
            assertNull(Host.nextService());
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
            assertEquals(now + 600000, alarm.getTriggerAtMs(), 60000);
            Host.app().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
            Host.settle(10);
            start = Host.nextService();
            assertEquals(dbdownload.class.getName(), start.getComponent().getClassName());
            Host.files.put("/db/new.db", "not a database".getBytes());
        }
        // Two tries mean two requests, and dbcrash.txt stays, so the link is kept.
        assertEquals(2, Host.requests.size());
        assertFalse(file("database.db").exists());
        assertTrue(file("dbcrash.txt").exists());
    }

    @Test
    public void receiversStartTheirServiceAndNotifiSchedulesItsRestart() throws Exception {
        Intent broadcast = new Intent("some.broadcast");
        // The receiver passes the received broadcast as the b4a_internal_intent extra of a
        // dbdownload start.
        new dbdownload.dbdownload_BR().onReceive(Host.app(), broadcast);
        Intent started = Host.nextService();
        assertEquals(dbdownload.class.getName(), started.getComponent().getClassName());
        assertEquals("some.broadcast", ((Intent) started.getParcelableExtra("b4a_internal_intent")).getAction());

        ServiceController<notifi> c = Robolectric.buildService(notifi.class).create().startCommand(0, 1);
        long now = System.currentTimeMillis();
        // Destroying notifi sets an RTC_WAKEUP alarm about 10 s ahead, whose broadcast starts
        // notifi again.
        c.destroy();
        AlarmManager am = Host.app().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(now + 10000, alarm.getTriggerAtMs(), 1000);
        Intent wake = shadowOf(alarm.operation).getSavedIntent();
        Host.app().sendBroadcast(wake);
        Host.settle(10);
        assertEquals(notifi.class.getName(), Host.nextService().getComponent().getClassName());
    }
}

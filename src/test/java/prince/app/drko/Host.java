/*
 * Resets the app modules' statics to how a new process has them. Serves a map of paths to bytes
 * over local HTTPS, recording each request and the peak number handled at once. Drives
 * Robolectric's main looper, started components and killed-process record. Tests call newProcess
 * and serve in setUp, fill files, open activities or services, then wait with settle, until or
 * served.
 */
package prince.app.drko;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowProcess;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** Plays Android's part for the tests (processes, started components, the looper) and serves both hosts. */
final class Host {
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * busy counts the requests being handled right now; mostBusy keeps the highest value busy has
     * reached since serve.
     */
    static final AtomicInteger busy = new AtomicInteger(), mostBusy = new AtomicInteger();
    private static HttpsServer server;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The modules' statics as a new process has them, with nothing left on the main looper. */
    static void newProcess() throws Exception {
        // Drops every pending main-handler task, so runnables posted in the last process can't run
        // in the next.
        BA.handler.removeCallbacksAndMessages(null);
        ShadowProcess.clearKilledProcesses();
        // Frames must not move the clock: gallery's 1 ms timer would keep asking for another one.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // Every non-final static of these classes goes back to null, false, 0.0 or 0 to suit its
        // type; final fields stay as they are.
        for (Class<?> c : new Class<?>[] {main.class, gallery.class, notifi.class, dbdownload.class, BA.class, anywheresoftware.b4a.Msgbox.class})
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    // Other primitives get the boxed int 0, which Field.set widens for long or
                    // float fields.
                    f.set(null, !t.isPrimitive() ? null : t == boolean.class ? false : t == double.class ? 0.0 : (Object) 0);
                }
        // The loop left isFirst false, so it is set back to the value a new process starts with.
        main.isFirst = gallery.isFirst = true;
    }

    /** Serves files on 127.0.0.1:443, which the test hosts file gives both host names. */
    static void serve() throws Exception {
        // Clears the last test's files, request log and counters before starting.
        files.clear();
        requests.clear();
        busy.set(0);
        mostBusy.set(0);
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(Host.class.getResourceAsStream("/server.p12"), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // The app's HttpsURLConnection calls accept this server, because the default socket
        // factory trusts the same keystore the server presents.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            requests.add(path);
            // Counts this request as in flight and raises mostBusy if the new count is higher.
            mostBusy.accumulateAndGet(busy.incrementAndGet(), Math::max);
            try {
                byte[] body = files.get(path);
                // A path not in files gets a 404; a length of -1 tells the server no response body
                // follows.
                ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null)
                    ex.getResponseBody().write(body);
            } finally {
                // finally keeps busy correct even when writing the body fails.
                busy.decrementAndGet();
                ex.close();
            }
        });
        server.start();
    }

    static void stopServing() {
        server.stop(0);
    }

    static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Alternates 5 ms of looper time with 2 ms of real sleep, so background downloads can
        // finish and post. It fails after 60 s.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean())
                return;
            settle(5);
            Thread.sleep(2);
        }
        fail("timed out");
    }

    /** Waits until the server has answered that many requests and their jobs have posted; runs them. */
    static void served(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; requests.size() < count; Thread.sleep(5))
            if (System.currentTimeMillis() > end)
                fail("asked " + requests);
        // The counted requests may still be posting their results; half a second of real time and
        // 20 ms of looper time let those posts run.
        Thread.sleep(500);
        settle(20);
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup takes the activity through create, start and resume; the settle that follows runs
        // what those steps posted.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle(50);
        return a;
    }

    static <T extends Service> T startService(Class<T> c, Intent intent) {
        return Robolectric.buildService(c, intent).create().startCommand(0, 1).get();
    }

    static Intent nextActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static boolean exited() {
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    static Intent nextService() {
        return shadowOf(app()).getNextStartedService();
    }

    static String read(String name) throws Exception {
        return anywheresoftware.b4a.objects.streams.File.ReadString(app().getFilesDir().toString(), name);
    }
}

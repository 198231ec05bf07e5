/*
 * Boots the app under Robolectric with native graphics and reports what it shows. It opens main
 * first, then the notifi service and the gallery activity, each through Host. After some three
 * seconds of settling, it prints the service's last foreground-notification title and draws
 * gallery's whole window into target/screen.png.
 */
package prince.app.drko;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/** Starts the app with Robolectric as the host: prints the log and saves the screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Host.open(main.class, null);
        notifi service = Host.startService(notifi.class, Host.nextService());
        gallery screen = Host.open(gallery.class, Host.nextActivity());
        // This gives the app at least three seconds in all before anything is read: 300 rounds of
        // Host.settle(10), each followed by a 10 ms sleep.
        for (int i = 0; i < 300; i++) {
            Host.settle(10);
            Thread.sleep(10);
        }
        System.out.println("Foreground notification: "
                + shadowOf(service).getLastForegroundNotification().extras.getCharSequence("android.title"));
        View v = screen.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}

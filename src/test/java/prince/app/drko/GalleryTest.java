/*
 * Robolectric tests that drive gallery against Host's local HTTPS server. They cover the thumbnail
 * grid download and cache, the retry dialog and its flag, tapping a cell for the full picture,
 * touch pan and zoom, and what the back key saves and restarts. setUp reads the server paths out
 * of gallery's own source, then gives each test fresh statics and a fresh server. Each thumbnail n
 * is made 10 + n pixels wide, so bitmap widths tell the tests which picture is drawn.
 */
package prince.app.drko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /** Server paths of thumbnails ("<n>a") and full pictures ("<n>"), from gallery's own list. */
    static final Map<String, String> paths = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // paths is static and filled only while it is empty, so the source is parsed once per
        // loaded class.
        if (paths.isEmpty()) {
            String source = Files.readString(Path.of("src/main/java/prince/app/drko/gallery.java"));
            // Finds the string literal assigned to _j that starts with a digit; it holds every
            // picture path run together.
            Matcher j = Pattern.compile("_j = \"(\\d[^\"]+)\"").matcher(source);
            assertTrue(j.find());
            String list = j.group(1);
            // Splitting on "jpg" leaves pieces such as "1/5a." that still end in their dot. The
            // pattern below keys a piece by its n or na part, so "1/5a." becomes key "5a" with
            // path "/download/1/5a.jpg".
            for (String piece : list.split("jpg")) {
                Matcher m = Pattern.compile("\\d+/(\\d+a?)\\.").matcher(piece);
                assertTrue(m.matches());
                paths.put(m.group(1), "/download/" + piece + "jpg");
            }
        }
        Host.newProcess();
        Host.serve();
    }

    @After
    public void tearDown() {
        Host.stopServing();
    }

    /** A JPEG whose width tells it apart. */
    static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes an all-black image of the given size; only its width is checked later, through
        // the decoded bitmap.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * Serves thumbnails 0 to 45, each 10 + n pixels wide, so thumbnail 3 is 13 wide. The listed
     * numbers are then removed, so the server answers 404 for them.
     */
    static void serveThumbnails(int... missing) throws Exception {
        for (int n = 0; n < 46; n++)
            Host.files.put(paths.get(n + "a"), jpeg(10 + n, 12));
        for (int n : missing)
            Host.files.remove(paths.get(n + "a"));
    }

    static void cache(String name, byte[] data) throws Exception {
        Files.write(Host.app().getFilesDir().toPath().resolve(name), data);
    }

    static boolean cached(String name) {
        return new java.io.File(Host.app().getFilesDir(), name).exists();
    }

    /** Opens the app as a user does; gallery comes from main. */
    static gallery openApp() {
        Host.open(main.class, null);
        return Host.open(gallery.class, Host.nextActivity());
    }

    /** The drawn cell of file index n (the placeholders under the cells are disabled). */
    static View cell(int n) {
        ViewGroup panel = gallery.mostCurrent._scr.getPanel().getObject();
        // Walks the children from last to first and returns the first enabled view tagged n, or
        // null when there is none.
        for (int i = panel.getChildCount() - 1; i >= 0; i--) {
            View v = panel.getChildAt(i);
            if (v.isEnabled() && Integer.valueOf(n).equals(v.getTag()))
                return v;
        }
        return null;
    }

    static int width(View cell) {
        return ((BitmapDrawable) cell.getBackground()).getBitmap().getWidth();
    }

    static int shownWidth() {
        return gallery.mostCurrent._img1.getBitmap().getWidth();
    }

    /**
     * Sends the back key straight to gallery's onKeyDown, then runs 50 ms of looper work so its
     * reaction takes effect.
     */
    static void back(gallery g) {
        g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle(50);
    }

    @Test
    public void gridDownloadsEachThumbnailOnceInOrderThenRestartsAndDrawsFromCache() throws Exception {
        serveThumbnails();
        gallery g = openApp();
        // A full first run ends with gallery finishing itself. The checks below show it requested
        // all 46 thumbnails in order, one at a time, cached each one, stored a number in
        // makan1.txt, restarted gallery and ended the process.
        Host.until(() -> g.isFinishing());
        assertEquals(46, Host.requests.size());
        for (int n = 0; n < 46; n++) {
            assertEquals(paths.get(n + "a"), Host.requests.get(n));
            assertTrue(cached(n + "a.jpg"));
        }
        // A mostBusy of 1 means the server never handled two requests at once.
        assertEquals(1, Host.mostBusy.get());
        Double.parseDouble(Host.read("makan1.txt"));
        Intent restart = Host.nextActivity();
        assertEquals(gallery.class.getName(), restart.getComponent().getClassName());
        assertTrue(Host.exited());

        // The restart, in a new process with every thumbnail cached, makes no request and draws
        // cell n from its file at 10 + n wide.
        Host.newProcess();
        Host.requests.clear();
        gallery again = Host.open(gallery.class, restart);
        Host.settle(50);
        assertTrue(Host.requests.isEmpty());
        assertFalse(again.isFinishing());
        assertEquals("\u06af\u0627\u0644\u0631\u06cc", gallery.mostCurrent._titr.getObject().getText().toString());
        for (int n = 0; n < 46; n++)
            assertEquals(10 + n, width(cell(n)));
    }

    @Test
    public void failedThumbnailShowsPlaceholderAndYesRestarts() throws Exception {
        // Thumbnails 3 and 45 answer 404, so those cells get a 64-wide placeholder. Cell 4 keeps
        // its 14-wide picture, and a dialog appears.
        serveThumbnails(3, 45);
        gallery g = openApp();
        Host.until(() -> Host.requests.size() == 46 && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(1, gallery._failed);
        assertEquals(64, width(cell(3)));
        assertEquals(64, width(cell(45)));
        assertEquals(14, width(cell(4)));
        assertFalse(cached("3a.jpg"));
        assertFalse(g.isFinishing());
        android.app.AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(box.isShowing());
        // Pressing the positive button finishes gallery and starts it again.
        box.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        assertTrue(g.isFinishing());
        assertEquals(gallery.class.getName(), Host.nextActivity().getComponent().getClassName());
    }

    @Test
    public void storedRetryFlagKeepsTheBoxAwayForOneRun() throws Exception {
        // main seeds msg.txt with "0", and the test then overwrites it with "1". With that flag
        // set, a run with a failed thumbnail shows no dialog and resets the flag to "0".
        serveThumbnails(0);
        Host.open(main.class, null);
        cache("msg.txt", "1".getBytes());
        Host.open(gallery.class, Host.nextActivity());
        Host.until(() -> Host.requests.size() == 46);
        Host.settle(50);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("0", Host.read("msg.txt"));
    }

    @Test
    public void tapShowsThumbnailThenDownloadedFullPictureFittedAndCentred() throws Exception {
        // With every thumbnail cached, a tap first shows thumbnail 5 (15 wide) with a toast. It
        // then swaps in the 205-wide download and caches it as 5.jpg.
        for (int n = 0; n < 46; n++)
            cache(n + "a.jpg", jpeg(10 + n, 12));
        Host.files.put(paths.get("5"), jpeg(205, 100));
        openApp();
        cell(5).performClick();
        assertEquals(15, shownWidth());
        assertNotNull(ShadowToast.getLatestToast());
        Host.until(() -> shownWidth() == 205);
        assertTrue(cached("5.jpg"));
        // The full picture is fitted to the whole screen width w, with height w * 100 / 205 to
        // keep the aspect. It is centred vertically at (h - height) / 2 with its left edge at 0;
        // for example, w = 480 gives a height of about 234.
        int w = anywheresoftware.b4a.keywords.Common.PerXToCurrent(100, gallery.mostCurrent.activityBA);
        int h = anywheresoftware.b4a.keywords.Common.PerYToCurrent(100, gallery.mostCurrent.activityBA);
        anywheresoftware.b4a.objects.ImageViewWrapper img = gallery.mostCurrent._img1;
        assertEquals(w, img.getWidth());
        assertEquals(w * 100 / 205, img.getHeight(), 1);
        assertEquals((h - img.getHeight()) / 2, img.getTop(), 1);
        assertEquals(0, img.getLeft());
    }

    static void cacheThumbnails() throws Exception {
        for (int n = 0; n < 46; n++)
            cache(n + "a.jpg", jpeg(10 + n, 12));
    }

    @Test
    public void aSecondCreateInTheProcessStillDownloadsAMissingThumbnail() throws Exception {
        cacheThumbnails();
        Host.open(main.class, null);
        // Keeping the controller lets recreate rebuild gallery in the same process, after the
        // process globals have already run.
        org.robolectric.android.controller.ActivityController<gallery> rotated = org.robolectric.Robolectric.buildActivity(gallery.class, Host.nextActivity()).setup();
        Host.settle(50);
        // Deleting 7a.jpg between the two creates must cause exactly one request, for that
        // thumbnail alone.
        new java.io.File(Host.app().getFilesDir(), "7a.jpg").delete();
        serveThumbnails();
        rotated.recreate();
        Host.until(() -> cached("7a.jpg"));
        assertEquals(java.util.List.of(paths.get("7a")), Host.requests);
    }

    @Test
    public void fullPictureIsSavedOnceAndShownOnlyForTheOpenCell() throws Exception {
        cacheThumbnails();
        Host.files.put(paths.get("5"), jpeg(205, 100));
        Host.files.put(paths.get("6"), jpeg(206, 100));
        openApp();
        cell(5).performClick();
        // A 5.jpg written while cell 5's download is in flight keeps its bytes, and the view still
        // shows the 15-wide thumbnail.
        byte[] mine = jpeg(77, 10);
        cache("5.jpg", mine);
        Host.served(1);
        assertTrue(java.util.Arrays.equals(mine, Files.readAllBytes(Host.app().getFilesDir().toPath().resolve("5.jpg"))));
        assertEquals(15, shownWidth());

        // Cells 6 and 7 are tapped in turn. 6.jpg still gets saved; 7 has no server file, so
        // nothing is cached for it. The view shows thumbnail 7 (17 wide), and the last toast must
        // equal the given text.
        cell(6).performClick();
        Host.served(2);
        cell(7).performClick();
        Host.served(3);
        assertTrue(cached("6.jpg"));
        assertFalse(cached("7.jpg"));
        assertEquals(17, shownWidth());
        assertEquals("\u0627\u062e\u062a\u0644\u0627\u0644 \u062f\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u062a\u0635\u0648\u06cc\u0631 \u0628\u0627 \u06a9\u06cc\u0641\u06cc\u062a",
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a MotionEvent with one pointer per x,y pair in xy; n = xy.length / 2, and the pointer
     * ids run 0, 1, … in order.
     */
    static android.view.MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        android.view.MotionEvent.PointerProperties[] p = new android.view.MotionEvent.PointerProperties[n];
        android.view.MotionEvent.PointerCoords[] c = new android.view.MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new android.view.MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new android.view.MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        return android.view.MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void fullViewMovesWithOneFingerZoomsWithTwoAndStaysOnScreen() throws Exception {
        cacheThumbnails();
        cache("5.jpg", jpeg(205, 100));
        openApp();
        cell(5).performClick();
        anywheresoftware.b4a.objects.ImageViewWrapper img = gallery.mostCurrent._img1;
        View v = img.getObject();
        int top = img.getTop();
        // A 30-pixel drag moves the picture down by 30 at once; after 50 ms of looper time it is
        // back at its centred top.
        v.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 100, 100));
        v.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, 100, 130));
        assertEquals(top + 30, img.getTop());
        Host.settle(50);
        assertEquals(top, img.getTop());
        int width = img.getWidth();
        // The second finger's index is shifted into the action. Spreading the fingers from 100 to
        // 200 apart doubles the width, while 4900 apart is capped at ten times the width.
        v.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        v.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        assertEquals(2 * width, img.getWidth());
        v.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, 100, 100, 5000, 100));
        assertEquals(10 * width, img.getWidth());
        v.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_POINTER_UP | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 5000, 100));
        // After one finger lifts, a large drag on the zoomed picture leaves its left and top
        // clamped at 0.
        v.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, 5100, 5100));
        Host.settle(50);
        assertEquals(0, img.getLeft());
        assertEquals(0, img.getTop());
    }

    @Test
    public void backFromFullViewSavesThePlaceAndRestartsWhichRestoresIt() throws Exception {
        cacheThumbnails();
        gallery g = openApp();
        // The scroll position is saved as a fraction of the panel height, for example 300 / 3000 =
        // 0.1, and the restart turns it back into about 300.
        gallery.mostCurrent._scr.setScrollPosition(300);
        int panel = gallery.mostCurrent._scr.getPanel().getHeight();
        cell(5).performClick();
        back(g);
        assertTrue(g.isFinishing());
        assertTrue(Host.exited());
        assertEquals("0", Host.read("msg.txt"));
        assertEquals(300.0 / panel, Double.parseDouble(Host.read("makan1.txt")), 1e-9);
        Intent restart = Host.nextActivity();
        assertEquals(gallery.class.getName(), restart.getComponent().getClassName());

        Host.newProcess();
        Host.open(gallery.class, restart);
        assertEquals(300, gallery.mostCurrent._scr.getScrollPosition(), 1);
    }

    @Test
    public void backFromGridForgetsThePlaceAndOpensAval() throws Exception {
        cacheThumbnails();
        gallery g = openApp();
        gallery.mostCurrent._scr.setScrollPosition(300);
        // Back from the grid writes "0" to makan1.txt, opens aval and ends the process.
        back(g);
        assertEquals("0", Host.read("makan1.txt"));
        assertEquals(aval.class.getName(), Host.nextActivity().getComponent().getClassName());
        assertTrue(Host.exited());
    }
}

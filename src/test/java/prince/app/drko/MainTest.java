/*
 * Checks one launch of main in a fresh process: gallery's and notifi's process globals set their
 * fields, both files hold "0", notifi is started, gallery is opened and main finishes.
 */
package prince.app.drko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void launchRunsGlobalsWritesFilesStartsNotifiAndOpensGallery() throws Exception {
        Host.newProcess();
        main m = Host.open(main.class, null);
        assertNotNull(gallery._timer1);
        assertNotNull(notifi._noti);
        assertEquals("0", Host.read("msg.txt"));
        assertEquals("0", Host.read("makan1.txt"));
        assertEquals(notifi.class.getName(), Host.nextService().getComponent().getClassName());
        assertEquals(gallery.class.getName(), Host.nextActivity().getComponent().getClassName());
        org.junit.Assert.assertTrue(m.isFinishing());
    }
}

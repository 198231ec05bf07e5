/*
 * Checks that each listed designer script scales its views as auto-scaling with rate 0.3 would. On
 * a 400×700 dp hdpi screen it places a label and a panel at known pixel bounds. It then passes
 * them by reflection to the script's LS_general, with the screen's pixel size and density. Last,
 * it compares each bound and the label's text size with the originals times the expected scale.
 */
package prince.app.drko.designerscripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-hdpi")
public class LayoutScriptsTest {
    @Test
    public void everyScriptScalesPlaceSizeAndTextBy1Plus03TimesTheScreenRatio() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // With these qualifiers the screen is 600 × 1050 px at density 1.5, so 1650 / 1125 − 1 =
        // 0.467 and scale = 1 + 0.3 × 0.467 = 1.14.
        double scale = 1 + 0.3 * ((dm.widthPixels + dm.heightPixels) / ((320 + 430) * (double) dm.density) - 1);
        // The scale must sit at least 0.05 away from 1, or a script that did no scaling at all
        // would still pass.
        assertNotEquals(1, scale, 0.05);
        for (Class<?> script : new Class<?>[] {LS_matlab.class, LS_photo.class, LS_spl.class, LS_tamrin00.class, LS_test.class}) {
            BALayout root = new BALayout(app);
            // No process BA is given, so this BA is its own; a fresh root, BA and views for each
            // script keep one script's scaling from feeding the next.
            BA ba = new BA(app, root, null, "prince.app.drko", "prince.app.drko.main");
            LabelWrapper label = new LabelWrapper();
            label.Initialize(ba, "label");
            label.setTextSize(20);
            PanelWrapper panel = new PanelWrapper();
            panel.Initialize(ba, "panel");
            root.addView(label.getObject(), new BALayout.LayoutParams(10, 20, 100, 40));
            root.addView(panel.getObject(), new BALayout.LayoutParams(50, 200, 300, 150));
            float text = label.getObject().getTextSize();
            LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
            views.put("label", new LayoutBuilder.ViewWrapperAndAnchor(label));
            views.put("panel", new LayoutBuilder.ViewWrapperAndAnchor(panel));
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, dm.widthPixels, dm.heightPixels, dm.density);
            int[] expected = {10, 20, 100, 40, 50, 200, 300, 150};
            int[] actual = {label.getLeft(), label.getTop(), label.getWidth(), label.getHeight(),
                    panel.getLeft(), panel.getTop(), panel.getWidth(), panel.getHeight()};
            for (int i = 0; i < expected.length; i++)
                assertEquals(script.getSimpleName(), (int) (expected[i] * scale), actual[i]);
            assertEquals(text * scale, label.getObject().getTextSize(), 0.01);
        }
    }
}

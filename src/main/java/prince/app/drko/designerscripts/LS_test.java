/*
 * Designer-script layout hook: applies one scale rate, then scales every view in the supplied map.
 */
package prince.app.drko.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_test {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3d);
        // Resizes each view in the map by the rate set just above.
        LayoutBuilder.scaleAll(views);
    }
}

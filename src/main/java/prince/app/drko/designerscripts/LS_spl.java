/*
 * Designer-script layout hook: applies one scale rate, then scales every view in the given map.
 */
package prince.app.drko.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_spl {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3d);
        // Scales each view using the 0.3 rate set on the line above.
        LayoutBuilder.scaleAll(views);
    }
}

/*
 * Designer-script layout hook: sets a 0.3 scale rate, then scales every view in the supplied map.
 */
package prince.app.drko.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_photo {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        // Order matters: scaleAll reads this rate, so setting it afterwards would not affect this
        // pass.
        LayoutBuilder.setScaleRate(0.3d);
        LayoutBuilder.scaleAll(views);
    }
}

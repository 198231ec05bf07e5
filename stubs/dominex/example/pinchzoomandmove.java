// Stand-in: replaces outside code (a pinch-zoom library, which no registry serves). Written from this app's callers.
package dominex.example;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

/** One finger moves the view; two fingers scale its size between min and max times its size at zoom 100. */
public class pinchzoomandmove {
    private ConcreteViewWrapper view;
    private float minZoom, maxZoom, zoom = 1;
    private int baseWidth, baseHeight;
    private boolean canZoom, canMove;
    private float lastX, lastY, startDistance, startZoom;

    /** The names, speed and event flag are taken for the callers' form; this viewer raises no events. */
    public String _initialize(BA ba, ConcreteViewWrapper view, String eventName, String viewName, float minZoom,
            float maxZoom, float speed, boolean raiseEvents, Object module) {
        this.view = view;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        baseWidth = view.getWidth();
        baseHeight = view.getHeight();
        zoom = 1;
        view.getObject().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                return touch(e);
            }
        });
        return "";
    }

    public String _setcanzoom(boolean value) {
        canZoom = value;
        return "";
    }

    public String _setcanmove(boolean value) {
        canMove = value;
        return "";
    }

    /** Sets the size to percent of the base size; 100 takes the current size as the base. */
    public String _setzoom(float percent) {
        if (percent == 100) {
            baseWidth = view.getWidth();
            baseHeight = view.getHeight();
        }
        applyZoom(percent / 100);
        return "";
    }

    private void applyZoom(float z) {
        zoom = Math.max(minZoom, Math.min(maxZoom, z));
        int w = Math.round(baseWidth * zoom), h = Math.round(baseHeight * zoom);
        view.setLeft(view.getLeft() - (w - view.getWidth()) / 2);
        view.setTop(view.getTop() - (h - view.getHeight()) / 2);
        view.setWidth(w);
        view.setHeight(h);
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private boolean touch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getRawX();
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(e);
                startZoom = zoom;
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() >= 2 && canZoom && startDistance > 0) {
                    applyZoom(startZoom * distance(e) / startDistance);
                } else if (e.getPointerCount() == 1 && canMove) {
                    view.setLeft(view.getLeft() + Math.round(e.getRawX() - lastX));
                    view.setTop(view.getTop() + Math.round(e.getRawY() - lastY));
                }
                lastX = e.getRawX();
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startDistance = 0;
                break;
        }
        return true;
    }
}

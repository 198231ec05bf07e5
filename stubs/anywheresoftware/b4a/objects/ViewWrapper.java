// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A view placed in a BALayout; its left, top, width and height are its layout params. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Takes the new view; a click raises <event>_click with the view as sender when the module has that sub. */
    protected void innerInitialize(final BA ba, String eventName, T view) {
        setObject(view);
        view.setId(++lastId);
        final String click = eventName.toLowerCase(BA.cul) + "_click";
        if (ba.subExists(click)) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, click);
                }
            });
        }
    }

    private BALayout.LayoutParams place() {
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    /** A new size lays the view out again (a new place only moves it); the same value changes nothing. */
    private void relayout(int before, int after) {
        if (before != after)
            getObject().setLayoutParams(getObject().getLayoutParams());
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getLeft() {
        return place().left;
    }

    public void setLeft(int left) {
        getObject().offsetLeftAndRight(left - place().left);
        place().left = left;
    }

    public int getTop() {
        return place().top;
    }

    public void setTop(int top) {
        getObject().offsetTopAndBottom(top - place().top);
        place().top = top;
    }

    public int getWidth() {
        return getObject().getLayoutParams().width;
    }

    public void setWidth(int width) {
        int before = getObject().getLayoutParams().width;
        getObject().getLayoutParams().width = width;
        relayout(before, width);
    }

    public int getHeight() {
        return getObject().getLayoutParams().height;
    }

    public void setHeight(int height) {
        int before = getObject().getLayoutParams().height;
        getObject().getLayoutParams().height = height;
        relayout(before, height);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        parent.removeView(getObject());
        parent.addView(getObject(), 0, lp);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }
}

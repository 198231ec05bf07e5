// Stand-in: replaces outside code (a bitmap library, which no registry serves). Written from this app's callers.
package com.rootsoft.bitmaplibrary;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

/** Reads a bitmap's size. */
public class BitmapLibrary {
    /** Nothing to set up: the size is read from the bitmap itself. */
    public void Initialize(BA ba, String eventName) {
        BA.LogInfo("BitmapLibrary ready");
    }

    public int getWidth(Bitmap bitmap) {
        return bitmap.getWidth();
    }

    public int getHeight(Bitmap bitmap) {
        return bitmap.getHeight();
    }
}

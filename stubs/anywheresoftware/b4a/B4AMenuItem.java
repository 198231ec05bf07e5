// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a;

/** One options-menu item: its title, icon, click event and whether it goes to the action bar. */
public class B4AMenuItem {
    public CharSequence title;
    public android.graphics.drawable.Drawable drawable;
    public String eventName;
    public boolean addToBar;
}

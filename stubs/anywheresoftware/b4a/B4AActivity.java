// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a;

/** An activity module that takes options-menu items. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}

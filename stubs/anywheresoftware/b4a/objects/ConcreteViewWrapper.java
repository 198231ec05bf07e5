// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a.objects;

/** Any view. */
public class ConcreteViewWrapper extends ViewWrapper<android.view.View> {
}

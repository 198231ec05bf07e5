// Stand-in: replaces outside code (the B4A runtime, which no registry serves). Written from this app's callers.
package anywheresoftware.b4a.keywords;

public class DateTime {
    /** Now, in milliseconds since 1970. */
    public static long getNow() {
        return System.currentTimeMillis();
    }
}

/*
 * Activity whose getObject returns its class so other modules can start it.
 */
package prince.app.drko;

/** A screen of the larger app that this part opens; its content is not part of this program. */
public class aval extends android.app.Activity {
    public static Class<?> getObject() {
		return aval.class;
	}
}

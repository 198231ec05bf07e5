package prince.app.drko;

/** A module of the larger app that this part only names as a field type. */
public class fehrest {
}

package app.overlay;

/**
 * Holds no state. Its only method never returns a value.
 */
public class Placeholder {
    public int unimplemented() {
        // Always throws a NullPointerException.
        throw null;
    }
}

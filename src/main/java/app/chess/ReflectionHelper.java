package app.chess;

/** Looks classes up by name for the callers that reach the ad and tracking helper reflectively. */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Class<?> forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    public static Class<?> findClass(String name) throws ClassNotFoundException {
        return forName(name);
    }

    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return forName(name);
    }
}

package strings;

public final class TextMatch {

    private TextMatch() {
    }

    // Header names compare without regard to case.
    public static boolean matches(String name, String candidate) {
        // A null name throws, and a null candidate never matches.
        return name.equalsIgnoreCase(candidate);
    }
}

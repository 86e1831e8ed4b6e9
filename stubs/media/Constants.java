// Stand-in for a media library helper that takes a value and returns nothing.
package media;

public final class Constants {
    private Constants() {
    }

    public static void use(int value) {
    }
}

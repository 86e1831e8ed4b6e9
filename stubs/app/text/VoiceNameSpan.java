// Stand-in for the media library's voice span.
package app.text;

public final class VoiceNameSpan {
    public static final String KEY_NAME = "name";

    public final String name;

    public VoiceNameSpan(String name) {
        this.name = name;
    }
}

package app.record;

/**
 * Recorder states as sent to the Flutter side.
 */
public enum RecordState {
    PAUSE(0),
    RECORD(1);

    public final int value;

    RecordState(int value) {
        this.value = value;
    }
}

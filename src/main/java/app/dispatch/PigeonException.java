package app.dispatch;

/**
 * The id a removeStrongReference message was sent for, kept for the reply.
 */
public final class PigeonException {
    public final long identifier;

    public PigeonException(long identifier) {
        this.identifier = identifier;
    }
}

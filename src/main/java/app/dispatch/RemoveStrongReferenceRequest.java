package app.dispatch;

/**
 * The id a removeStrongReference message was sent for, kept for the reply.
 */
public final class RemoveStrongReferenceRequest {
    public final long identifier;

    public RemoveStrongReferenceRequest(long identifier) {
        this.identifier = identifier;
    }
}

package results;

/**
 * The result handed to a callback: a value, or a Failure holding the exception.
 */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    public static Throwable exceptionOf(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}

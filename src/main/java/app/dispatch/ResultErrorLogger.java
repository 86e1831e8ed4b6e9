/*
 * Passes a failed Outcome to ErrorLogger.log with a fixed type label, the stored tag and the
 * failure's exception, then returns Unit whether or not anything was logged. The label is chosen
 * by kind, and a successful outcome produces no call at all.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import results.Outcome;

public final class ResultErrorLogger implements Function1 {
    /**
     * 0 is "WebResourceRequest", 1 "X509Certificate", 2 "Certificate", 3 "WebResourceErrorCompat",
     * 4 "WebSettings", and 5 or any other value "CustomViewCallback".
     */
    public final int kind;
    /**
     * Handed unchanged to ErrorLogger.log as its second argument on every failure.
     */
    public final Object tag;

    public ResultErrorLogger(Object tag, int kind) {
        this.kind = kind;
        this.tag = tag;
    }

    // Logs a failed outcome under the type name selected by kind.
    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        // A non-Outcome argument throws ClassCastException here, and a null argument passes the
        // cast but fails with NullPointerException when value is read.
        Outcome result = (Outcome) arg;
        switch (i) {
            case 0:
                {
                    Object value = result.value;
                    Object tag = this.tag;
                    // Only a Failure value is logged; a success is ignored, and both return
                    // Unit.
                    if (value instanceof Outcome.Failure) {
                        ErrorLogger.log("WebResourceRequest", tag, Outcome.exceptionOf(value));
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Object value = result.value;
                    Object tag = this.tag;
                    if (value instanceof Outcome.Failure) {
                        ErrorLogger.log("X509Certificate", tag, Outcome.exceptionOf(value));
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Object value = result.value;
                    Object tag = this.tag;
                    if (value instanceof Outcome.Failure) {
                        ErrorLogger.log("Certificate", tag, Outcome.exceptionOf(value));
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Object value = result.value;
                    Object tag = this.tag;
                    if (value instanceof Outcome.Failure) {
                        ErrorLogger.log("WebResourceErrorCompat", tag, Outcome.exceptionOf(value));
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Object value = result.value;
                    Object tag = this.tag;
                    if (value instanceof Outcome.Failure) {
                        ErrorLogger.log("WebSettings", tag, Outcome.exceptionOf(value));
                    }
                    return Unit.INSTANCE;
                }
            // Catches kind 5 and every value outside 0 to 4, including negatives.
            default:
                {
                    Object value = result.value;
                    Object tag = this.tag;
                    if (value instanceof Outcome.Failure) {
                        ErrorLogger.log("CustomViewCallback", tag, Outcome.exceptionOf(value));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}

package app.dispatch;

/**
 * An error of a web view call, sent back as code, message and details.
 */
public class WebViewApiError extends Throwable {
    public final String code;
    public final Object details;

    public WebViewApiError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}

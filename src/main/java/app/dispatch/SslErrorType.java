package app.dispatch;

/**
 * The SSL error types of the web view API, in the order the host call maps them.
 */
public enum SslErrorType {
    DATE_INVALID,
    EXPIRED,
    ID_MISMATCH,
    INVALID,
    NOT_YET_VALID,
    UNTRUSTED,
    UNKNOWN
}

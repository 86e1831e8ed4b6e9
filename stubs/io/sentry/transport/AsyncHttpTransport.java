// Stand-in for the crash-reporting SDK's io.sentry.transport.AsyncHttpTransport (internal/synthetic members only).
package io.sentry.transport;

import io.sentry.hints.Enqueable;

public class AsyncHttpTransport {
    public static void b(AsyncHttpTransport transport, Enqueable envelope) {}
}

// Stand-in for the crash-reporting SDK's io.sentry.protocol.Request: a type only.
package io.sentry.protocol;

public class Request {
}

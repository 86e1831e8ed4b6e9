// Stand-in for the crash-reporting SDK's io.sentry.protocol.User: a type only.
package io.sentry.protocol;

public class User {
}

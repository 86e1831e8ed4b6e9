// Stand-in for the crash-reporting SDK's io.sentry.protocol.Contexts: a type only.
package io.sentry.protocol;

public class Contexts {
}

// Stand-in for the crash-reporting SDK's io.sentry.PropagationContext: a type only.
package io.sentry;

public class PropagationContext {
}

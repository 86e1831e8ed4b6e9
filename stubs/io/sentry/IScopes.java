// Stand-in for the crash-reporting SDK's io.sentry.IScopes: a type only.
package io.sentry;

public interface IScopes {
}

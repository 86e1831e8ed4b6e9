// Stand-in for the crash-reporting SDK's io.sentry.Breadcrumb: a type only.
package io.sentry;

public class Breadcrumb {
}

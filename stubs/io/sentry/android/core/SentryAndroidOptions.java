// Stand-in for the crash-reporting SDK's io.sentry.android.core.SentryAndroidOptions: a type only.
package io.sentry.android.core;

import io.sentry.SentryOptions;

public class SentryAndroidOptions extends SentryOptions {
}

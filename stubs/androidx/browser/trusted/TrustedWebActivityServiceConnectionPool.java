// Stand-in for the AndroidX browser library's TrustedWebActivityServiceConnectionPool (synthetic member only).
package androidx.browser.trusted;

import android.net.Uri;

public class TrustedWebActivityServiceConnectionPool {
    public static void a(TrustedWebActivityServiceConnectionPool pool, Uri origin) {}
}

package app.control;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.MainThreadTask;
import app.dispatch.WebViewErrorRunnable;

import pigeon.PigeonResult;

/**
 * A method-call result that may be completed from any thread: the answer is passed on the main
 * thread.
 */
public final class MainThreadResult {
    public final PigeonResult result;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadResult(PigeonResult result) {
        this.result = result;
    }

    public void success(Object value) {
        handler.post(new MainThreadTask(this, value, 3));
    }

    public void error(String code, String message, Object details) {
        handler.post(new WebViewErrorRunnable(2, this, code, message, details));
    }
}

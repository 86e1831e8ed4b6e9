package F3;

import android.widget.Toast;

/**
 * The toast currently shown by the toast plugin, if any.
 */
public final class ToastHolder {
    public Toast toast;
}

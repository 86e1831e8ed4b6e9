/*
 * Adapts a plain View to PlatformView; dispose does nothing, so the view is neither detached nor
 * released here.
 */
package app.dispatch;

import android.view.View;

import io.flutter.plugin.platform.PlatformView;

public final class ViewHolder implements PlatformView {
    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final View getView() {
        return this.view;
    }
}

// Stand-in for the media library's DRM session event dispatcher.
package app.drm;

public final class SessionEvents {
    public interface Listener {
        void onSessionEvent();
    }
}

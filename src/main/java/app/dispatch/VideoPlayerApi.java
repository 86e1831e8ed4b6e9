package app.dispatch;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class VideoPlayerApi {
    public final InstanceHostBase registrar;

    public VideoPlayerApi(InstanceHostBase registrar) {
        this.registrar = registrar;
    }
}

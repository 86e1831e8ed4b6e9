package app.dispatch;

import android.webkit.WebSettings;

/**
 * Base of one host API of the web view bridge: it holds the registrar.
 */
public abstract class WebSettingsHostBase {
    public final InstanceHostBase registrar;

    public WebSettingsHostBase(InstanceHostBase registrar) {
        this.registrar = registrar;
    }

    public void setJavaScriptEnabled(WebSettings settings, boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }
}

package app.webview.bridge

/**
 * Holds one video player for the handlers of its player API.
 */
class PlayerApiHost(@JvmField val player: Any)

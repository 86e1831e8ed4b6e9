package app.webview.bridge

/**
 * An event a video player sends to the Flutter side.
 */
sealed class PlayerEvent

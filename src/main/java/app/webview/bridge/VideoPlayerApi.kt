package app.webview.bridge

/**
 * The video player plugin's API: creates a player and returns its id.
 */
interface VideoPlayerApi {
  fun createPlayer(options: VideoCreationOptions): Any?
}

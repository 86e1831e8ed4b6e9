package app.webview.bridge

/**
 * Playback state of a video player.
 */
enum class PlayerState {
  IDLE,
  BUFFERING,
  READY,
  ENDED,
  UNKNOWN,
}

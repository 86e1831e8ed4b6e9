package app.webview.bridge

/**
 * Options the Flutter side sends to create a video player.
 */
class VideoCreationOptions

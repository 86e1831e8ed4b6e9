package app.webview.bridge

import app.messaging.MessageSender

/**
 * Creates video players. Each gets the next id, a PlayerApiHost around a new player, and the
 * handlers of its player API on the messenger, on channel names ending in that id.
 */
class VideoPlayerHost(private val messenger: MessageSender) : VideoPlayerApi {
  @JvmField val players = HashMap<Long, PlayerApiHost>()

  override fun createPlayer(options: VideoCreationOptions): Any? {
    val id = players.size + 1L
    val host = PlayerApiHost(i0.B_2())
    players[id] = host
    val prefix = "dev.flutter.pigeon.video_player_android.PlayerApi."
    messenger.setMessageHandler(prefix + "setPlaybackSpeed." + id, PlayerVolumeHandler(host, 0))
    messenger.setMessageHandler(prefix + "getPosition." + id, PlayerVolumeHandler(host, 1))
    messenger.setMessageHandler(prefix + "setLooping." + id, PlayerLoopingHandler(host, 0))
    messenger.setMessageHandler(prefix + "seekTo." + id, PlayerLoopingHandler(host, 1))
    return id
  }
}

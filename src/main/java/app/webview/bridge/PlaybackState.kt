/*
 * Pairs a play position with a buffer position; toList gives them in that order, and equality and
 * hashing both go through that list.
 */
package app.webview.bridge

/**
 * Player's playback state.
 */
data class PlaybackState (
  val playPosition: Long,
  val bufferPosition: Long
) {
  fun toList(): List<Any?> {
    return listOf(
      playPosition,
      bufferPosition,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other !is PlaybackState) {
      return false
    }
    if (this === other) {
      return true
    }
    return EqualityUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}

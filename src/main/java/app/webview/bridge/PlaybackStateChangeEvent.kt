/*
 * A PlayerEvent carrying a PlayerState, equal to another such event when EqualityUtils.deepEquals
 * matches their states, and hashed by that state.
 */
package app.webview.bridge

/**
 * A player event.
 */
data class PlaybackStateChangeEvent (
  val state: PlayerState
) : PlayerEvent() {
  override fun equals(other: Any?): Boolean {
    if (other !is PlaybackStateChangeEvent) {
      return false
    }
    if (this === other) {
      return true
    }
    return EqualityUtils.deepEquals(listOf(state), listOf(other.state))
  }

  override fun hashCode(): Int = listOf(state).hashCode()
}

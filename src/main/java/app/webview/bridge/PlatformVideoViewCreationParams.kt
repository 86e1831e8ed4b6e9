/*
 * Holds a player id as the creation parameters for a platform video view, comparing and hashing by
 * that single id through a one-element list.
 */
package app.webview.bridge

/**
 * Creation parameters for a platform video view.
 */
data class PlatformVideoViewCreationParams (
  val playerId: Long
) {
  override fun equals(other: Any?): Boolean {
    if (other !is PlatformVideoViewCreationParams) {
      return false
    }
    if (this === other) {
      return true
    }
    return EqualityUtils.deepEquals(listOf(playerId), listOf(other.playerId))
  }

  override fun hashCode(): Int = listOf(playerId).hashCode()
}

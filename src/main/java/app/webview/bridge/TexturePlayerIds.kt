/*
 * Pairs a player id with a texture id; toList puts the player id first, and equality and hashing
 * both compare that list.
 */
package app.webview.bridge

/**
 * Player IDs information.
 */
data class TexturePlayerIds (
  val playerId: Long,
  val textureId: Long
) {
  fun toList(): List<Any?> {
    return listOf(
      playerId,
      textureId,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other !is TexturePlayerIds) {
      return false
    }
    if (this === other) {
      return true
    }
    return EqualityUtils.deepEquals(toList(), other.toList())
  }

  override fun hashCode(): Int = toList().hashCode()
}

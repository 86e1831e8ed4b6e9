/*
 * Contract for sources that give their bytes through a suspend call and report a name.
 */
package media.sources

internal interface DataSource {
    suspend fun readBytes(): ByteArray
    fun getName(): String
}

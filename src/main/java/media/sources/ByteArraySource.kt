/*
 * A DataSource returning the given source cast to ByteArray; construction throws for any other
 * type.
 */
package media.sources

internal class ByteArraySource(
    source: Any,
    private val name: String
) : DataSource {
    private val bytes: ByteArray = source as ByteArray
    override suspend fun readBytes(): ByteArray = bytes
    override fun getName(): String = name
}

/*
 * A DataSource for a URL string, fetched by NetworkReader on the IO dispatcher, which yields an
 * empty array when the request fails.
 */
package media.sources

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NetworkSource(
    val url: String,
    private val name: String,
) : DataSource {
    override suspend fun readBytes(): ByteArray = withContext(Dispatchers.IO) { NetworkReader(this@NetworkSource).readBytes() }
    override fun getName(): String = name
}

/*
 * A DataSource backed by an AssetFileDescriptor: construction throws IllegalArgumentException when
 * the given source is not one, and readBytes runs AssetFileReader on the IO dispatcher, so callers
 * get an empty array on a read failure.
 */
package media.sources

import android.content.res.AssetFileDescriptor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AssetFileSource(
    private val source: Any,
    private val name: String,
) : DataSource {
    val descriptor: AssetFileDescriptor = source as? AssetFileDescriptor
        ?: throw IllegalArgumentException(
            "source should be AssetFileDescriptor but it's ${source::class.java.name}",
        )

    override suspend fun readBytes(): ByteArray {
        return withContext(Dispatchers.IO) { AssetFileReader(this@AssetFileSource).readBytes() }
    }

    override fun getName(): String = name
}

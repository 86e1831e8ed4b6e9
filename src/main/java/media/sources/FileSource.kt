/*
 * A DataSource for a File, read by FileReader on the IO dispatcher so the blocking read stays off
 * the caller's thread.
 */
package media.sources

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

internal class FileSource(
    val file: File,
    private val name: String,
) : DataSource {
    override suspend fun readBytes(): ByteArray = withContext(Dispatchers.IO) { FileReader(this@FileSource).readBytes() }
    override fun getName(): String = name
}

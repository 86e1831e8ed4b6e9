/*
 * Reads the whole content of an asset's descriptor into a byte array, returning an empty array
 * when the descriptor cannot be opened or read, and closing the buffered source once it has been
 * created.
 */
package media.sources

import okio.buffer

import okio.source
import okio.BufferedSource

import java.io.FileNotFoundException
import java.io.IOException

internal class AssetFileReader(private val source: AssetFileSource) {
    fun readBytes(): ByteArray {
        var bufferedSource: BufferedSource? = null
        try {
            val inputStream = source.descriptor.createInputStream()
            bufferedSource = inputStream.source().buffer()
            return bufferedSource.readByteArray()
        } catch (e: FileNotFoundException) {
            return byteArrayOf()
        } catch (e: IOException) {
            return byteArrayOf()
        } finally {
            bufferedSource?.close()
        }
    }
}

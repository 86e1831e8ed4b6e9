/*
 * Reads a whole file into a byte array with okio, returning an empty array when the file is
 * missing or reading fails, and closing the buffered source once it has been opened.
 */
package media.sources

import okio.buffer
import okio.source

import okio.BufferedSource

import java.io.FileNotFoundException
import java.io.IOException

internal class FileReader(private val source: FileSource) {
    fun readBytes(): ByteArray {
        var bufferedSource: BufferedSource? = null
        try {
            bufferedSource = source.file.source().buffer()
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

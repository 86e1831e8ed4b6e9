package media.sources

import e0.a_2

import H4.p_2

import java.io.FileNotFoundException
import java.io.IOException

internal class FileReader(private val source: FileSource) {
    /**
     * Reads the whole file; a missing file or read error gives an empty array, and the wrapper is
     * closed whenever it was opened.
     */
    fun readBytes(): ByteArray {
        var imageFile: p_2? = null
        try {
            imageFile = a_2.f(
                a_2.H(source.file)
            )
            return imageFile.l()
        } catch (e: FileNotFoundException) {
            return byteArrayOf()
        } catch (e: IOException) {
            return byteArrayOf()
        } finally {
            imageFile?.close()
        }
    }
}

package media.sources

import e0.a_2

import H4.l_2
import H4.p_2
import H4.w_2

import java.io.FileNotFoundException
import java.io.IOException

internal class AssetFileReader(private val source: AssetFileSource) {
    /**
     * Returns the asset's whole content, or an empty array when it is missing or a read fails; the
     * wrapper is closed whenever it was opened.
     */
    fun readBytes(): ByteArray {
        var imageFile: p_2? = null
        try {
            val inputStream = source.descriptor.createInputStream()
            imageFile = a_2.f(
                l_2(inputStream, w_2())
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

package media.sources

import H4.l_2
import H4.n_2
import H4.o_2
import H4.w_2

import android.util.Log

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes the held bytes into the file through a read and write loop, and returns the same file.
 */
internal class ByteArrayFileSaver(
    private val file: File,
    private val bytes: ByteArray
) {
    /**
     * An IOException is only logged, and the same file is still returned.
     */
    fun save(): File {
        var fileOutputStream: FileOutputStream? = null
        var sink: o_2? = null
        var source: l_2? = null
        try {
            fileOutputStream = FileOutputStream(file)
            sink = o_2(n_2(fileOutputStream, w_2()))
            source = l_2(ByteArrayInputStream(bytes), w_2())

            // Loops until the read call returns -1, passing DEFAULT_BUFFER_SIZE on each pass.
            while (source.I(sink.b, DEFAULT_BUFFER_SIZE.toLong()) != -1L) sink.a()
            sink.flush()
        } catch (e: IOException) {
            Log.w("Fluwx", "failed to create cache files")
        } finally {
            // Closed in reverse order of opening; each is null-checked because the try may fail
            // before it is created.
            sink?.close()
            source?.close()
            fileOutputStream?.close()
        }

        return file
    }
}

/*
 * Writes a byte array to a file through okio and returns the same File whether or not the write
 * succeeded, since an IOException only logs a warning.
 */
package media.sources

import okio.BufferedSink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

import android.util.Log

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class ByteArrayFileSaver(
    private val file: File,
    private val bytes: ByteArray
) {
    fun save(): File {
        var fileOutputStream: FileOutputStream? = null
        var sink: BufferedSink? = null
        var source: Source? = null
        try {
            fileOutputStream = FileOutputStream(file)
            sink = fileOutputStream.sink().buffer()
            source = ByteArrayInputStream(bytes).source()

            // Each read moves up to DEFAULT_BUFFER_SIZE bytes into the sink's buffer, and
            // emitCompleteSegments pushes full segments out, until read returns -1 at the end of
            // the input.
            while (source.read(sink.buffer, DEFAULT_BUFFER_SIZE.toLong()) != -1L) sink.emitCompleteSegments()
            sink.flush()
        } catch (e: IOException) {
            Log.w("Fluwx", "failed to create cache files")
        } finally {
            sink?.close()
            source?.close()
            fileOutputStream?.close()
        }

        return file
    }
}

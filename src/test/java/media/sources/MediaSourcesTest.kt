/*
 * Checks that the file, asset-descriptor, byte-array and network sources all return the same
 * bytes, and that ByteArrayFileSaver writes a large array in full and returns its file. Failed
 * reads give an empty array, while a non-descriptor handed to AssetFileSource is rejected when it
 * is built. A local HTTP server serves the bytes at /blob for each test and stops afterwards.
 */
package media.sources

import android.content.res.AssetFileDescriptor
import android.os.ParcelFileDescriptor
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaSourcesTest {
    private val data = "media-bytes".toByteArray()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/blob") { it.sendResponseHeaders(200, data.size.toLong()); it.responseBody.use { b -> b.write(data) } }
        start()
    }
    private val base = "127.0.0.1:${server.address.port}"

    @After fun stop() = server.stop(0)

    @Test fun readsAndSavesBytes() = runBlocking {
        val file = File.createTempFile("src", ".bin").apply { writeBytes(data) }
        assertArrayEquals(data, FileSource(file, "f").readBytes())
        // The descriptor's own stream would close it, which Robolectric on Java 17 does only with java.io opened.
        val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val fd = object : AssetFileDescriptor(pfd, 0, file.length()) { override fun createInputStream() = FileInputStream(file) }
        assertArrayEquals(data, AssetFileSource(fd, "a").readBytes())
        // The byte-array source returns the very array it was given, not a copy.
        assertSame(data, ByteArraySource(data, "b").readBytes())
        assertArrayEquals(data, NetworkSource("http://$base/blob", "n").readBytes())
        // An upper-case WS scheme still reaches the HTTP server and returns the bytes.
        assertArrayEquals(data, NetworkSource("WS://$base/blob", "w").readBytes())
        val out = File.createTempFile("out", ".bin")
        // 100,000 bytes whose values wrap around every 256, so any misplaced chunk would not
        // compare equal.
        val big = ByteArray(100_000) { it.toByte() }
        assertSame(out, ByteArrayFileSaver(out, big).save())
        assertArrayEquals(big, out.readBytes())
    }

    @Test fun failuresGiveEmptyArrayOrRejection() = runBlocking {
        assertEquals(0, FileSource(File("/nonexistent/x"), "f").readBytes().size)
        // No context matches /missing, so the server answers 404, and the source gives an empty
        // array.
        assertEquals(0, NetworkSource("http://$base/missing", "n").readBytes().size)
        val dead = ServerSocket(0).use { it.localPort }
        // The port was released, so the connection fails instead of returning data.
        assertEquals(0, NetworkSource("http://127.0.0.1:$dead/blob", "n").readBytes().size)
        val e = runCatching { AssetFileSource("x", "a") }.exceptionOrNull()
        // The message names the runtime class of the rejected argument.
        assertEquals("source should be AssetFileDescriptor but it's java.lang.String", e?.message)
    }
}

/*
 * Abstract base for a database call that acts as an OperationResult by forwarding success and
 * error to the delegate from getDelegate(), while subclasses supply the method name, arguments,
 * view lookup, buffer decoding, byte writing and query execution. decode checks the layout of its
 * input's buffer before handing both to decodeBuffer. toString gives a summary of the method, the
 * SQL and the arguments only when kind is 5; any other kind falls back to the default text.
 */
package app.webview.bridge

import android.view.View

import W2.OperationResult

import P0.a_2

import H.Checks

import b0.q_2

import java.io.Serializable
import java.nio.ByteBuffer
import java.util.HashMap

abstract class DatabaseOperation constructor(kind: Int) : OperationResult {
    private val kind: Int = kind

    override fun success(value: Serializable) {
        getDelegate().success(value)
    }

    override fun error(code: String, details: HashMap<*, *>) {
        getDelegate().error(code, details)
    }

    /**
     * Requires the input's buffer to start at position zero and to be backed by a whole array,
     * then decodes it.
     */
    open fun decode(input: a_2): q_2 {
        val buffer = input.d
        // Fails unless the buffer is at position zero and backed by an array that starts at offset
        // zero.
        Checks.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeBuffer(input, buffer)
    }

    abstract fun getView(variableNumber: Int): View?
    abstract fun hasResult(): Boolean
    abstract fun getArgument(key: String): Any?
    abstract fun getMethod(): String
    abstract fun isInTransaction(): Boolean
    open fun isNoResult(): Boolean {
        // Only a stored Boolean true counts, so a missing key, null or any other value gives
        // false.
        return getArgument("noResult") == true
    }

    abstract fun writeBytes(length: Int, encoding: Int, chars: ByteArray?)
    abstract fun decodeBuffer(input: a_2?, buffer: ByteBuffer?): q_2
    abstract fun getDelegate(): OperationResult
    abstract fun runQuery(sql: String?, arguments: List<*>?): List<*>?
    override fun toString(): String {
        when (kind) {
            5 -> return getMethod() + " " + (getArgument("sql") as String?) + " " + (getArgument(
                "arguments"
            ) as List<*>?)
        }
        return super.toString()
    }
}

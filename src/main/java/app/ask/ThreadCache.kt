package app.ask

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import java.io.File

internal object ThreadCache {
    val cacheSerializer = ListSerializer(CachedRound.serializer())
    fun cacheFile(context: Context, threadKey: String): File =
        File(context.cacheDir, "ask-threads/${hashKey(threadKey)}")

    /** The folder of every cached thread; deleting it wipes them all. */
    fun cacheDir(context: Context, account: String): File = File(context.cacheDir, "ask-threads")

    /// FNV-1a over the UTF-8 bytes.
    fun hashKey(threadKey: String): String {
        var h = 0xCBF29CE484222325UL
        for (b in threadKey.encodeToByteArray()) {
            h = h xor b.toULong()
            // ULong multiplication wraps modulo 2^64.
            h *= 0x100000001B3UL
        }
        // Unpadded hex, so file names run from 1 to 16 characters.
        return java.lang.Long.toHexString(h.toLong())
    }
}

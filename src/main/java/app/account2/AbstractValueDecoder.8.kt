package app.account2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import java.io.Closeable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import app.net.Api
import app.net.AppNotification

// Base decoder whose untyped reads fail, together with shared helpers.
abstract class AbstractValueDecoder : E3.c_2, E3.a_2 {
    override fun <T> z(deserializer: B3.a_2<T>): T =
        deserializer.deserialize(this)

    override fun a(descriptor: D3.e_2): E3.a_2 {
        return this
    }

    override fun b(descriptor: D3.e_2) {}

    override fun i(): Boolean {
        return true
    }

    override fun m(descriptor: D3.e_2, index: Int): Boolean {
        return g()
    }

    override fun v(descriptor: F3.Q_2, index: Int): Byte {
        return s()
    }

    override fun e(descriptor: F3.Q_2, index: Int): Short {
        return w()
    }

    override fun d(descriptor: F3.Q_2, index: Int): Char {
        return j()
    }

    override fun f(descriptor: D3.e_2, index: Int): Int {
        return p()
    }

    override fun q(descriptor: D3.e_2, index: Int): Long {
        return c()
    }

    override fun l(descriptor: F3.Q_2, index: Int): Float {
        return y()
    }

    override fun h(descriptor: D3.e_2, index: Int): Double {
        return B()
    }

    override fun u(descriptor: D3.e_2, index: Int): String {
        return x()
    }

    override fun <T> t(
        descriptor: D3.e_2,
        index: Int,
        deserializer: B3.a_2<T>,
        previousValue: T?
    ): T {
        return z(deserializer)
    }

    override fun <T : Any> k(
        descriptor: D3.e_2,
        index: Int,
        deserializer: B3.a_2<T?>,
        previousValue: T?
    ): T? {
        return if (!deserializer.descriptor.f() && !i()) null else z(deserializer)
    }

    override fun n(descriptor: F3.Q_2, index: Int): E3.c_2 {
        return r(descriptor.h(index))
    }

    override fun g(): Boolean {
        throwUnsupported()
        throw NullPointerException()
    }

    abstract override fun w(): Short

    override fun j(): Char {
        throwUnsupported()
        throw NullPointerException()
    }

    abstract override fun p(): Int

    abstract override fun c(): Long

    override fun y(): Float {
        throwUnsupported()
        throw NullPointerException()
    }

    override fun B(): Double {
        throwUnsupported()
        throw NullPointerException()
    }

    abstract override fun s(): Byte

    override fun x(): String {
        throwUnsupported()
        throw NullPointerException()
    }

    override fun r(descriptor: D3.e_2): E3.c_2 {
        return this
    }

    open fun throwUnsupported() {
        throw B3.c_2(
            this::class.toString() + " can't retrieve untyped values"
        )
    }

    companion object {
        // Number of fetched notifications that are not read yet; 0 when the request fails.
        @JvmStatic
        suspend fun countUnreadNotifications(): Int = runCatching {
            val response: JsonObject = Api.get("/api/notifications")
            val items = response["items"] as? JsonArray ?: emptyList()
            items.mapNotNull { element ->
                runCatching { Api.json().a(element, AppNotification.serializer()) }.getOrNull()
            }.count { !it.isRead }
        }.getOrDefault(0)

        @JvmStatic
        fun applyScale(modifier: X.q_2, f: Float): X.q_2 =
            if (f != 1f) androidx.compose.ui.graphics.a_2.b(modifier, 0f, 0f, f, 0f, 0f, null, true, 0, 126971) else modifier

        @JvmStatic
        fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun checkBounds(size: Long, offset: Long, byteCount: Long) {
            if (offset or byteCount < 0L || offset > size || size - offset < byteCount) throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }

        // Closes the resource; a failure while closing is added to the pending exception, if any.
        @JvmStatic
        fun closeSuppressed(closeable: Closeable?, e: Throwable?) {
            if (closeable == null) return
            if (e == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (e2: Throwable) {
                U1.b_2.w(e, e2)
            }
        }

        // Clamps both halves of a packed start/end pair to 0..limit.
        @JvmStatic
        fun clampPacked(limit: Int, v: Long): Long {
            F0.M_2.c
            val start = m3.e_2.i((v shr 32).toInt(), 0, limit)
            val end = m3.e_2.i((v and 0xFFFFFFFFL).toInt(), 0, limit)
            return if (start == (v shr 32).toInt() && end == (v and 0xFFFFFFFFL).toInt()) v
            else packRange(start, end)
        }

        @JvmStatic
        fun asFailure(exception: Throwable): U2.k_2 = U2.k_2(exception)

        @JvmStatic
        fun createImageLoader(context: Context): K0.p_2 {
            return K0.p_2(
                e2.g_2(context, 1),
                K0.b_2(
                    if (Build.VERSION.SDK_INT >= 31) K0.A_2.a.a(context) else 0
                )
            )
        }

        @JvmStatic
        fun <T : i2.b_2> unmarshalParcelable(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
            h2.r_2.f(creator)
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            val createFromParcel = creator.createFromParcel(parcel)
            parcel.recycle()
            return createFromParcel
        }

        // Joins the items with the separator; each item is written as text, a char or its string form.
        @JvmStatic
        fun joinToString(
            list: List<*>,
            separator: String = ", ",
            transform: K0.H_2? = null,
        ): String {
            val sb = StringBuilder().apply { append("") }
            var i = 0
            val size = list.size
            for (index in 0 until size) {
                val element = list[index]
                var isText = true
                i++
                if (i > 1) sb.append(separator)
                if (transform != null) {
                    g2.d_2.u(element)
                    throw NullPointerException()
                }
                if (element != null) isText = element is CharSequence
                if (!isText) {
                    if (element is Char) sb.append(element) else sb.append(element.toString())
                } else sb.append(element as CharSequence?)
            }
            sb.append("")
            return sb.toString()
        }

        // Derives the final packed constraints from the incoming ones, capping sizes at 262142.
        @JvmStatic
        fun resolveConstraints(
            usableLimit: Long,
            hscroll: Boolean,
            clipKeys: Int,
            smoothing: Float,
        ): Long {
            val aspectCap = 0
            val effectiveMaxHeight =
                if ((hscroll || R3.l_2.O(clipKeys, 2)) && R0.a_2.d(
                        usableLimit
                    )
                ) R0.a_2.h(usableLimit) else Integer.MAX_VALUE
            val minH = if (R0.a_2.j(usableLimit) != effectiveMaxHeight) m3.e_2.i(
                z.V_2.o(smoothing),
                R0.a_2.j(usableLimit),
                effectiveMaxHeight
            ) else effectiveMaxHeight
            val maxWidth = R0.a_2.g(usableLimit)
            val result = minOf(aspectCap, 262142)
            val renderState =
                if (minH == Integer.MAX_VALUE) Integer.MAX_VALUE else minOf(minH, 262142)
            val secondWidth =
                R3.d_2.y(if (renderState == Integer.MAX_VALUE) result else renderState)
            val renderWidth = if (maxWidth != Integer.MAX_VALUE) minOf(secondWidth, maxWidth) else Integer.MAX_VALUE
            val renderMh = minOf(secondWidth, aspectCap)
            return R3.d_2.c(result, renderState, renderMh, renderWidth)
        }

        @JvmStatic
        fun findActivity(context: Context): Activity? {
            return when (context) {
                is Activity -> context
                is ContextWrapper -> findActivity(context.baseContext)
                else -> null
            }
        }

        @JvmStatic
        fun clipContent(modifier: X.q_2): X.q_2 {
            return X.a_2.b(modifier, I2.z0_2(2, true))
        }

    }
}

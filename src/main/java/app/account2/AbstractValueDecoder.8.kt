/*
 * Static helpers sit in the companion object of an abstract class that implements E3.c_2 and
 * E3.a_2. They build a K0.p_2 from a context, rebuild a Parcelable from raw bytes, join a list
 * into text, derive a packed Long of constraints and wrap a modifier. The helpers keep no shared
 * state, so each one takes all its input as arguments and they can be called in any order.
 */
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

abstract class AbstractValueDecoder : E3.c_2, E3.a_2 {

    companion object {

        @JvmStatic
        fun createImageLoader(context: Context): K0.p_2 {
            // On API level 31 and above the K0.b_2 argument comes from K0.A_2.a.a(context); on
            // older versions it is 0.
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
            // The whole array is loaded and the position rewound to 0 so the creator reads from
            // the first byte; the parcel is recycled only after the object is built.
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
            // i counts items written so far, so the separator goes before every item but the
            // first: ["a", "b"] with ", " gives "a, b", and an empty list gives "".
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
                // A null element stays flagged as text and is appended as a null CharSequence,
                // which StringBuilder writes as "null".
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
            // The max height from usableLimit is kept only when hscroll is set or
            // R3.l_2.O(clipKeys, 2) holds, and R0.a_2.d(usableLimit) is true; otherwise the height
            // is unbounded.
            val effectiveMaxHeight =
                if ((hscroll || R3.l_2.O(clipKeys, 2)) && R0.a_2.d(
                        usableLimit
                    )
                ) R0.a_2.h(usableLimit) else Integer.MAX_VALUE
            // When the min height from R0.a_2.j differs from that max, the value comes from
            // m3.e_2.i with z.V_2.o(smoothing) and both bounds; equal bounds pass through
            // unchanged.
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
            // renderMh is minOf(secondWidth, 0), so it is never above 0 in the packed value.
            return R3.d_2.c(result, renderState, renderMh, renderWidth)
        }


        @JvmStatic
        fun clipContent(modifier: X.q_2): X.q_2 {
            // The modifier is passed to X.a_2.b together with I2.z0_2(2, true), and the modifier
            // that call returns is handed back.
            return X.a_2.b(modifier, I2.z0_2(2, true))
        }

    }
}

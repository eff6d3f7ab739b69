/*
 * Holds three independent top-level helpers: a per-class instance cache that creates objects
 * reflectively on first request, a Compose row that lays out label/value pairs, and two factories
 * that wrap a socket's output or input stream. The cache lives in the shared concurrent map from
 * SingletonRegistry, keyed by class name, so every caller asking for the same class gets one
 * stored instance. Each socket factory builds one object from the socket and passes it to both the
 * inner stream wrapper and the outer object it returns.
 */
package app.bazi

import Y3.c_2
import Y3.d_2
import Y3.u_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.PrimaryButton
import app.net.ConcernLabels
import app.net.ConcernStarter
import app.net.ConcernStarters
import concernui.ProgressInputDialogItem
import concernui.TextActionButton
import elements.elementColor
import errors.ErrorThrower
import java.io.IOException
import java.net.Socket
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Logger
import singletons.SingletonRegistry
import app.theme2.AppDimens
import theme.AppFonts
import theme.Inks
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import widgets.HairlineDivider

/**
 * Returns the cached instance for the class, creating and storing it on the first call.
 */
fun getInstance(type: Class<*>): Any {
    @Suppress("UNCHECKED_CAST")
    val m = SingletonRegistry.holder.entries as ConcurrentHashMap<String, Any>  // 完整类名 → 单例
    // The key is the binary class name, so a nested class appears as "Outer$Inner".
    val name = type.name
    var give = m[name]
    if (give == null) {
        give = try {
            // Needs an accessible no-argument constructor; abstract classes, interfaces or private
            // constructors land in the catch blocks and are rethrown as ErrorThrower.
            type.newInstance()
        } catch (ex: InstantiationException) {
            throw ErrorThrower(ex)
        } catch (ex: IllegalAccessException) {
            throw ErrorThrower(ex)
        }
        // Two threads may both construct an instance here; putIfAbsent keeps whichever was stored
        // first and returns it, so the other thread drops its own copy and both return the same
        // object.
        give = m.putIfAbsent(name, give) ?: give
    }
    return give
}

@Composable
fun showKeyValueList(list: ArrayList<Pair<String, String>>, modifier: Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        list.forEach { (k, v) ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.tinyGap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot's colour comes from the key text through elementColor, so equal keys
                // always get the same colour.
                Box(Modifier.size(6.dp).clip(CircleShape).background(elementColor(k), RectangleShape))
                Text(
                    k,
                    fontFamily = FontFamily.Serif,
                    style = TextStyle(
                        color = ThemeConstants.colorsFor().inkSoft,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        letterSpacing = 0.sp,
                        lineHeight = 14.8.sp,
                    ),
                )
                // The value uses the label's style except for its colour, which comes from
                // Inks.valueInk().
                Text(
                    v,
                    fontFamily = FontFamily.Serif,
                    style = TextStyle(
                        color = Inks.valueInk(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        letterSpacing = 0.sp,
                        lineHeight = 14.8.sp,
                    ),
                )
            }
        }
    }
}

@Throws(IOException::class)
fun newSocketWriter(socket: Socket): c_2 {
    val logger: Logger = Y3.m_2.a
    // This same object is handed to both wrappers below.
    val timeout = u_2(socket)
    val outputStream = socket.getOutputStream()
    val streamSink = c_2(outputStream, timeout)
    // The outer object wraps the stream-backed inner one, together with the shared object.
    return c_2(timeout, streamSink)
}

@Throws(IOException::class)
fun newSocketReader(socket: Socket): d_2 {
    val logger: Logger = Y3.m_2.a
    val timeout = u_2(socket)
    val inputStream = socket.getInputStream()
    // The inner wrapper is built with leading argument 1, and the outer one at the next line with
    // 0.
    val streamSource = d_2(1, inputStream, timeout)
    return d_2(0, timeout, streamSource)
}

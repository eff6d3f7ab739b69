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

@Composable
fun showStarters(starters: ConcernStarters, count: Int, onPick: (ConcernStarter) -> Unit, onWrite: () -> Unit, onSkip: () -> Unit) {
    val c = ThemeConstants.colorsFor()
    Column(modifier = Modifier.fillMaxWidth().background(c.parchment, RectangleShape)) {
        // Scrollable body; the footer below stays pinned at the bottom.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.pagePadding)
                .padding(top = AppDimens.sectionGap, bottom = AppDimens.bottomGap),
        ) {
            Column(
                modifier = Modifier.padding(bottom = AppDimens.sectionGap),
                verticalArrangement = Arrangement.spacedBy(AppDimens.blockGap),
            ) {
                Text(
                    "记下你最关注的事情",
                    modifier = Modifier.semantics { heading() },
                    style = TextStyles.displayLarge.toTextStyle(c.ink),
                )
                // The limit is shown as a Chinese numeral so it reads naturally inside the
                // sentence.
                Text(
                    "记下近期最关心的事，最多${ConcernLabels.toChineseNumber(count)}件。工作、关系、财务、家事都可以，身体恢复期的节奏安排也可以写。",
                    style = TextStyles.bodyLarge.toTextStyle(c.inkSoft),
                )
                Text(
                    "此后每天的日签，会从中选一件，结合当天的盘面来写，不再只是泛泛的提醒。事情有了结果，可以收尾并记下结果，之后续问时也会参考。",
                    style = TextStyles.bodyLarge.toTextStyle(c.inkSoft),
                )
                Text("内容仅自己可见。", style = TextStyles.bodyLarge.toTextStyle(c.inkMuted))
            }

            // The heading, divider and choice list appear only when there are starters; otherwise
            // the page falls back to the footer actions alone.
            if (starters.items.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("一", style = TextStyles.titleSerif.toTextStyle(c.inkMuted))
                    Spacer(Modifier.width(10.dp))
                    Text("从一个方向开始", style = TextStyles.bodyLargeEmphasis.toTextStyle(c.ink))
                }
                Spacer(Modifier.height(10.dp))
                HairlineDivider()
                starters.items.forEach { starter ->
                    ProgressInputDialogItem(starter.label, c.ink, c.inkMuted) { onPick(starter) }
                    // A 1dp hairline follows every item, including the last, so the list is closed
                    // off below.
                    Box(Modifier.fillMaxWidth().height(1.dp).background(c.hairline, RectangleShape))
                }
                // Whitespace-only notes are treated as empty and hidden; a shown note is trimmed.
                if (starters.note.trim().isNotEmpty()) {
                    Text(
                        starters.note.trim().toString(),
                        modifier = Modifier.padding(top = AppDimens.smallGap),
                        style = TextStyles.labelSmall.toTextStyle(c.inkMuted),
                    )
                }
            }
        }

        // The footer repeats the parchment background so scrolled body content does not show
        // through behind the buttons.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(c.parchment, RectangleShape)
                .padding(horizontal = AppDimens.pagePadding)
                .padding(bottom = AppDimens.bottomGap),
        ) {
            HairlineDivider()
            Spacer(Modifier.height(AppDimens.blockGap))
            PrimaryButton("自行填写", onWrite)
            Spacer(Modifier.height(AppDimens.smallGap))
            TextActionButton("暂不填写", onClick = onSkip)
            Spacer(Modifier.height(AppDimens.smallGap))
            Text(
                "之后可在今日页或「我的」中随时添加。",
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.labelSmall.toTextStyle(c.inkMuted).copy(textAlign = TextAlign.Center),
            )
        }
    }
}

/**
 * Returns one shared instance per class, created lazily through the public no-argument constructor
 * and cached under the fully qualified class name.
 */
fun getInstance(type: Class<*>): Any {
    @Suppress("UNCHECKED_CAST")
    val m = SingletonRegistry.holder.entries as ConcurrentHashMap<String, Any>  // 完整类名 → 单例
    val name = type.name
    var give = m[name]
    if (give == null) {
        // Only instantiation and access failures are wrapped in ErrorThrower; anything the
        // constructor itself throws propagates unchanged.
        give = try {
            type.newInstance()
        } catch (ex: InstantiationException) {
            throw ErrorThrower(ex)
        } catch (ex: IllegalAccessException) {
            throw ErrorThrower(ex)
        }
        // Caching the new instance means later calls for the same class name return it instead of
        // constructing again.
        m[name] = give
    }
    return give
}

@Composable
fun showKeyValueList(list: ArrayList<Pair<String, String>>, modifier: Modifier) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // SpaceBetween spreads the pairs across the full row width; each dot takes its colour from
        // the key through elementColor.
        list.forEach { (k, v) ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.tinyGap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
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
    // One timeout object derived from the socket is handed to both the inner stream wrapper and
    // the outer writer.
    val timeout = u_2(socket)
    val outputStream = socket.getOutputStream()
    val streamSink = c_2(outputStream, timeout)
    return c_2(timeout, streamSink)
}

@Throws(IOException::class)
fun newSocketReader(socket: Socket): d_2 {
    val logger: Logger = Y3.m_2.a
    // As with the writer, the inner stream wrapper and the returned reader share one timeout
    // derived from the socket.
    val timeout = u_2(socket)
    val inputStream = socket.getInputStream()
    val streamSource = d_2(1, inputStream, timeout)
    return d_2(0, timeout, streamSource)
}

/*
 * Renders a coin-toss panel in Compose for building a six-line hexagram, and runs the random
 * tosses behind it. The caller owns the list of line values, where 0 means not yet cast and 6 to 9
 * are results, and it receives every change through onTosses. DrawTossPanel reads that list to
 * build the prompts and draws the coins. It lists the lines top-down through DrawYaoRow and
 * DrawYaoLine. A toss goes from a click into a coroutine and then into rollAllCoins, which picks a
 * random result, sets the shared coin-face, pending-row and status states, waits, pushes the
 * updated list and returns it. All four click targets are disabled while isRolling is set, so the
 * panel runs one toss sequence at a time.
 */
package app.divination

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.InkIcon
import app.feedback.HapticEvent
import app.feedback.playHaptic
import app.theme2.AppIcon
import app.theme2.CardCorner
import app.theme2.Dimens
import app.theme2.StyleDefaults as AppFonts
import app.theme2.TextStyles as AppType
import app.theme2.appColors
import app.theme2.card
import app.theme2.colored
import app.theme2.label
import app.theme2.title
import com.welnorio.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 骰钱六爻面板 */
object HexagramDice {
    /**
     * Indexed by line position, from 0 at the bottom to 5 at the top; row labels, prompts and
     * status text all look up here, so any index used must stay in 0..5.
     */
    val positionNames = listOf("初爻", "二爻", "三爻", "四爻", "五爻", "上爻")
    /**
     * Indexed by the same position, to number the toss in the status text.
     */
    val numberNames = listOf("一", "二", "三", "四", "五", "六")

    /** 背数对应爻值：9=老阳、8=少阴、7=少阳、6=老阴 */
    val tossOptions: List<Pair<Int, String>> = listOf(
        9 to "三背 · 老阳",
        8 to "两背 · 少阴",
        7 to "一背 · 少阳",
        6 to "无背 · 老阴"
    )

    /**
     * A value of 0 draws a faint full-width bar. Yang values 7 and 9 draw one 92dp bar, and yin
     * values 6 and 8 draw two 43dp halves with a 6dp gap, which fill the same 92dp. The moving
     * values 6 and 9 take the danger color.
     */
    @Composable
    fun DrawYaoLine(yaoValue: Int) {
        val colors = appColors()
        val isMoving = yaoValue == 6 || yaoValue == 9
        val isYang = yaoValue == 7 || yaoValue == 9
        val color = when {
            yaoValue == 0 -> colors.stone.copy(alpha = 0.18f)
            isMoving -> colors.danger
            else -> colors.brand
        }
        Row(Modifier.width(92.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            if (yaoValue == 0 || isYang) {
                Box(Modifier.size(92.dp, 5.dp).background(color, RoundedCornerShape(1.dp)))
            } else {
                Box(Modifier.size(43.dp, 5.dp).background(color, RoundedCornerShape(1.dp)))
                Box(Modifier.size(43.dp, 5.dp).background(color, RoundedCornerShape(1.dp)))
            }
        }
    }

    /**
     * Chooses the head or tail drawable from isHead and turns it about the Y axis by angle
     * degrees; scaling cameraDistance by density gives the same perspective at any screen density.
     */
    @Composable
    fun DrawCoinIcon(isHead: Boolean, angle: Float) {
        val resId = if (isHead) R.drawable.ic_coin_head else R.drawable.ic_coin_tail
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier
                .size(52.dp)
                .graphicsLayer {
                    rotationY = angle
                    cameraDistance = 12 * density
                },
            contentScale = ContentScale.Fit
        )
    }

    /**
     * One tappable line row; index must be 0..5. A tap opens a dropdown of the four toss results,
     * and the choice is only passed to onToss, leaving storage to the caller.
     */
    @Composable
    fun DrawYaoRow(
        index: Int,
        yaoValue: Int,
        isPending: Boolean,
        enabled: Boolean,
        onToss: (Int) -> Unit
    ) {
        val colors = appColors()
        val results = listOf(
            0 to "待定",
            6 to "老阴 · 动",
            7 to "少阳",
            8 to "少阴",
            9 to "老阳 · 动"
        )
        // Any value other than 0 or 6..9 falls back to the pending label.
        val statusText = results.firstOrNull { it.first == yaoValue }?.second ?: "待定"
        val statusColor = when {
            yaoValue == 0 -> colors.stone.copy(alpha = 0.55f)
            yaoValue == 6 || yaoValue == 9 -> colors.danger
            else -> colors.brand
        }
        // Tints the row only while its own toss is in flight, as signalled by the panel through
        // isPending.
        val bgColor = if (isPending) colors.danger.copy(alpha = 0.05f) else Color.Transparent
        // 手动选爻的下拉菜单是否展开
        val expanded = remember { mutableStateOf(false) }
        // The Box gives the DropdownMenu the row as its anchor.
        Box {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(bgColor)
                    .clickable(enabled = enabled) { expanded.value = true }
                    .padding(horizontal = Dimens.screenHorizontal, vertical = 9.dp),
                horizontalArrangement = Arrangement.spacedBy(Dimens.gapMedium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 爻名
                Text(
                    positionNames[index],
                    modifier = Modifier.width(32.dp),
                    style = AppType.body.colored(colors.stone)
                )
                // 爻线
                DrawYaoLine(yaoValue)
                // 状态
                Spacer(Modifier.weight(1f).widthIn(min = Dimens.small))
                Text(
                    if (yaoValue == 7) "少阳" else statusText,
                    style = AppType.caption.colored(statusColor)
                )
            }
            // Picking an item closes the menu before calling onToss, so the menu never stays open
            // over the updated row.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                containerColor = colors.card
            ) {
                tossOptions.forEach { (value, label) ->
                    DropdownMenuItem(
                        text = { Text(label, color = colors.brand) },
                        onClick = {
                            expanded.value = false
                            onToss(value)
                        }
                    )
                }
            }
        }
    }

    /** 掷钱面板 */
    @Composable
    fun DrawTossPanel(
        tosses: List<Int>,
        onTosses: (List<Int>) -> Unit,
        onMethod: (List<Int>) -> Unit,
        isCompleted: Boolean
    ) {
        val colors = appColors()
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // These remembered states are UI-only and are never reported to the caller; they reset if
        // the panel leaves composition.
        val isRolling = remember { mutableStateOf(false) }
        val statusText = remember { mutableStateOf<String?>(null) }
        // Holds the 1-based position of the line being tossed, or null; the line list compares it
        // with i + 1 to pick the pending row.
        val rollCount = remember { mutableStateOf<Int?>(null) }
        // Coin faces shown before the first toss; rollAllCoins replaces them on every toss.
        val coinFaces = remember { mutableStateOf(listOf(false, true, false)) }
        // One Animatable per coin, read on each recomposition as that coin's rotation.
        val coinAngles = remember { List(3) { Animatable(0f) } }

        // True whenever any line is still 0; it gates the card click and the auto-toss button.
        val hasSix = tosses.contains(0)
        val isTossSix = tosses.count { it == 6 || it == 9 }
        val tossesCount = tosses.count { it != 0 }
        // First unset position, or null once all six are set; for [7, 8, 0, 0, 0, 0], pos is 2 and
        // tossesCount is 2.
        val pos = tosses.indexOfFirst { it == 0 }.takeIf { it >= 0 }
        val focusManager = LocalFocusManager.current

        val prompt = when {
            isRolling.value -> "掷钱中"
            pos == null -> "六爻已定"
            tossesCount == 0 -> "点击此处掷钱摇卦"
            else -> "接着掷${positionNames[pos]}"
        }
        // The remaining count assumes six entries; for [7, 8, 0, 0, 0, 0] it reads 2 landed, 4 to
        // go. Once no zero remains, it reports how many lines move.
        val hint = when {
            !hasSix -> if (isTossSix > 0) "$isTossSix 爻动 · 点下方「起这一卦」" else "六爻安静 · 点下方「起这一卦」"
            tossesCount == 0 -> "三枚铜钱 · 一次一爻 · 共六次"
            else -> "已落 $tossesCount 爻 · 还差 ${6 - tossesCount} 次"
        }

        Column(verticalArrangement = Arrangement.spacedBy(Dimens.gapMedium)) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(colors.card, RoundedCornerShape(CardCorner))
                    .border(1.dp, colors.border, RoundedCornerShape(CardCorner))
                    .clickable(enabled = !isRolling.value && !isCompleted && hasSix) {
                        // Rechecks pos inside the handler because the enabled flag only reflects
                        // the last composition.
                        val index = pos ?: return@clickable
                        if (isCompleted) return@clickable
                        focusManager.clearFocus()
                        // onMethod fires only before the first toss; later single tosses report
                        // through onTosses alone.
                        if (tossesCount == 0) onMethod(tosses)
                        scope.launch {
                            isRolling.value = true
                            // Tosses exactly one line, the first unset one, then stops.
                            rollAllCoins(
                                coinAngles, onTosses, context, rollCount, coinFaces,
                                scope, statusText, tosses, index
                            )
                            // Clearing rollCount removes the pending tint, and resetting isRolling
                            // re-enables every click target.
                            rollCount.value = null
                            isRolling.value = false
                        }
                    }
                    .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.large),
                verticalArrangement = Arrangement.spacedBy(Dimens.gapMedium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 钱币 icon 行
                Row(horizontalArrangement = Arrangement.spacedBy(Dimens.large)) {
                    repeat(3) { i ->
                        DrawCoinIcon(isHead = coinFaces.value[i], angle = coinAngles[i].value)
                    }
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        prompt,
                        style = TextStyle(
                            color = colors.brand,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFonts.title,
                            letterSpacing = 3.sp,
                            lineHeight = 24.sp
                        )
                    )
                    Text(
                        hint,
                        style = AppType.body.colored(colors.stone)
                    )
                }
            }

            // The last toss message stays until a new toss overwrites it or a manual pick or reset
            // clears it.
            val status = statusText.value
            if (status != null) {
                Text(status, style = AppType.caption.colored(colors.stone))
            }

            // 六爻卦象区（自上爻往下排）
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(colors.card, RoundedCornerShape(CardCorner))
                    .border(1.dp, colors.border, RoundedCornerShape(CardCorner))
                    .padding(vertical = Dimens.gapTiny)
            ) {
                // Counting down puts the top line first and the bottom line last on screen.
                for (i in 5 downTo 0) {
                    // A list shorter than six shows the missing positions as unset rows.
                    val yaoValue = tosses.getOrElse(i) { 0 }
                    val isPending = rollCount.value == (i + 1)
                    // A manual pick copies the list and replaces only an existing index. Unlike
                    // coin tosses, it reports to both onTosses and onMethod every time.
                    DrawYaoRow(
                        index = i,
                        yaoValue = yaoValue,
                        isPending = isPending,
                        enabled = !isRolling.value && !isCompleted,
                        onToss = { value ->
                            statusText.value = null
                            val next = tosses.toMutableList()
                            if (i in next.indices) next[i] = value
                            onTosses(next)
                            onMethod(next)
                        }
                    )
                    // Separators go between rows only, so none is drawn under the bottom line.
                    if (i != 0) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(start = 44.dp)
                                .height(0.5.dp)
                                .background(colors.border)
                        )
                    }
                }
            }

            // 底部操作栏
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Reset appears once any line is set; it sends six zeros, which brings back the
                // empty-state prompt and hint, and it does not call onMethod.
                if (tossesCount > 0) {
                    Row(
                        Modifier
                            .heightIn(min = 44.dp)
                            .clickable(enabled = !isRolling.value && !isCompleted) {
                                if (!isRolling.value) {
                                    statusText.value = null
                                    onTosses(List(6) { 0 })
                                }
                            },
                        horizontalArrangement = Arrangement.spacedBy(Dimens.small),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        InkIcon(AppIcon.ARROW_CLOCKWISE, 15, colors.stone, weight = FontWeight.SemiBold)
                        Text("从头重摇", style = AppType.label.colored(colors.stone))
                    }
                }
                Spacer(Modifier.weight(1f))
                // The auto-toss button shows only while some line is unset.
                if (hasSix) {
                    Row(
                        Modifier
                            .heightIn(min = 44.dp)
                            .clickable(enabled = !isRolling.value && !isCompleted) {
                                if (isCompleted || pos == null) return@clickable
                                focusManager.clearFocus()
                                if (tossesCount == 0) onMethod(tosses)
                                scope.launch {
                                    isRolling.value = true
                                    // The tosses captured at click time never change inside this
                                    // coroutine, so each result has to be threaded back through
                                    // current. Without that, indexOf(0) would keep finding the
                                    // same slot and the loop would never end. For [7, 0, 0, 0, 0,
                                    // 0], five calls fill positions 1 to 5, with about 2800 ms of
                                    // delay.
                                    var current = tosses
                                    while (true) {
                                        val index = current.indexOf(0)
                                        // Exits once every position holds a result.
                                        if (index < 0) break
                                        current = rollAllCoins(
                                            coinAngles, onTosses, context, rollCount, coinFaces,
                                            scope, statusText, current, index
                                        )
                                    }
                                    rollCount.value = null
                                    isRolling.value = false
                                }
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            if (tossesCount == 0) "替我连掷六次" else "替我掷完剩下 ${6 - tossesCount} 次",
                            style = AppType.label.colored(colors.stone)
                        )
                    }
                }
            }
            // Fixed legend text; it does not depend on the panel state.
            Text(
                "三背老阳、两背少阴、一背少阳、无背老阴；老阳老阴为动爻。点任一爻可自己定。",
                style = AppType.body.colored(colors.stone)
            )
        }
    }

    /** 异步掷钱逻辑 */
    suspend fun rollAllCoins(
        coinAngles: List<Animatable<Float, AnimationVector1D>>,
        onTosses: (List<Int>) -> Unit,
        context: Context,
        rollCount: MutableState<Int?>,
        coinFaces: MutableState<List<Boolean>>,
        coroutineScope: CoroutineScope,
        statusText: MutableState<String?>,
        tosses: List<Int>,
        currentIndex: Int
    ): List<Int> {
        // Stored 1-based so the line list can match it against i + 1.
        rollCount.value = currentIndex + 1
        // 三枚铜钱各掷一次，统计背面数
        val heads = (0 until 3).sumOf { (0..1).random() }
        // Maps 0, 1, 2 and 3 to 6, 7, 8 and 9; else only catches 3.
        val favorable = when (heads) { 0 -> 6; 1 -> 7; 2 -> 8; else -> 9 }
        // Picks which coins show the head face, so the number shown matches heads. For example,
        // heads = 2 with a shuffle of [2, 0, 1] gives {2, 0}, so faces are [true, false, true].
        val selected = (0..2).shuffled().take(heads).toSet()
        val faces = List(3) { it in selected }
        coinFaces.value = faces

        // Each animation is launched in the given scope, so it runs alongside the delay below;
        // this function never waits for it.
        coinAngles.forEachIndexed { i, anim ->
            coroutineScope.launch { animateCoin(i, anim) }
        }

        // The result is held back for 560 ms before the list updates.
        var delayMs = 560L
        delay(delayMs)

        // Works on a copy so the caller's list is never mutated; currentIndex must be a valid
        // index of tosses, or the assignment throws.
        var nextTosses = tosses.toMutableList()
        nextTosses[currentIndex] = favorable
        // The caller sees the new list before the haptic plays and before the status text changes.
        onTosses(nextTosses)
        playHaptic(context, HapticEvent.LAND)

        val num = numberNames[currentIndex]
        val name = positionNames[currentIndex]
        val result = when (favorable) {
            6 -> "老阴 · 动"
            9 -> "老阳 · 动"
            7 -> "少阳"
            8 -> "少阴"
            else -> "待定"
        }
        statusText.value = "第 $num 掷 · $name　$heads 背 → $result"
        // Returning the list lets the auto-toss loop chain calls without waiting for
        // recomposition.
        return nextTosses
    }

    /**
     * Animates to 0f with the default spec and suspends until that value is reached.
     */
    private suspend fun animateCoin(index: Int, anim: Animatable<Float, AnimationVector1D>) {
        anim.animateTo(0f)
    }
}

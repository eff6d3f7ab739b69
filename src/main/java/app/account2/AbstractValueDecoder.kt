/*
 * Supplies an abstract kotlinx.serialization decoder and, in its companion, a set of independent
 * static helpers, plus a question picker and a number parser at top level. The decoder answers
 * nested structures, inline values and element reads from itself and leaves a few typed reads to
 * subclasses. The screens follow one path: InboxEntry and LedgerPage keep their data in remembered
 * states, fill them through loadNotifications or loadCredits on first composition and on refresh,
 * and draw inside BackTopBar, which wires HandleBackPress and the top bar. IndicatorRow underlies
 * SelectorField and IndicatorEntry. The bit helpers share one layout, with a first value in the
 * high 32 bits and a second in the low 32 bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.account2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.AccountViewModel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import app.components.statusBarInset
import app.components.TopBar
import java.io.IOException
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.math.min
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import app.net.DailyPrompt
import app.theme2.ThemeConstants
import com.welnorio.app.books.Reading
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.IntOffset
import app.ask.FollowupQuestionCategory
import app.divination.Hexagram
import app.divination.NumberCast
import app.account2.AbstractValueDecoder.Companion.CancelActionBar
import app.account2.AbstractValueDecoder.Companion.FollowUpCategoryItem
import app.components.EmptyState
import app.theme2.line
import kotlin.math.roundToInt
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextRange
import kotlinx.coroutines.launch
import androidx.compose.foundation.LocalIndication
import app.theme2.Dimens
import app.theme2.ReaderTextStyles
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.selected
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import app.concern.BalanceSectionLambda
import app.net.Api
import app.net.AppNotification
import app.net.CreditEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import java.io.Closeable

// Base decoder whose untyped reads fail, together with shared helpers.
abstract class AbstractValueDecoder : Decoder, CompositeDecoder {
    /**
     * Hands this decoder to the strategy, so every nested value is read through this same object.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)

    /**
     * Structures open on the same object and endStructure does nothing, so a subclass must track
     * any nesting itself. decodeElementIndex, which CompositeDecoder requires, is not defined here
     * and falls to subclasses.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }

    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * Always reports that a non-null value follows, so this mark never signals null.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    /**
     * Each typed element read ignores the descriptor and index and forwards to the matching
     * untyped read, so values come back purely in the order the caller asks for them.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeByte()
    }

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        return decodeShort()
    }

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        return decodeChar()
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    /**
     * previousValue is dropped, so every element is decoded afresh rather than merged into an
     * earlier value.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T {
        return decodeSerializableValue(deserializer)
    }

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        return if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) null else decodeSerializableValue(deserializer)
    }

    /**
     * Looks up the element's own descriptor by index and opens an inline read on it, which with
     * decodeInline below yields this decoder again.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder {
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    /**
     * Boolean, Char, Float, Double and String reads fail through throwUnsupported. The second
     * throw gives the function a path that ends without returning, because throwUnsupported is
     * open and declared to return Unit.
     */
    override fun decodeBoolean(): Boolean {
        throwUnsupported()
        throw NullPointerException()
    }

    /**
     * Short, Int, Long and Byte are declared abstract again, so a concrete subclass must supply
     * these four reads itself.
     */
    abstract override fun decodeShort(): Short

    override fun decodeChar(): Char {
        throwUnsupported()
        throw NullPointerException()
    }

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    override fun decodeFloat(): Float {
        throwUnsupported()
        throw NullPointerException()
    }

    override fun decodeDouble(): Double {
        throwUnsupported()
        throw NullPointerException()
    }

    abstract override fun decodeByte(): Byte

    override fun decodeString(): String {
        throwUnsupported()
        throw NullPointerException()
    }

    /**
     * Inline classes are read from this same decoder, so their underlying value goes through the
     * typed reads above.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        return this
    }

    /**
     * The message names the runtime class, so a failure shows which subclass was asked for an
     * untyped value. Subclasses may override this to change how the failure is raised.
     */
    open fun throwUnsupported() {
        throw SerializationException(
            this::class.toString() + " can't retrieve untyped values"
        )
    }

    companion object {
        // Packed value of an unspecified size (both halves NaN).
        private const val UNSPECIFIED_SIZE = 0x7FC000007FC00000L

        // Node kind mask of semantics modifier nodes.
        private const val SEMANTICS_KIND = 8

        /** [title] over [content] on the surface colour, in a rounded box (TitledContentRestart). */
        @JvmStatic
        @Composable
        fun TitledContainer(title: String, content: @Composable () -> Any?) {
            // background comes before padding in the chain, so the rounded surface also covers the
            // 16dp inset around the title and the content.
            val palette = ThemeConstants.colorsFor()
            Column(
                Modifier.fillMaxWidth().background(palette.surface, RoundedCornerShape(12.dp)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(title, style = TextStyles.titleMedium.withColor(palette.textPrimary))
                content()
            }
        }

        /**
         * Builds an OkHttp Handshake from a finished SSL session. The cipher suite and protocol
         * must be present and must not be the null placeholders, and both certificate lists
         * default to empty.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun parseHandshake(session: SSLSession): Handshake {
            val peerCertificates: List<Certificate>
            val localCertificates: List<Certificate>
            val EMPTY_CERTS: List<Certificate> = emptyList()
            val cipherSuiteString: String? = session.getCipherSuite()
            // checkNotNull throws IllegalStateException, not the declared IOException, so callers
            // that catch only IOException see a missing suite or protocol as a different failure.
            checkNotNull(cipherSuiteString) { "cipherSuite == null" }
            // A session that negotiated no cipher reports one of these two names; either name is
            // turned into an IOException before forJavaName is tried.
            val cipherSuite: CipherSuite = if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == " + cipherSuiteString)
            } else {
                CipherSuite.forJavaName(cipherSuiteString)
            }
            val tlsVersionString: String? = session.getProtocol()
            checkNotNull(tlsVersionString) { "tlsVersion == null" }
            // Likewise a protocol of NONE fails with an IOException; any other name is resolved by
            // TlsVersion.forJavaName.
            val tlsVersion: TlsVersion = if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE") else TlsVersion.forJavaName(tlsVersionString)
            // An unauthenticated peer makes getPeerCertificates throw. That case and a null array
            // both give an empty list instead of failing the whole handshake.
            peerCertificates = try {
                session.getPeerCertificates()?.toList() ?: EMPTY_CERTS
            } catch (_: SSLPeerUnverifiedException) {
                EMPTY_CERTS
            }
            localCertificates = session.getLocalCertificates()?.toList() ?: EMPTY_CERTS

            // The peer list is captured once here, so the lambda given to Handshake never queries
            // the session again.
            return Handshake(tlsVersion, cipherSuite, localCertificates) { peerCertificates }
        }

        /**
         * Reads the width from the high 32 bits and the height from the low 32 bits as float bits
         * and returns the packed half-size offset. For example, width 100f and height 40f give the
         * packed Offset(50f, 20f). The unspecified value fails with IllegalStateException from
         * error.
         */
        @JvmStatic
        fun centerOfSize(size: Long): Long {
            return if (size == UNSPECIFIED_SIZE) error("Size is unspecified") else {
                val width = Float.fromBits((size shr 32).toInt())
                val height = Float.fromBits((size and 0xffffffffL).toInt())
                Offset(width / 2f, height / 2f).packedValue
            }
        }

        /**
         * Header row with a 44dp close target, a one-line title, an optional one-line subtitle and
         * trailing actions. When applyInsets is false, the status bar inset is left out.
         */
        @JvmStatic
        @Composable
        fun TitledDialog(
            closeGlyph: String,
            onClose: () -> Unit,
            title: String,
            subtitle: String?,
            actions: @Composable RowScope.() -> Unit = {},
            applyInsets: Boolean = true,
        ) {
            val palette = currentInkPalette()
            // then() with an empty Modifier leaves the chain unchanged when insets are off, so the
            // padding below applies either way.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (applyInsets) Modifier.statusBarInset() else Modifier)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(44.dp).clickable(onClick = onClose),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        closeGlyph,
                        style = TextStyle(
                            color = palette.ink,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.sp,
                            lineHeight = 20.sp,
                        ),
                    )
                }
                // weight(1f) gives the text column all the space left after the close box and the
                // actions, so a long title is cut at one line instead of pushing the actions out.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(title, maxLines = 1, style = TextStyles.bodyLargeEmphasis.withColor(palette.ink))
                    if (subtitle != null) {
                        Text(subtitle, maxLines = 1, style = TextStyles.labelSmall.withColor(palette.inkSoft))
                    }
                }
                actions()
            }
        }

        // Searches the node chain from the head for the first semantics node that merges its descendants,
        // walking delegating nodes depth-first.
        @JvmStatic
        fun LayoutNode.outerMergingSemantics(): SemanticsModifierNode? {
            // Reads the head of the modifier node chain; the search below moves from here toward
            // the tail through child links.
            val head = nodes.head
            var found: SemanticsModifierNode? = null
            // A node's aggregateChildKindSet includes the kinds of the nodes after it. When the
            // head's set lacks the semantics bit, the chain has no semantics node and found stays
            // null.
            if ((head.aggregateChildKindSet and SEMANTICS_KIND) != 0) {
                var node: Modifier.Node? = head
                search@ while (node != null) {
                    // Only nodes whose own kindSet carries the semantics bit are searched,
                    // together with the matching delegates of a delegating node.
                    if ((node.kindSet and SEMANTICS_KIND) != 0) {
                        var current: Modifier.Node? = node
                        var stack: MutableVector<Modifier.Node>? = null
                        while (current != null) {
                            // A semantics node that does not merge its descendants is passed over,
                            // and the search goes on with the next stacked delegate or the next
                            // node.
                            if (current is SemanticsModifierNode) {
                                if (current.shouldMergeDescendantSemantics) {
                                    found = current
                                    break@search
                                }
                            } else if ((current.kindSet and SEMANTICS_KIND) != 0 && current is DelegatingNode) {
                                // Delegates form a list through child links, and each one with the
                                // semantics bit is counted. The first simply replaces current;
                                // from the second on, current and each new match go on the stack.
                                var delegate = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and SEMANTICS_KIND) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            // The stack is created lazily, so the common case of a
                                            // single matching delegate allocates nothing.
                                            if (stack == null) {
                                                stack = mutableVectorOf()
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // Exactly one match loops again on that delegate without touching
                                // the stack. With none or several, control falls through to pop
                                // the most recently pushed node. For example, delegates A and C
                                // with the bit and B without give the stack [A, C], so C is
                                // examined before A.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // When the stack is empty or was never created, pop yields null and
                            // ends the inner walk for this node.
                            current = stack.pop()
                        }
                    }
                    // Stops once no node after this one can hold semantics; otherwise steps to the
                    // next node in the chain.
                    if ((node.aggregateChildKindSet and SEMANTICS_KIND) == 0) {
                        break
                    }
                    node = node.child
                }
            }
            return found
        }

        /**
         * Removing from the end makes the vector act as a last-in first-out stack; a null or empty
         * vector gives null.
         */
        private fun MutableVector<Modifier.Node>?.pop(): Modifier.Node? =
            if (this == null || isEmpty()) null else removeAt(size - 1)


        /**
         * min and max order the two selection ends, so a backward selection such as start 5, end 2
         * still slices 2 until 5.
         */
        @JvmStatic
        fun TextFieldValue.getSelectedText(): AnnotatedString =
            annotatedString.subSequence(selection.min, selection.max)

        /**
         * Slices from the selection's larger end for up to maxChars characters, clipped to the
         * text length. With length 10, selection max 8 and maxChars 5, the range is 8 until 10.
         */
        @JvmStatic
        fun TextFieldValue.getTextAfterSelection(maxChars: Int): AnnotatedString =
            annotatedString.subSequence(
                selection.max,
                min(selection.max + maxChars, annotatedString.text.length),
            )

        /**
         * 监听系统返回：启用时把返回事件交给 [onBack]，随生命周期注册/移除回调。
         */
        @Composable
        @JvmStatic
        fun HandleBackPress(onBack: () -> Unit, enabled: Boolean = true) {
            // rememberUpdatedState lets the callback built once below always call the newest
            // onBack without being recreated.
            val currentOnBack by rememberUpdatedState(onBack)
            // The callback is created on first composition with that call's enabled value; later
            // changes arrive through the SideEffect.
            val backCallback = remember {
                object : OnBackPressedCallback(enabled) {
                    override fun handleOnBackPressed() {
                        currentOnBack()
                    }
                }
            }
            // Runs after each successful recomposition, so the callback's enabled flag follows the
            // parameter.
            SideEffect {
                backCallback.isEnabled = enabled
            }
            // Fails with IllegalStateException when no OnBackPressedDispatcherOwner is provided
            // above this composable.
            val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
                "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
            }.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the owner and the dispatcher, so a change of either removes the old
            // registration and adds it again. Adding the callback with a lifecycle owner makes the
            // dispatcher consider it only while that lifecycle is at least started.
            DisposableEffect(lifecycleOwner, backDispatcher) {
                backDispatcher.addCallback(lifecycleOwner, backCallback)
                onDispose {
                    backCallback.remove()
                }
            }
        }

        /**
         * 光标左侧至多 [maxChars] 个字符（按 [androidx.compose.ui.text.TextRange.end] 切片）。
         */
        @JvmStatic
        fun TextFieldValue.textBeforeCursor(maxChars: Int): AnnotatedString {
            val full = annotatedString
            // The end of the selection serves as the cursor, which for a backward selection is its
            // smaller index.
            val end = selection.end
            // maxOf clamps the start at 0. End 3 with maxChars 10 gives the slice 0 until 3, and
            // end 12 with maxChars 5 gives 7 until 12.
            val start = maxOf(0, end - maxChars)
            return full.subSequence(start, end)
        }

        // 取 [shift] 位起的 5 位分段（0..31）。
        @JvmStatic
        fun segmentOf(value: Int, shift: Int): Int {
            // For example, value 100 with shift 5 gives 100 shr 5 = 3, and 3 and 0x1f stays 3.
            return (value shr shift) and 0x1f
        }

        /**
         * Throws IllegalArgumentException naming the argument when value is null, and returns
         * quietly otherwise.
         */
        @JvmStatic
        fun checkArgNotNull(value: Any?, name: String) {
            if (value == null) {
                throw IllegalArgumentException("$name can not be null!")
            }
        }

        // Inbox screen: loads the messages once and reloads them on refresh.
        @JvmStatic
        @Composable
        fun InboxEntry(onBack: () -> Unit) {
            // null means no load has finished yet; a failed request leaves it null.
            val context = LocalContext.current
            val messages = remember { mutableStateOf<List<AppNotification>?>(null) }
            val refreshing = remember { mutableStateOf(false) }
            val scope = rememberCoroutineScope()
            // Runs once when the screen enters composition. loadNotifications also posts the
            // mark-read request, so opening the screen marks messages read.
            LaunchedEffect(Unit) {
                loadNotifications(messages)
            }
            // Remembered per scope, so the same lambda is reused across recompositions. Each call
            // starts a coroutine in the composition's scope, which is cancelled when the screen
            // leaves composition.
            val onRefresh: () -> Unit = remember(scope) {
                {
                    scope.launch {
                        refreshing.value = true
                        loadNotifications(messages)
                        refreshing.value = false
                    }
                }
            }
            // refreshing reaches the pull-to-refresh column through BackTopBar's disabled
            // parameter, and onRefresh makes the column refreshable.
            BackTopBar("\u7ad9\u5185\u4fe1", onBack, refreshing.value, onRefresh) {
                InboxMessageList(messages.value, context)
            }
        }

        // Full-screen section with a close header, a hairline and the given content.
        @JvmStatic
        @Composable
        fun FollowUpQuestionPanel(onBack: () -> Unit, content: @Composable () -> Unit) {
            // Back presses go to onBack while the panel is composed, the same action as the close
            // glyph in the header.
            HandleBackPress(onBack = onBack)
            Column(Modifier.fillMaxSize().background(ThemeConstants.colorsFor().background, RectangleShape)) {
                // The header has no subtitle and no actions, and it uses the default status bar
                // inset.
                TitledDialog("\u2715", onBack, "\u7eed\u95ee", null)
                HorizontalDivider()
                // Content is centred horizontally at the top, inside the screen's standard side
                // margins.
                Box(
                    Modifier.fillMaxSize().padding(horizontal = Dimens.screenHorizontal),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    content()
                }
            }
        }

        // Clickable option row with a leading slot, title, one-line subtitle and a checkmark when selected.
        @JvmStatic
        @Composable
        fun SelectableOptionRow(
            leading: @Composable () -> Unit,
            title: String,
            subtitle: String,
            selected: Boolean,
            testTag: String,
            onClick: () -> Unit,
        ) {
            val colors = ThemeConstants.colorsFor()
            // selected is written into semantics so accessibility services report the state, while
            // the check icon shows it visually. The 44dp minimum height keeps the row a usable
            // touch target.
            Row(
                Modifier.fillMaxWidth()
                    .defaultMinSize(minHeight = 44.dp)
                    .testTag(testTag)
                    .semantics { this.selected = selected }
                    .clickable(role = Role.Button, onClick = onClick)
                    .padding(vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                leading()
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(title, style = TextStyles.body.withColor(colors.ink))
                    Text(subtitle, maxLines = 1, style = TextStyles.caption.withColor(colors.stone))
                }
                // Without a selection no icon is placed, so the text column widens by the icon and
                // its gap.
                if (selected) {
                    Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(14.dp), tint = colors.stone)
                }
            }
        }

        // Tab for one follow-up question category; the "latest" tab only takes its text's width.
        @JvmStatic
        @Composable
        fun FollowUpCategoryItem(category: FollowupQuestionCategory, selected: Boolean, onClick: () -> Unit) {
            val colors = ThemeConstants.colorsFor()
            val id = category.id
            // Only the category with id latest skips fillMaxWidth. The others fill the width their
            // parent gives them, which the picker divides through equal weights.
            val isLatest = id == "latest"
            Column(
                Modifier.testTag("followup-question-category-$id")
                    .semantics { this.selected = selected }
                    .clickable(role = Role.Tab, onClick = onClick),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 48dp minimum height and the centred wrapContentHeight keep the tap target at
                // least that tall, with the title centred vertically in it.
                Text(
                    category.title,
                    (if (!isLatest) Modifier.fillMaxWidth() else Modifier)
                        .defaultMinSize(minHeight = 48.dp)
                        .padding(horizontal = 4.dp)
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = ReaderTextStyles.headlineStyle.withColor(if (selected) colors.ink else colors.muted),
                )
                // The underline is always laid out and only turns transparent when not selected,
                // so selecting a tab does not change its height.
                Box(
                    Modifier.padding(bottom = 2.dp)
                        .width(18.dp)
                        .height(2.dp)
                        .background(if (selected) colors.ink else Color.Transparent, CircleShape)
                )
            }
        }

        // Small chevron drawn in the stone color.
        @JvmStatic
        @Composable
        fun SectionDivider() {
            // Draws two strokes, from top-left to middle-right and from middle-right to
            // bottom-left, forming a right-pointing chevron in a 6 by 11 dp box.
            val color = ThemeConstants.colorsFor().stone
            Canvas(Modifier.size(6.dp, 11.dp)) {
                // The stroke width is converted from 1dp inside the draw scope, so it follows
                // screen density.
                val stroke = 1.dp.toPx()
                drawLine(color, Offset(0f, 0f), Offset(size.width, size.height / 2), stroke)
                drawLine(color, Offset(size.width, size.height / 2), Offset(0f, size.height), stroke)
            }
        }

        // Slightly larger chevron drawn in the stone color.
        @JvmStatic
        @Composable
        fun ListDivider() {
            // Draws the same two strokes as SectionDivider over an 8 by 12 dp box.
            val color = ThemeConstants.colorsFor().stone
            Canvas(Modifier.size(8.dp, 12.dp)) {
                val stroke = 1.dp.toPx()
                drawLine(color, Offset(0f, 0f), Offset(size.width, size.height / 2), stroke)
                drawLine(color, Offset(size.width, size.height / 2), Offset(0f, size.height), stroke)
            }
        }

        // Builds the semantics node of a layout node from the first semantics modifier node in its chain,
        // searching delegates depth-first. Bit 8 of a kind set marks semantics nodes.
        @JvmStatic
        fun findTargetNode(layoutNode: LayoutNode, mergingEnabled: Boolean): SemanticsNode {
            // The head must exist; !! turns a missing head into a NullPointerException.
            var node: Modifier.Node? = layoutNode.nodes.head
            var semanticsNode: Modifier.Node? = null
            // Without the semantics bit in the head's aggregate set the walk is skipped, and the
            // !! further down then fails.
            if ((node!!.aggregateChildKindSet and 8) != 0) {
                search@ while (node != null) {
                    if ((node.kindSet and 8) != 0) {
                        var candidate: Modifier.Node? = node
                        var stack: MutableVector<Modifier.Node>? = null
                        while (candidate != null) {
                            // Unlike outerMergingSemantics, the first semantics node wins whether
                            // or not it merges its descendants.
                            if (candidate is SemanticsModifierNode) {
                                semanticsNode = candidate
                                break@search
                            }
                            // Delegates are handled as in outerMergingSemantics: one match is
                            // followed directly, and several are stacked and taken last-in
                            // first-out.
                            if ((candidate.kindSet and 8) != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = mutableVectorOf()
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Does the same as the pop helper above, written inline.
                            candidate = if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1)
                        }
                    }
                    // Ends the outer walk once no later node carries the semantics bit.
                    if ((node.aggregateChildKindSet and 8) == 0) {
                        break
                    }
                    node = node.child
                }
            }
            // The layout node must have a semantics modifier node and collapsed semantics;
            // otherwise one of these !! throws a NullPointerException.
            val outerSemanticsNode = semanticsNode!!.node
            val config = layoutNode.collapsedSemantics!!
            // mergingEnabled is passed through unchanged to the SemanticsNode built from the found
            // node.
            return SemanticsNode(outerSemanticsNode, mergingEnabled, layoutNode, config)
        }

        // Screen scaffold: back handling, background, top bar with a back button,
        // and a scrolling content column (pull-to-refresh when onAction is given).
        @JvmStatic
        @Composable
        fun BackTopBar(
            title: String,
            onBack: () -> Unit,
            disabled: Boolean = false,
            onAction: (() -> Unit)? = null,
            content: @Composable ColumnScope.() -> Unit,
        ) {
            // Back presses and the top bar's back button both call onBack.
            HandleBackPress(onBack = onBack)
            Box(Modifier.fillMaxSize().background(ThemeConstants.colorsFor().background)) {
                Column(Modifier.fillMaxSize()) {
                    TopBar(title, onBack)
                    // With onAction, the content scrolls inside RefreshableColumn, which receives
                    // disabled as its refreshing flag. Without onAction, a plain scrolling column
                    // with the same side and 16dp vertical padding is used.
                    if (onAction != null) {
                        RefreshableColumn(
                            refreshing = disabled,
                            onRefresh = onAction,
                            modifier = Modifier.navigationBarsPadding(),
                            horizontalPadding = Dimens.screenHorizontal,
                            topPadding = 16.dp,
                            bottomPadding = 16.dp,
                            content = content,
                        )
                    } else {
                        // navigationBarsPadding comes before verticalScroll, so the inset stays
                        // outside the scrolling area while the content padding scrolls with the
                        // content.
                        Column(
                            Modifier.navigationBarsPadding().verticalScroll(rememberScrollState())
                                .padding(horizontal = Dimens.screenHorizontal, vertical = 16.dp),
                        ) {
                            content()
                        }
                    }
                }
            }
        }

        /**
         * Bar with a label of up to two lines and a tappable text button on the right that calls
         * onAction, followed by a hairline divider.
         */
        @JvmStatic
        @Composable
        fun CancelActionBar(
            label: String,
            onAction: () -> Unit,
        ) {
            val colors = ThemeConstants.colorsFor()
            Column(Modifier.fillMaxWidth()) {
                Row(
                    Modifier.fillMaxWidth().defaultMinSize(minHeight = 67.dp)
                        .padding(start = 24.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        label,
                        Modifier.weight(1f),
                        maxLines = 2,
                        style = TextStyles.bodyMedium.withColor(colors.brand),
                    )
                    // defaultMinSize of 44 by 44 dp keeps the short button text a full touch
                    // target; the padding applies inside the clickable area.
                    Box(
                        Modifier.defaultMinSize(44.dp, 44.dp).clickable(role = Role.Button, onClick = onAction).padding(horizontal = 10.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            "\u53D6\u6D88",
                            style = TextStyles.labelSmall.withColor(colors.accent),
                        )
                    }
                }
                HorizontalDivider()
            }
        }

        // Packs start into the high and end into the low 32 bits.
        @JvmStatic
        fun packRange(
            start: Int,
            end: Int,
        ): Long {
            // Both ends must be non-negative, so the end fills the low half without sign
            // extension; packRange(3, 5) gives 0x0000000300000005. require throws
            // IllegalArgumentException otherwise.
            require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
            require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
            // shl and or share precedence and group left to right, so this is (start shl 32) or
            // end.
            return start.toLong() shl 32 or end.toLong()
        }

        // Packs the raw bits of a into the high and of b into the low 32 bits.
        @JvmStatic
        fun packFloats(
            a: Float,
            b: Float,
        ): Long {
            // The low half is masked because a negative float's bits, such as 0xBF800000 for -1f,
            // would sign-extend into the high half when widened to Long. Raw bits keep NaN
            // payloads as they are.
            return java.lang.Float.floatToRawIntBits(a).toLong() shl 32 or
                (java.lang.Float.floatToRawIntBits(b).toLong() and 0xFFFF_FFFFL)
        }

        // Hides the sheet and calls onDone once that job completes.
        @JvmStatic
        @OptIn(ExperimentalMaterial3Api::class)
        fun launchRequest(
            scope: CoroutineScope,
            sheetState: SheetState,
            onDone: () -> Unit,
        ) {
            // invokeOnCompletion fires when the hide job ends for any reason, including
            // cancellation or failure, so onDone runs even if the sheet animation is interrupted.
            scope.launch { sheetState.hide() }.invokeOnCompletion { onDone() }
        }

        @JvmStatic
        fun formatDate(epochSeconds: Long): String {
            // A new formatter is built on each call with the default locale. M and d are unpadded
            // in the pattern, so March 5 prints its month as 3 and its day as 5.
            val sdf = java.text.SimpleDateFormat("yyyy\u5E74M\u6708d\u65E5", java.util.Locale.getDefault())
            // Seconds are multiplied by 1000 for the millisecond Date constructor, and the default
            // time zone decides which calendar day is shown.
            return sdf.format(java.util.Date(epochSeconds * 1000))
        }

        /**
         * Fetches up to 50 ledger entries. If the request fails or the reply is not a JsonObject,
         * neither state changes. Otherwise balance is decoded as an Int, or set to null when it is
         * absent or fails to decode. Items are decoded one by one, and entries that fail are
         * dropped; a missing or non-array items field gives an empty list.
         */
        @JvmStatic
        suspend fun loadCredits(
            balanceState: MutableState<Int?>,
            itemsState: MutableState<List<CreditEntry>?>,
        ) {
            runCatching { Api.fetch("/api/credits-ledger?limit=50") as JsonObject }
                .onSuccess { obj ->
                    balanceState.value =
                        runCatching {
                            obj["balance"]
                                ?.let { Api.json.decodeFromJsonElement(Int.serializer(), it) }
                        }.getOrNull()
                    itemsState.value =
                        (obj["items"] as? JsonArray)
                            ?.mapNotNull { el -> runCatching { Api.json.decodeFromJsonElement(CreditEntry.serializer(), el) }.getOrNull() }
                            ?: emptyList()
                }
        }

        // Loads the notifications, then marks them read; failures are ignored.
        @JvmStatic
        suspend fun loadNotifications(notificationsState: MutableState<List<AppNotification>?>) {
            // A failed fetch or a reply that is not a JsonObject leaves the state unchanged;
            // undecodable items are dropped from the list.
            runCatching { Api.fetch("/api/notifications") as JsonObject }
                .onSuccess { obj ->
                    notificationsState.value =
                        (obj["items"] as? JsonArray)
                            ?.mapNotNull { el -> runCatching { Api.json.decodeFromJsonElement(AppNotification.serializer(), el) }.getOrNull() }
                            ?: emptyList()
                }
            // Sent after the fetch whatever its outcome; its reply and any failure are discarded.
            runCatching { Api.postJson("/api/notifications/read", JsonObject(emptyMap())) as JsonObject }
        }

        // Number of fetched notifications that are not read yet; 0 when the request fails.
        @JvmStatic
        suspend fun countUnreadNotifications(): Int = runCatching {
            // Uses Api.get rather than fetch. Any exception from the request gives 0 through
            // getOrDefault, and undecodable items are skipped rather than counted.
            val response: JsonObject = Api.get("/api/notifications")
            val items = response["items"] as? JsonArray ?: emptyList()
            items.mapNotNull { element ->
                runCatching { Api.json.decodeFromJsonElement(AppNotification.serializer(), element) }.getOrNull()
            }.count { !it.isRead }
        }.getOrDefault(0)

        /**
         * Any f other than exactly 1 is applied as the layer's alpha with clipping. At 1 the
         * modifier is returned as given, so no graphics layer is added.
         */
        @JvmStatic
        fun applyScale(modifier: Modifier, f: Float): Modifier =
            if (f != 1f) modifier.graphicsLayer(alpha = f, clip = true) else modifier

        /**
         * Compares byteCount bytes starting at each offset and stops at the first difference.
         * Nothing here checks bounds, so a range past either array throws from indexing. A
         * byteCount of 0 returns true.
         */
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
            // offset or byteCount is negative exactly when either value is negative, since the
            // sign bit survives the or. Size 10, offset 4 and byteCount 7 fail because 10 - 4 = 6
            // < 7. Subtracting offset from size avoids the overflow that adding offset and
            // byteCount could cause.
            if (offset or byteCount < 0L || offset > size || size - offset < byteCount) throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }

        // Closes the resource; a failure while closing is added to the pending exception, if any.
        @JvmStatic
        fun closeSuppressed(closeable: Closeable?, e: Throwable?) {
            // A null resource is a no-op. With no pending exception, a close failure propagates to
            // the caller. With one, the close failure is attached as suppressed and swallowed, so
            // the pending exception stays the primary one.
            if (closeable == null) return
            if (e == null) {
                closeable.close()
                return
            }
            try {
                closeable.close()
            } catch (e2: Throwable) {
                e.addSuppressed(e2)
            }
        }

        // Clamps both halves of a packed start/end pair to 0..limit.
        @JvmStatic
        fun clampPacked(limit: Int, v: Long): Long {
            TextRange.Zero
            // Each half is read as a signed Int and forced into 0..limit; limit 5 with start 7 and
            // end 3 gives packRange(5, 3). A low half whose top bit is set reads as negative and
            // becomes 0.
            val start = (v shr 32).toInt().coerceIn(0, limit)
            val end = (v and 0xFFFFFFFFL).toInt().coerceIn(0, limit)
            // When neither half moved, the original Long is returned as is, without going through
            // packRange.
            return if (start == (v shr 32).toInt() && end == (v and 0xFFFFFFFFL).toInt()) v
            else packRange(start, end)
        }

        /**
         * Wraps the exception in Result's internal failure class, which the suppressed visibility
         * checks make reachable; throwOnFailure below is its counterpart.
         */
        @JvmStatic
        fun asFailure(exception: Throwable): Result.Failure = Result.Failure(exception)

        /**
         * Unwraps ContextWrapper layers recursively through baseContext until an Activity appears.
         * A context that is neither an Activity nor a wrapper ends the search with null.
         */
        @JvmStatic
        fun findActivity(context: Context): Activity? {
            return when (context) {
                is Activity -> context
                is ContextWrapper -> findActivity(context.baseContext)
                else -> null
            }
        }

        /**
         * NaN is rejected with IllegalArgumentException. Values beyond the Int range saturate; for
         * example, 3.0E9 gives Int.MAX_VALUE. Within range Math.round rounds halves up, so 2.5
         * gives 3 and -2.5 gives -2.
         */
        @JvmStatic
        public fun roundDoubleToInt (value: Double): Int {
            if (java.lang.Double.isNaN (value)) {
                throw IllegalArgumentException ("Cannot round NaN value.")
            }
            if (value > 2.147483647E9) {
                return Int.MAX_VALUE
            }
            if (value < -2.147483648E9) {
                return Int.MIN_VALUE
            }
            return Math.round (value).toInt()
        }

        /**
         * Math.round on a float already returns an Int and saturates at the Int bounds, so NaN is
         * the only case checked here.
         */
        @JvmStatic
        public fun roundFloatToInt (value: Float): Int {
            if (java.lang.Float.isNaN (value)) {
                throw IllegalArgumentException ("Cannot round NaN value.")
            }
            return Math.round (value)
        }

        /**
         * Math.round on a double saturates at the Long bounds, so NaN is the only input rejected.
         */
        @JvmStatic
        public fun roundDoubleToLong (value: Double): Long {
            if (java.lang.Double.isNaN (value)) {
                throw IllegalArgumentException ("Cannot round NaN value.")
            }
            return Math.round (value)
        }

        // Packs two ints into one long: the first in the high 32 bits, the second in the low 32 bits.
        @JvmStatic
        fun packInts(high: Int, low: Int): Long {
            // The low Int is masked so a negative value does not fill the high half; packInts(1,
            // -1) gives 0x00000001FFFFFFFF.
            return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
        }

        /**
         * roundToInt rounds ties toward positive infinity and throws on NaN, so Offset(1.5f,
         * -1.5f) becomes IntOffset(2, -1).
         */
        @JvmStatic
        fun Offset.roundToIntOffset(): IntOffset = IntOffset(x.roundToInt(), y.roundToInt())

        @JvmStatic
        @Composable
        fun LedgerPage(onBack: () -> Unit) {
            // summary and records start null and are filled by loadCredits; a failed load leaves
            // them null.
            val summary = remember { mutableStateOf<Int?>(null) }
            val records = remember { mutableStateOf<List<CreditEntry>?>(null) }
            val refreshing = remember { mutableStateOf(false) }
            val scope = rememberCoroutineScope()

            // Loads once when the page enters composition.
            LaunchedEffect(Unit) { loadCredits(summary, records) }

            val isRefreshing = refreshing.value
            // Uses the same refresh pattern as InboxEntry: the flag is raised around a reload
            // launched in the composition's scope.
            val onRefresh: () -> Unit = remember(scope) {
                {
                    scope.launch {
                        refreshing.value = true
                        loadCredits(summary, records)
                        refreshing.value = false
                    }
                }
            }

            // The balance and its entries are drawn by the BalanceSectionLambda (kind 1).
            @Suppress("UNCHECKED_CAST")
            val ledger = remember { BalanceSectionLambda(1, summary as MutableState<Any?>, records as MutableState<Any?>) }
            // isRefreshing is passed as BackTopBar's disabled flag, which RefreshableColumn shows
            // as its refreshing state.
            BackTopBar("问币账本", onBack, isRefreshing, onRefresh) {
                ledger()
            }
        }

        /**
         * Rethrows the stored exception when value is an internal Result failure; any other value,
         * null included, passes through.
         */
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun throwOnFailure(value: Any?) {
            if (value is Result.Failure) throw value.exception
        }

        /**
         * Anchors a dropdown to an IndicatorRow with up and down marks. Each option is listed by
         * its enum name, and the selected one gets a check. Picking an option calls onSelect and
         * closes the menu. hint, when given, becomes the row's content description.
         */
        @JvmStatic
        @Composable
        fun <T : Enum<T>> SelectorField(
            label: String,
            value: String,
            options: ArrayList<T>,
            selected: T,
            hint: String? = null,
            onSelect: (T) -> Unit,
        ) {
            // expanded lives only in this composition, so the menu starts closed each time the
            // field enters composition.
            var expanded by remember { mutableStateOf(false) }
            Box {
                val interactionSource = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = LocalIndication.current,
                            onClick = { expanded = true },
                        )
                        .then(if (hint != null) Modifier.semantics { contentDescription = hint } else Modifier),
                ) {
                    IndicatorRow(label, value, IndicatorStyle.UP_DOWN)
                }
                // The menu is aligned to the top end of the outer Box and uses the surface colour
                // as its container.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    modifier = Modifier.align(Alignment.TopEnd),
                    containerColor = ThemeConstants.colorsFor().surface,
                ) {
                    options.forEach { option ->
                        DropdownMenuItem(
                            text = { Text(text = option.name) },
                            onClick = {
                                onSelect(option)
                                expanded = false
                            },
                            trailingIcon = if (option == selected) {
                                { Icon(Icons.Filled.Check, contentDescription = null) }
                            } else {
                                null
                            },
                        )
                    }
                }
            }
        }

        /**
         * Clickable IndicatorRow with the chevron mark, an optional dot after the label and a
         * label colour that defaults to borderSoft.
         */
        @JvmStatic
        @Composable
        fun IndicatorEntry(
            label: String,
            value: String = "",
            showDot: Boolean = false,
            labelColor: Color = ThemeConstants.colorsFor().borderSoft,
            onClick: () -> Unit,
        ) {
            Box(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = LocalIndication.current,
                    onClick = onClick,
                ),
            ) {
                IndicatorRow(label, value, IndicatorStyle.CHEVRON, showDot, labelColor)
            }
        }

        @JvmStatic
        @Composable
        fun HorizontalDivider() {
            // Full-width 0.5dp line in the border colour, used by the panel and the cancel bar to
            // separate parts of the screen.
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(0.5.dp)
                    .background(ThemeConstants.colorsFor().border, RectangleShape),
            )
        }

        /**
         * Row made of a label, an optional dot, the value and a trailing mark chosen by style.
         */
        @JvmStatic
        @OptIn(ExperimentalComposeUiApi::class)
        @Composable
        fun IndicatorRow(
            label: String,
            value: String,
            style: IndicatorStyle,
            showDot: Boolean = false,
            labelColor: Color = ThemeConstants.colorsFor().borderSoft,
        ) {
            val palette = ThemeConstants.colorsFor()
            // At large font scales the value moves under the label instead of beside it.
            val isLarge = LocalDensity.current.fontScale >= 1.3f
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp)
                    .padding(vertical = Dimens.small),
                horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In large mode the label column takes the spare width and also holds the value.
                // Otherwise the value text takes it on one line, ellipsized and aligned to the
                // end.
                Column(
                    modifier = if (isLarge) Modifier.weight(1f) else Modifier,
                    verticalArrangement = Arrangement.spacedBy(Dimens.small),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(text = label, style = TextStyles.labelSmall.withColor(labelColor))
                        if (showDot) {
                            // The dot is hidden from accessibility services, so it serves only as
                            // a visual marker.
                            Box(
                                modifier = Modifier
                                    .size(5.dp)
                                    .background(palette.borderSoft, CircleShape)
                                    .semantics { invisibleToUser() },
                            )
                        }
                    }
                    // An empty value adds no second line in large mode.
                    if (isLarge && value.length > 0) {
                        Text(text = value, style = TextStyles.caption.withColor(palette.stone))
                    }
                }
                if (!isLarge) {
                    Text(
                        text = value,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.caption.withColor(palette.stone).copy(textAlign = TextAlign.End),
                    )
                }
                // The trailing mark follows the enum constant's ordinal: 0 draws nothing, 1 the
                // small chevron and 2 the larger one, so reordering IndicatorStyle's constants
                // changes the mark. Any other ordinal throws NoWhenBranchMatchedException.
                when (style.ordinal) {
                    0 -> Unit
                    1 -> SectionDivider()
                    2 -> ListDivider()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

/**
 * Picker with a cancel bar, category tabs and the selected category's questions. Tapping a
 * question calls onPick with its text and the category id, and an empty category list shows an
 * empty state instead.
 */
@Composable
fun FollowupQuestionPicker(
    title: String?,
    detail: String,
    categories: List<FollowupQuestionCategory>,
    onPick: (String, String) -> Unit,
    onCancel: () -> Unit
) {
    val colors = ThemeConstants.colorsFor()
    // Keyed on the list of ids, so a new set of categories resets the choice to the first one; an
    // empty list starts with an empty id.
    val selectedId = remember(categories.map { it.id }) { mutableStateOf(categories.firstOrNull()?.id.orEmpty()) }
    // An id that is no longer present falls back to the first category, so selected is null only
    // when the list is empty.
    val selected = categories.firstOrNull { it.id == selectedId.value } ?: categories.firstOrNull()
    Column(Modifier.fillMaxWidth().testTag("followup-question-picker")) {
        // A null title shows as an empty label.
        CancelActionBar(title.orEmpty(), onCancel)
        if (categories.isNotEmpty()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp)
                    .padding(top = 16.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(detail, style = TextStyles.bodyMedium.toTextStyle(colors.stone))
                Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // The category with id latest, if any, gets its own row above the grid and
                        // is left out of the grid.
                        val latest = categories.firstOrNull { it.id == "latest" }
                        if (latest != null) {
                            FollowUpCategoryItem(
                                category = latest,
                                selected = latest.id == selected?.id,
                                onClick = { selectedId.value = latest.id }
                            )
                        }
                        // Large font scales get fewer chips per row.
                        val columns = if (LocalDensity.current.fontScale >= 1.5f) 2 else 3
                        // The remaining categories are split into rows of columns items, and the
                        // last row is padded with weighted spacers so its tabs keep the same
                        // width. With 5 categories and 3 columns, the rows hold 3 and 2, and the
                        // second row gets one spacer.
                        categories.filter { it.id != "latest" }.chunked(columns).forEach { row ->
                            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                row.forEach { category ->
                                    Box(Modifier.weight(1f)) {
                                        FollowUpCategoryItem(
                                            category = category,
                                            selected = category.id == selected?.id,
                                            onClick = { selectedId.value = category.id }
                                        )
                                    }
                                }
                                repeat(columns - row.size) {
                                    Spacer(Modifier.weight(1f))
                                }
                            }
                        }
                    }
                    Text(
                        selected?.detail.orEmpty(),
                        Modifier.padding(top = 8.dp),
                        style = TextStyles.bodyMedium.toTextStyle(colors.stone)
                    )
                    Column(Modifier.fillMaxWidth()) {
                        // Question indices start at 0 in the test tags and at 1 on screen.
                        val questions = selected?.questions ?: emptyList()
                        val categoryId = selected?.id.orEmpty()
                        questions.forEachIndexed { index, question ->
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .defaultMinSize(minHeight = 56.dp)
                                    .testTag("followup-question-option-$categoryId-$index")
                                    .clickable(
                                        onClickLabel = "带入输入框，不会自动发送",
                                        role = Role.Button,
                                        onClick = { onPick(question, categoryId) }
                                    )
                                    .padding(vertical = 14.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Index 0 prints as 01. The number and the arrow are cleared from
                                // semantics, so accessibility reads only the question text.
                                Text(
                                    "%02d".format(index + 1),
                                    Modifier.clearAndSetSemantics { },
                                    style = TextStyles.bodyMedium.toTextStyle(colors.stone)
                                )
                                Text(
                                    question,
                                    Modifier.weight(1f),
                                    style = TextStyles.bodyLarge.toTextStyle(colors.ink)
                                )
                                Text(
                                    "↙",
                                    Modifier.clearAndSetSemantics { },
                                    style = TextStyles.bodyMedium.toTextStyle(colors.stone)
                                )
                            }
                            // Lines go between rows only; none follows the last question.
                            if (index < questions.size - 1) {
                                Box(Modifier.fillMaxWidth().height(1.dp).background(colors.line))
                            }
                        }
                    }
                }
            }
        } else {
            // Shown when there are no categories at all; the scroll area and the detail text are
            // skipped.
            Box(Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 52.dp)) {
                EmptyState("暂时没有推荐问题", "也可以直接在输入框写下想问的事。")
            }
        }
    }
}

// Wraps the two numbers into the ranges 1..8, 1..8 and 1..6.
fun parsePaperSize(widthText: String, heightText: String): NumberCast.Numbers? {
    // A text that does not parse as an Int, or a value that is zero or negative, yields null.
    val width = widthText.toIntOrNull() ?: return null
    val height = heightText.toIntOrNull() ?: return null
    if (width <= 0 || height <= 0) return null
    // Remainder 0 maps to the top of each range instead of 0. For example, width 10 and height 21
    // give 2, 5 and 31 % 6 = 1, so Numbers(2, 5, 1). Width 16 gives 0, which becomes 8.
    val eight1 = width % 8
    val eight2 = height % 8
    val six = (width + height) % 6
    return NumberCast.Numbers(
        if (eight1 == 0) 8 else eight1,
        if (eight2 == 0) 8 else eight2,
        if (six == 0) 6 else six
    )
}

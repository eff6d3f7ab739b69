@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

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
import app.charts.ChartDetailScreen
import app.charts.ChartListDialog
import app.charts.ChartStartOptions
import app.charts.EmptyChartsContent
import app.reading.ReadingChecks
import app.serializers.CompositeDecoder
import app.serializers.Decoder
import app.theme2.TextStyles
import app.theme2.inkPalette
import app.util2.AppUtils
import java.io.IOException
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.math.min
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.TlsVersion

abstract class AbstractValueDecoder : Decoder, CompositeDecoder {
    companion object {
        // Packed value of an unspecified size (both halves NaN).
        private const val UNSPECIFIED_SIZE = 0x7FC000007FC00000L

        // Node kind mask of semantics modifier nodes.
        private const val SEMANTICS_KIND = 8

        @JvmStatic
        @Throws(IOException::class)
        fun parseHandshake(session: SSLSession): Handshake {
            val peerCertificates: List<Certificate>
            val localCertificates: List<Certificate>
            val EMPTY_CERTS: List<Certificate> = emptyList()
            val cipherSuiteString: String? = session.getCipherSuite()
            checkNotNull(cipherSuiteString) { "cipherSuite == null" }
            val cipherSuite: CipherSuite = if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == " + cipherSuiteString)
            } else {
                CipherSuite.forJavaName(cipherSuiteString)
            }
            val tlsVersionString: String? = session.getProtocol()
            checkNotNull(tlsVersionString) { "tlsVersion == null" }
            val tlsVersion: TlsVersion = if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE") else TlsVersion.forJavaName(tlsVersionString)
            // An unverified peer yields an empty list rather than an error, so anonymous sessions
            // still produce a Handshake.
            peerCertificates = try {
                session.getPeerCertificates()?.toList() ?: EMPTY_CERTS
            } catch (_: SSLPeerUnverifiedException) {
                EMPTY_CERTS
            }
            localCertificates = session.getLocalCertificates()?.toList() ?: EMPTY_CERTS

            // The peer list is already resolved here, so the supplier cannot throw
            // SSLPeerUnverifiedException later.
            return Handshake(tlsVersion, cipherSuite, localCertificates) { peerCertificates }
        }

        @JvmStatic
        fun centerOfSize(size: Long): Long {
            // An unspecified size has no center and throws IllegalStateException.
            return if (size == UNSPECIFIED_SIZE) error("Size is unspecified") else {
                val width = Float.fromBits((size shr 32).toInt())
                val height = Float.fromBits((size and 0xffffffffL).toInt())
                Offset(width / 2f, height / 2f).packedValue
            }
        }

        @JvmStatic
        @Composable
        fun ScreenHeader(
            closeGlyph: String,
            onClose: () -> Unit,
            title: String,
            subtitle: String?,
            actions: @Composable RowScope.() -> Unit = {},
            applyInsets: Boolean = true,
        ) {
            val palette = inkPalette()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (applyInsets) AppUtils.insetsPadding(Modifier) else Modifier)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 44dp box gives the close glyph a larger tap target than the text itself.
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
                // The weight lets the titles fill the leftover width, so the actions stay at the
                // end of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(title, maxLines = 1, style = TextStyles.bold15sp.withColor(palette.ink))
                    if (subtitle != null) {
                        Text(subtitle, maxLines = 1, style = TextStyles.sp12.withColor(palette.ink500))
                    }
                }
                actions()
            }
        }

        // Searches the node chain from the head for the first semantics node that merges its descendants,
        // walking delegating nodes depth-first.
        @JvmStatic
        fun LayoutNode.outerMergingSemantics(): SemanticsModifierNode? {
            // The head's aggregate mask covers the whole chain, so a chain with no semantics node
            // anywhere is skipped without walking it.
            val head = nodes.head
            var found: SemanticsModifierNode? = null
            if ((head.aggregateChildKindSet and SEMANTICS_KIND) != 0) {
                var node: Modifier.Node? = head
                search@ while (node != null) {
                    if ((node.kindSet and SEMANTICS_KIND) != 0) {
                        var current: Modifier.Node? = node
                        var stack: MutableVector<Modifier.Node>? = null
                        // A popped null from an empty or absent stack ends this loop, so every
                        // branch that neither sets current nor continues falls through to the pop
                        // below.
                        while (current != null) {
                            if (current is SemanticsModifierNode) {
                                if (current.shouldMergeDescendantSemantics) {
                                    found = current
                                    break@search
                                }
                            } else if ((current.kindSet and SEMANTICS_KIND) != 0 && current is DelegatingNode) {
                                var delegate = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and SEMANTICS_KIND) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = mutableVectorOf()
                                            }
                                            // Once a second delegate is found, the first one (held
                                            // in current) is pushed too, and all further matches
                                            // go onto the stack to be popped in turn.
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // Exactly one delegate was taken as the new current, so it is
                                // examined next instead of popping.
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = stack.pop()
                        }
                    }
                    // Nothing past this node carries semantics, so the rest of the chain is not
                    // walked.
                    if ((node.aggregateChildKindSet and SEMANTICS_KIND) == 0) {
                        break
                    }
                    node = node.child
                }
            }
            return found
        }

        private fun MutableVector<Modifier.Node>?.pop(): Modifier.Node? =
            if (this == null || isEmpty()) null else removeAt(size - 1)

        @JvmStatic
        @Composable
        fun ChartsTab(state: AccountViewModel, onNewChart: () -> Unit) {
            val selection by state.selectedChart.collectAsState()
            val readings by state.readings.collectAsState()
            val scope = rememberCoroutineScope()
            var showChartList by remember { mutableStateOf(false) }
            var showBookPicker by remember { mutableStateOf(false) }
            var isLoading by remember { mutableStateOf(true) }
            // Keyed on Unit, so charts load once per entry into composition, and the spinner stays
            // until loadCharts returns.
            LaunchedEffect(Unit) {
                state.loadCharts(scope)
                isLoading = false
            }
            if (showChartList) {
                ChartListDialog(
                    state,
                    selection?.chart?.code(),
                    { chart ->
                        state.openChart(chart)
                        showChartList = false
                    },
                    { chart -> state.deleteChart(chart) },
                    { showChartList = false },
                )
                // While the chart list is open, nothing else in this tab is composed.
                return
            }
            if (showBookPicker) {
                // Unlike the chart list, the picker is drawn alongside the content below, which
                // keeps composing.
                ShowBookPicker(
                    state,
                    state.readingChoices(),
                    null,
                    { reading ->
                        state.startChart(reading)
                        showBookPicker = false
                    },
                    { showBookPicker = false },
                )
            }
            // The delegated state cannot be smart-cast, so it is copied to a local first.
            val current = selection
            if (current != null) {
                // Remembered state inside the detail screen is discarded whenever the chart code
                // or reading id changes.
                key(current.chart.code(), current.reading.id) {
                    ChartDetailScreen(
                        state,
                        current.chart,
                        current.note,
                        current.range,
                        { state.closeChart() },
                        current.reading,
                        { showChartList = true },
                        { note -> state.updateNote(note) },
                        { state.shareChart(current) },
                        title = current.title,
                    )
                }
            } else if (isLoading) {
                FollowUpQuestionPanel({ state.navigateBack() }) {
                    CircularProgressIndicator()
                }
            } else if (readings.any { ReadingChecks.isInProgress(it) }) {
                FollowUpQuestionPanel({ state.navigateBack() }) {
                    ChartStartOptions(
                        onOpenCharts = { showChartList = true },
                        onPickBook = { showBookPicker = true },
                    )
                }
            } else {
                FollowUpQuestionPanel({ state.navigateBack() }) {
                    EmptyChartsContent(state, onNewChart, onOpenCharts = { showChartList = true })
                }
            }
        }

        @JvmStatic
        fun TextFieldValue.getSelectedText(): AnnotatedString =
            annotatedString.subSequence(selection.min, selection.max)

        @JvmStatic
        fun TextFieldValue.getTextAfterSelection(maxChars: Int): AnnotatedString =
            annotatedString.subSequence(
                selection.max,
                min(selection.max + maxChars, annotatedString.text.length),
            )
    }
}

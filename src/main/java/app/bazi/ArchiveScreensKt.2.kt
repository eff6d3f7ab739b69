/*
 * Gathers standalone helpers. A media-type string is split into lowercase type, subtype and
 * name/value parameter pairs. Key events, packed longs and styled text are converted or tested,
 * and a reader is drained into a string. Two scanners walk link destinations and labels character
 * by character. ClassifiedLabel packs per-argument change bits before delegating to choiceGroup.
 * The functions share no state.
 */
package app.bazi

import F3.V_2
import G3.j_2
import H.n1_2
import J3.u_2
import android.view.KeyEvent
import app.net.Dashboard
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.util.Locale
import k.c_2
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import l.o0_2
import app.divination.Person
import app.divination.Phase
import app.divination.Role
import app.divination.Side2
import p3.p_2
import p3.v_2
import p3.w_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.account.AccountViewModel

/**
 * Parsing is anchored. The type match must start at index 0 and each parameter match must begin
 * where the previous one ended, so any unmatched text throws IllegalArgumentException.
 */
fun parseMediaType(s: String): u_2 {
    val m = u_2.e.matcher(s)
    require(m.lookingAt()) { "No subtype found for: \"$s\"" }
    val type = m.group(1).lowercase(Locale.US)
    val subtype = m.group(2).lowercase(Locale.US)
    val parameterNamesAndValues = ArrayList<String?>()
    val parameter = u_2.f
    val parameterMatcher = parameter.matcher(s)
    var ps = m.end()
    while (ps < s.length) {
        parameterMatcher.region(ps, s.length)
        require(parameterMatcher.lookingAt()) { "Parameter is not formatted correctly: \"${s.substring(ps)}\" for: \"$s\"" }
        val name = parameterMatcher.group(1)
        if (name == null) {
            ps = parameterMatcher.end()
            continue
        }
        val token = parameterMatcher.group(2)
        val value: String? = if (token != null) {
            // A single-quoted value loses its quotes.
            if (w_2.x(false, token, "'") && w_2.p(token, "'") && token.length > 2) token.substring(1, token.length - 1) else token
        } else parameterMatcher.group(3)
        // Names and values alternate, so the array always has even length. A value is null when
        // neither group 2 nor group 3 matched.
        parameterNamesAndValues.add(name)
        parameterNamesAndValues.add(value)
        ps = parameterMatcher.end()
    }
    return u_2(s, type, subtype, parameterNamesAndValues.toTypedArray())
}

/**
 * Recurses through nested V_2 values via their a field until it reaches an n3.c_2. Any other type
 * yields null.
 */
fun unwrapTarget(e: D3.e_2): n3.c_2? = when (e) {
    is n3.c_2 -> e
    is V_2 -> unwrapTarget(e.a)
    else -> null
}

/**
 * Arithmetically halves each 32-bit half on its own, keeping signs. For example, (10 shl 32) or 6
 * becomes (5 shl 32) or 3.
 */
fun reorderBits(l1: Long): Long = (l1 shl 32 shr 33 and 0xFFFFFFFFL) or (l1 shr 33 shl 32)

fun KeyEvent.toComposeKey(): Long = m3.e_2.a(this.getKeyCode())

// 2 = key down, 1 = key up, 0 = unknown
fun KeyEvent.toKeyActionType(): Int = when (this.getAction()) {
    KeyEvent.ACTION_DOWN -> 2
    KeyEvent.ACTION_UP -> 1
    else -> 0
}

/**
 * Returns true at the first range whose item is an F0.m_2 and which F0.g_2.c accepts against 0 to
 * the text length. A null list or no match gives false.
 */
fun hasLinkAnnotation(text: F0.f_2): Boolean {
    val length = text.a.length
    val ranges = text.d
    if (ranges != null) {
        for (index in 0 until ranges.size) {
            val range = ranges.get(index) as F0.d_2
            if (range.a is F0.m_2 && F0.g_2.c(0, length, range.b, range.c)) {
                return true
            }
        }
        return false
    }
    return false
}

/**
 * Needs both a non-null cause and a message that p_2.B accepts against "getsockname failed". A
 * matching message without a cause returns false.
 */
fun isGetsocknameFailure(e: AssertionError): Boolean {
    val logger = Y3.m_2.a
    val getsocknameFailureCause = e.cause
    if (getsocknameFailureCause != null) {
        val getsocknameFailureMessage = e.message
        if (getsocknameFailureMessage != null && p_2.B(getsocknameFailureMessage, "getsockname failed")) {
            return true
        }
        return false
    }
    return false
}

@Throws(IOException::class)
fun readAllText(reader: Reader): String {
    val writer = StringWriter()
    val buffer = CharArray(8192)
    var read = reader.read(buffer)
    while (read >= 0) {
        writer.write(buffer, 0, read)
        read = reader.read(buffer)
    }
    return writer.toString()
}

fun X.q_2.withWeight(weight: Float): X.q_2 {
    if (weight == 0.0f) return this
    return androidx.compose.ui.graphics.a_2.b(this, 0.0f, 0.0f, 0.0f, 0.0f, weight, null, false, 0, 130815)
}

// Scans a link destination: either <...> or a run with balanced parentheses.
fun parseLinkDestination(n: n1_2): Boolean {
    if (!n.e()) return false
    var c: Char
    // Angle form: a newline, a second '<' or running out before '>' fails. A backslash before
    // ASCII punctuation consumes both chars, so "<a\>b>" ends at the last '>'. Otherwise only the
    // backslash is passed over.
    if (n.i('<')) {
        while (n.e()) {
            c = n.k()
            if (c == '\n' || c == '<') return false
            if (c == '>') {
                n.h()
                return true
            }
            if (c != '\\') {
                n.h()
            } else {
                n.h()
                c = n.k()
                if (c !in '!'..'/') {
                    if (c !in ':'..'@') {
                        if (c !in '['..'`') {
                            if (c !in '{'..'~') {
                                continue
                            }
                        }
                    }
                }
                n.h()
            }
        }
        return false
    } else {
        // Bare form: parens tracks '(' depth. A ')' at depth 0 stops with success, and more than
        // 32 nested '(' fails. A space or control char succeeds only if something was taken, so
        // "a(b)c d" returns true at the space.
        var parens = 0
        var empty = true
        while (n.e()) {
            c = n.k()
            if (c == ' ') return !empty
            if (c != '\\') {
                if (c != '(') {
                    if (c != ')') {
                        if (Character.isISOControl(c)) return !empty
                        n.h()
                    } else if (parens == 0) {
                        break
                    } else {
                        parens--
                        n.h()
                    }
                } else {
                    parens++
                    if (parens <= 32) {
                        n.h()
                    } else {
                        return false
                    }
                }
            } else {
                n.h()
                c = n.k()
                // Only escaped ASCII punctuation is consumed together with the backslash.
                if (c in '!'..'/' || c in ':'..'@' || c in '['..'`' || c in '{'..'~') {
                    n.h()
                }
            }
            empty = false
        }
        return true
    }
}

// Scans up to the closing ']' of a link label, skipping escaped punctuation.
fun parseLinkLabel(n: n1_2): Boolean {
    // A backslash before ASCII punctuation consumes both chars, so "a\]b]" closes only at the last
    // ']'. Running out of input also returns true.
    while (n.e()) {
        when (n.k()) {
            '[' -> return false
            ']' -> return true
            '\\' -> {
                n.h()
                val next = n.k()
                if (next !in '!'..'/') {
                    if (next !in ':'..'@') {
                        if (next !in '['..'`') {
                            if (next !in '{'..'~') continue
                        }
                    }
                }
                n.h()
            }
            else -> n.h()
        }
    }
    return true
}

fun ClassifiedLabel(
    content: Any,
    modifier: X.q_2,
    leadingContent: h3.c_2,
    alignment: X.d_2,
    contentDescription: String,
    mediaTypeMapper: h3.c_2,
    labelsInFlightLocal: T.a_2,
    externalScope: L.m_2,
    i: Int,
    changedFlags: Int,
) {
    // The packed word gives each argument a 3-bit slot: content bits 1-3, modifier 4-6,
    // leadingContent 7-9, alignment 10-12, contentDescription 13-15, mediaTypeMapper 16-18,
    // labelsInFlightLocal 19-21. A slot is filled here only when i leaves it zero.
    val restartGroup = externalScope as L.q_2
    restartGroup.Z(2132720749)
    var j = if (i and 6 == 0) (if (if (i and 8 == 0) restartGroup.g(content) else restartGroup.i(content)) 4 else 2) or i else i
    val jj = if (changedFlags and 2 != 0) j or 0x30 else if (i and 0x30 == 0) j or (if (restartGroup.g(modifier)) 32 else 16) else j
    val k = if (i and 0x180 == 0) jj or (if (restartGroup.i(leadingContent)) 256 else 128) else jj
    j = k or 0xC00
    val l = if (i and 0x6000 == 0) j or (if (restartGroup.g(contentDescription)) 16384 else 8192) else j
    val ll = l or 0x30000
    val lll = if (i and 0x180000 == 0) ll or (if (restartGroup.i(labelsInFlightLocal)) 1048576 else 524288) else ll
    val local: X.q_2
    val finalAlignment: X.d_2
    val finalMapper: h3.c_2
    // Mask 599187 tests bit 0 and each slot's lowest bit. The delegating branch runs unless bit 0
    // is clear and all those bits are set, or when D() returns false. For example,
    // g(contentDescription) true adds 16384, clearing bit 13, so the branch runs.
    if (lll and 599187 != 599186 || !restartGroup.D()) {
        // X.b_2.e and c_2.f replace alignment and mediaTypeMapper here, so the passed ones are
        // used only on the else path.
        local = if (changedFlags and 2 != 0) X.n_2.a else modifier
        finalAlignment = X.b_2.e
        finalMapper = c_2.f
        // content and contentDescription slots go to o0_2.c, with contentDescription moved from
        // bits 13-15 to 4-6. The last two slots shift down 3, which drops the contentDescription
        // slot from choiceGroup's word.
        choiceGroup(o0_2.c(content, contentDescription, restartGroup, lll and 14 or (lll shr 9 and 112), 0), local, leadingContent, finalAlignment, finalMapper, labelsInFlightLocal, restartGroup, lll and 8176 or (lll shr 3 and 57344) or (lll shr 3 and 458752))
    } else {
        restartGroup.R()
        local = modifier
        finalAlignment = alignment
        finalMapper = mediaTypeMapper
    }
    // The lambda captures the values chosen above, so a repeat call gets the substituted ones,
    // with bit 0 set in i.
    val scope = restartGroup.v()
    if (scope != null) {
        scope.d = { composer: L.m_2, _: Int ->
            ClassifiedLabel(content, local, leadingContent, finalAlignment, contentDescription, finalMapper, labelsInFlightLocal, composer, i or 1, changedFlags)
        }
    }
}

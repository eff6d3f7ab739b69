package app.core

import D.I0_2
import D.v_2
import H.n1_2
import L.b1_2
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import java.util.ArrayList
import java.util.Arrays
import java.util.BitSet
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReadWriteLock

/**
 * The constructor used decides the kind, and the kind decides what value holds; every method below
 * casts value, so it must only be called on a holder built for it.
 */
open class MultiHolder : D.n_2, L0.t_2, j1.j_2, g2.j_2, l.t_2, l.u0_2, p.b_2, p1.n_2, e.b_2 {
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Any kind not listed, including 29 and 17, gets a ConcurrentHashMap here.
        value =
            when (kind) {
                4 -> ArrayList<Int>()
                3 -> N3.k_2(M3.e_2.i, TimeUnit.MINUTES)
                16 -> h1.f_2(this)
                6 -> SparseArray<Any>(10)
                10 -> HashMap<Any, Any>()
                25 -> i.o_2<Any?>(10)
                else -> {
                    val map = ConcurrentHashMap<Any, Any>()
                    ThreadLocal<Any>()
                    map
                }
            }
    }

    constructor(source: s2.a_2, payload: t2.w_2) {
        kind = 29
        value = payload
    }

    /**
     * The flag is ignored and value stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(context: Application) {
        kind = 9
        value = context
    }

    constructor(holder: d2.h_2) {
        kind = 17
        value = holder.e as BitSet
    }

    constructor(a: Window, b: View) {
        kind = 15
        // From API 30 on, b is also handed to a g1.g_2 built with 14.
        if (Build.VERSION.SDK_INT >= 30) {
            g1.g_2(b, 14).g = b
        }
        value =
            when {
                Build.VERSION.SDK_INT >= 35 -> g1.N_2(a)
                Build.VERSION.SDK_INT >= 30 -> g1.M_2(a)
                else -> g1.L_2(a)
            }
    }

    constructor(first: Float, second: Float, vector: l.s_2?) {
        this.kind = 22
        // Without a vector, a kind-21 holder built from the same two floats supplies the spec.
        val spec: l.t_2 = if (vector != null) J3.p_2(first, second, vector) else MultiHolder(first, second)
        this.value = J3.l_2(spec)
    }

    constructor(first: Float, second: Float) {
        this.kind = 21
        // The third argument is fixed at 0.01f for every holder of this kind.
        this.value = l.F(first, second, 0.01f)
    }

    // One row of arcs per segment; each arc joins the coordinate pair at the same position in two neighbouring rows.
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        kind = 20
        // Row k runs from times[k] to times[k + 1], so points needs at least times.size rows. Row
        // k + 1 needs at least as many values as row k.
        val count = times.size - 1
        val localArray2 = arrayOfNulls<Array<l.u_2?>>(count)
        // Mode 3 alternates between 1 and 2. Because this starts at 1, the first 3 gives 2, the
        // next gives 1. Codes 1 and 2 reset the alternation.
        var lastToggleMode = 1
        var mode = 1
        for (k in 0 until count) {
            // A code other than 0 to 5 keeps the previous segment's mode. Before the first segment
            // that mode is 1.
            when (modes[k]) {
                0 -> mode = 3
                1 -> {
                    lastToggleMode = 1
                    mode = lastToggleMode
                }
                2 -> {
                    lastToggleMode = 2
                    mode = lastToggleMode
                }
                3 -> {
                    lastToggleMode = if (lastToggleMode != 1) 1 else 2
                    mode = lastToggleMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val row = points[k]
            // Each arc uses one x,y pair, so a row of 6 values gives 3 arcs.
            val rowSize = row.size / 2 + row.size % 2
            val arcs = arrayOfNulls<l.u_2>(rowSize)
            for (arcIndex in 0 until rowSize) {
                val pointIndex = arcIndex * 2
                arcs[arcIndex] = l.u_2(
                    mode,
                    times[k],
                    times[k + 1],
                    points[k][pointIndex],
                    points[k][pointIndex + 1],
                    points[k + 1][pointIndex],
                    points[k + 1][pointIndex + 1]
                )
            }
            localArray2[k] = arcs
        }
        value = localArray2
    }

    companion object {
        // Splits a non-CJK run into words (letters, digits, apostrophes) and single other characters.
        @JvmStatic
        fun flushNonChinese(builder: StringBuilder, collection: ArrayList<String>) {
            val length = builder.length
            // An empty run adds nothing and leaves the builder untouched.
            if (length <= 0) {
                return
            }
            if (1 == length) {
                collection.add(builder.toString())
            } else {
                val sb = StringBuilder()
                var char2: Char
                var index = 0
                while (index < builder.length) {
                    char2 = builder[index]
                    // Letters without case, such as kana, fail these tests and become single
                    // tokens. Example: "it's 5!" gives "it's", " ", "5", "!".
                    if (!Character.isDigit(char2) && !Character.isLowerCase(char2) && !Character.isUpperCase(char2)) {
                        M1.a_2.a
                        // Apostrophes stay inside a word, so "don't" is one token.
                        if (char2 != '\'' && char2 !in 'A'..'Z' && char2 !in 'a'..'z') {
                            if (sb.length > 0) {
                                collection.add(sb.toString())
                                sb.setLength(0)
                            }
                            collection.add(char2.toString())
                            index++
                            continue
                        }
                    }
                    sb.append(char2)
                    index++
                }
                if (sb.length > 0) {
                    collection.add(sb.toString())
                    sb.setLength(0)
                }
            }
            // Clearing the builder lets the caller start the next run in it.
            builder.setLength(0)
        }

        @JvmStatic
        fun emptyBitSetHolder(): d2.h_2 {
            // A new holder gets its own empty BitSet.
            return d2.h_2(BitSet())
        }
    }

    fun notifyFragmentManager() {
        val store = (value as s1.p_2).h
        store.M()
    }

    fun onError(error: Any?) {
        val e = error as k1.e_2
        val cont = value as s3.f_2<Any?>
        // The continuation is resumed only when its a() check passes.
        if (cont.a()) {
            cont.resumeWith(Result.failure(e))
        }
    }

    fun onResult(result: Any?) {
        val r = result as j1.s_2
        val cont = value as s3.f_2<Any?>
        if (cont.a()) {
            cont.resumeWith(Result.success(r))
        }
    }

    fun performAction(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        return false
    }

    // Greedy longest match of a CJK run against the dictionary trie; "ED" marks the end of a word.
    fun flushChinese(builder: StringBuilder, collection: ArrayList<String>) {
        if (builder.length > 0) {
            val str: String = builder.toString()
            val arrayList: ArrayList<String> = ArrayList<String>()
            var indexCharacterHighlight: Int = 0
            while (indexCharacterHighlight < str.length) {
                val obj = value as K1.a_2
                val highlightNode = obj.n0() as Map<Any?, Any?>?
                if (highlightNode == null || highlightNode.size == 0) {
                    // The trie is built lazily under a lock on the K1.a_2 class, and the emptiness
                    // check is repeated inside it. Only the part before the first space of each
                    // entry goes in.
                    synchronized(K1.a_2::class.java) {
                        if (highlightNode == null || highlightNode.size == 0) {
                            val set = obj.o0()
                            val hashSet = HashSet<String>()
                            for (item in set as Set<String>) {
                                if (I1.a_2.a(item)) {
                                    continue
                                }
                                hashSet.add(item.split(" ")[0])
                            }
                            K1.a_2.p0(hashSet, highlightNode)
                        }
                    }
                }
                var reference: Map<Any?, Any?>? = highlightNode
                var matchLength = 0
                var depth = 0
                var i2: Int = indexCharacterHighlight
                while (i2 < str.length) {
                    reference = reference!![str[i2]] as Map<Any?, Any?>?
                    if (reference == null) {
                        break
                    }
                    // matchLength keeps the deepest marked node, so "ABC" is preferred to "AB"
                    // when both are words.
                    depth++
                    if (reference["ED"] as Boolean? ?: false) {
                        matchLength = depth
                    }
                    i2++
                }
                if (matchLength > 0) {
                    arrayList.add(str.substring(indexCharacterHighlight, indexCharacterHighlight + matchLength))
                    // Together with the increment below, this moves the index past the whole
                    // match. With no match, one character is emitted on its own.
                    indexCharacterHighlight += matchLength - 1
                } else {
                    arrayList.add(str[indexCharacterHighlight].toString())
                }
                indexCharacterHighlight++
            }
            collection.addAll(arrayList)
            builder.setLength(0)
        }
    }

    fun buildPointerEvent(layoutResult: B.A_2, constraintSet: x0.t_2): A1.g_2 {
        val a = layoutResult.f as ArrayList<*>
        val builder = i.o_2<Any?>(a.size)
        var index = 0
        while (index < a.size) {
            val constraintWidget = a[index] as q0.u_2
            val key = constraintWidget.a
            val calcHandler = value as i.o_2<Any?>
            // An entry equal to the removed marker is treated as absent, like a negative index.
            val keyIndex = j.a_2.b(calcHandler.f, calcHandler.h, key)
            val removed = i.p_2.a
            val constraintSetWidget =
                (if (keyIndex < 0 || calcHandler.g[keyIndex] === removed) null else calcHandler.g[keyIndex]) as q0.t_2?
            val width: Long
            val height: Long
            val ratioEnabled: Boolean
            if (constraintSetWidget == null) {
                width = constraintWidget.b
                height = constraintWidget.d
                ratioEnabled = false
            } else {
                // A stored entry supplies width and the ratio flag, and its height comes from
                // constraintSet.
                height = constraintSet.E(constraintSetWidget.b)
                width = constraintSetWidget.a
                ratioEnabled = constraintSetWidget.c
            }
            builder.b(
                q0.s_2(
                    constraintWidget.a,
                    constraintWidget.b,
                    constraintWidget.d,
                    constraintWidget.e,
                    constraintWidget.f,
                    width,
                    height,
                    ratioEnabled,
                    constraintWidget.g,
                    constraintWidget.i,
                    constraintWidget.j,
                    constraintWidget.k
                ),
                constraintWidget.a
            )

            // Widgets with e set are stored for the next pass. Others are marked removed, and e on
            // the handler is set once a slot is cleared.
            if (constraintWidget.e) {
                calcHandler.b(q0.t_2(constraintWidget.b, constraintWidget.c, constraintWidget.e), key)
            } else {
                val keyIndex2 = j.a_2.b(calcHandler.f, calcHandler.h, key)
                if (keyIndex2 >= 0 && calcHandler.g[keyIndex2] !== removed) {
                    calcHandler.g[keyIndex2] = removed
                    calcHandler.e = true
                }
            }
            index++
        }
        return A1.g_2(builder, layoutResult)
    }

    fun segment(key: String?): List<String> {
        if (key == null) {
            // Null gives an empty list, while a key passing either I1.a_2.a check comes back whole
            // as one item.
            return Collections.emptyList()
        }
        if (I1.a_2.a(key) || I1.a_2.a(key.trim { it <= ' ' })) {
            return Collections.singletonList(key)
        }
        val arrayList: ArrayList<String> = ArrayList<String>()
        val builder: StringBuilder = StringBuilder()
        val builder2: StringBuilder = StringBuilder()
        val char: CharArray = key.toCharArray()
        var i: Int = 0
        while (i < char.size) {
            val char2: Char = char[i]
            // U+4E00 to U+9FA5. Each character flushes the other kind of run, so tokens keep input
            // order and at most one builder is non-empty at the end.
            if (char2 in '一'..'龥') {
                builder.append(char2)
                flushNonChinese(builder2, arrayList)
            } else {
                builder2.append(char2)
                flushChinese(builder, arrayList)
            }
            i++
        }
        flushChinese(builder, arrayList)
        flushNonChinese(builder2, arrayList)
        return arrayList
    }

    fun forwardFlag(flag: Boolean) {
        val c = value as a.a_2
        c.c0(flag)
    }

    fun forwardSecondFlag(flag: Boolean) {
        val c = value as a.a_2
        c.d0(flag)
    }

    fun showSoftInput() {
        val v = value as View?
        if (v != null) {
            // A view that is not a text editor hands off to whatever has focus in its window, and
            // the content view is the last fallback.
            var focus: View? = if (!v.isInEditMode && !v.onCheckIsTextEditor()) {
                v.rootView.findFocus()
            } else {
                v.requestFocus()
                v
            }
            if (focus == null) {
                focus = v.rootView.findViewById<View>(android.R.id.content)
            }
            // The request is posted only while that view's window has focus.
            if (focus != null && focus.hasWindowFocus()) {
                focus.post(G.t_2(focus, 8))
            }
        }
    }

    // The list is a max-heap; removes every copy of the largest value and returns it.
    fun popMax(): Int {
        val i = value as MutableList<Int>
        // An empty list is logged, then rejected with a NullPointerException.
        if (i.size <= 0) {
            L.d_2.y("Set is empty")
            throw NullPointerException()
        }
        val i3: Int = i[0]
        // Every copy of the top value is removed, so [7, 7, 3] returns 7 and leaves [3].
        while (i.isNotEmpty() && i[0] == i3) {
            i[0] = i.last()
            i.removeAt(i.size - 1)
            val size = i.size
            val half = i.size ushr 1
            var parentIndex = 0
            while (parentIndex < half) {
                val parentValue = i[parentIndex]
                // The children of index p are 2p + 1 and 2p + 2; for p = 1 that is 3 and 4. The
                // larger child is swapped up.
                val rightIndex = (parentIndex + 1) * 2
                val childIndex = rightIndex - 1
                val childValue = i[childIndex]
                if (rightIndex < size) {
                    val rightValue = i[rightIndex]
                    if (rightValue > childValue) {
                        if (rightValue > parentValue) {
                            i[parentIndex] = rightValue
                            i[rightIndex] = parentValue
                            parentIndex = rightIndex
                            continue
                        }
                        break
                    }
                }
                if (childValue <= parentValue) {
                    break
                }
                i[parentIndex] = childValue
                i[childIndex] = parentValue
                parentIndex = childIndex
            }
        }
        return i3
    }

    fun updateHandle(x: L0.B_2, updateQueue: Long, sensitive: Boolean, source: v_2) {
        val handle =
            if (F0.M_2.b(I0_2.a(value as I0_2, x, updateQueue, sensitive, false, source, false))) z.N_2.Cursor else z.N_2.Selection
        (value as I0_2).n(handle)
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(f: l.s_2, f2: l.s_2, f3: l.s_2): Long {
        return (value as J3.l_2).b(f, f2, f3)
    }

    override fun c(f: l.s_2, f2: l.s_2, f3: l.s_2): l.s_2 {
        return (value as J3.l_2).c(f, f2, f3)
    }

    override fun d(): Any {
        return this
    }

    override fun e(position: Long, adjustment: v_2): Boolean {
        val textFieldState = value as I0_2
        // With no text, or when h() or d fails, nothing changes and false is returned.
        return if (!textFieldState.h() || textFieldState.j().a.a.length == 0) {
            false
        } else {
            val sensitive = textFieldState.d
            if (sensitive == null || sensitive.d() == null) {
                false
            } else {
                textFieldState.j?.b()
                // The press position is recorded and r is reset to -1 before the handle is
                // updated.
                textFieldState.m = position
                textFieldState.r = -1
                textFieldState.f(true)
                updateHandle(textFieldState.j(), textFieldState.m, true, adjustment)
                true
            }
        }
    }

    override fun f(
        a: Long,
        b: l.s_2,
        c: l.s_2,
        d: l.s_2
    ): l.s_2 {
        return (value as J3.l_2).f(a, b, c, d)
    }

    override fun g(
        a: Long,
        b: l.s_2,
        c: l.s_2,
        d: l.s_2
    ): l.s_2 {
        return (value as J3.l_2).g(a, b, c, d)
    }

    override fun get(index: Int): l.D_2 {
        return value as l.F
    }

    override fun h(result: Any?) {
        val c = result as e.a_2
        val p = value as s1.A_2
        val record = p.C.pollFirst() as s1.x_2?
        if (record == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
        } else {
            val who = record.e
            val obj1 = p.c.h(who)
            if (obj1 == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
            } else {
                obj1.v(record.f, c.e, c.f)
            }
        }
    }

    override fun i() {
    }

    override fun k(scope: o.D0_2, offset: Float, velocity: Float, callback: p.d_2, completion: p.g_2): Any? {
        val state = l.e_2.b(0f, velocity, 28)
        val magnitude: Float = Math.abs(offset)
        val decay = value as l.m_2
        return p.l_2.b(scope, Math.signum(velocity) * magnitude, offset, state, decay, callback, completion)
    }

    override fun l(entityId: Int): Int {
        var i: Int = entityId
        val mapping = value as n1_2
        // Inverse direction of o: indices below a are kept. With a=2, b=5, c=8, l(4)=3, l(8)=6 and
        // l(10)=8.
        if (i > mapping.a - 1) {
            if (i <= mapping.b - 1) {
                i = i - 1
            } else {
                val c = mapping.c
                i = if (i <= c + 1) i - 2 else c
            }
        }
        return i
    }

    override fun n(sequence: CharSequence, matchStartIndex: Int, matchEndIndex: Int, match: p1.t_2): Boolean {
        // A mismatch returns true to go on; a match returns false after the flags are changed.
        if (!TextUtils.equals(sequence.subSequence(matchStartIndex, matchEndIndex), value as String?)) {
            return true
        }
        var fValue = match.c
        // The low two bits are kept and bit 2 is set: 11 becomes 7.
        fValue = fValue and 3
        fValue = fValue or 4
        match.c = fValue
        return false
    }

    override fun o(entityId: Int): Int {
        var i: Int = entityId
        val mapping = value as n1_2
        // With a=2, b=5, c=8: o(1)=1, o(3)=4, o(6)=8 and o(10)=10.
        if (i >= mapping.a) {
            if (i < mapping.b) {
                i = i + 1
            } else {
                val c = mapping.c
                i = if (i <= c) i + 2 else c + 2
            }
        }
        return i
    }

    override fun p(target: Any?, taskSource: Any?) {
        when (kind) {
            19 -> {
                val client = target as j2.c_2
                val dependency1 = taskSource as B2.e_2
                val status = client.q() as j2.a_2
                val parcel: Parcel = Parcel.obtain()
                parcel.writeInterfaceToken(status.c)
                v2.a_2.a
                val payload = value as h2.i_2?
                if (payload == null) {
                    // A 0 or 1 presence marker comes before the parcelable, so a null payload is
                    // sent as 0 alone.
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    payload.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 is FLAG_ONEWAY, so no reply parcel is read and the call does not
                    // wait.
                    status.b.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                dependency1.b(null)
            }
            else -> {
                val client = target as x2.r0_2
                val stream = taskSource as B2.e_2
                val binder = s2.b_2(stream)
                val proxy = client.q() as x2.s0_2
                val data: Parcel = Parcel.obtain()
                data.writeInterfaceToken(proxy.b)
                x2.j_2.a
                data.writeStrongBinder(binder)
                val payload = value as t2.w_2
                data.writeInt(1)
                payload.writeToParcel(data, 0)
                val returnParcelable = Parcel.obtain()
                try {
                    proxy.a.transact(1, data, returnParcelable, 0)
                    // This rethrows any exception the remote side wrote to the reply. Both parcels
                    // are recycled even on failure.
                    returnParcelable.readException()
                } finally {
                    data.recycle()
                    returnParcelable.recycle()
                }
            }
        }
    }

    override fun q(x: Long, updateQueue: v_2): Boolean {
        val textFieldState = value as I0_2
        if (textFieldState.h() && textFieldState.j().a.a.length != 0) {
            val sensitive = textFieldState.d
            if (sensitive != null && sensitive.d() != null) {
                updateHandle(textFieldState.j(), x, false, updateQueue)
                return true
            }
        }
        return false
    }

    // Adds a value to the max-heap unless it already sits at either end of the list.
    fun insert(item: Int) {
        val heap = value as MutableList<Int>
        // Only the first and last items are checked for duplicates, so a copy elsewhere is still
        // added.
        if (heap.isNotEmpty() && (heap[0] == item || heap[heap.size - 1] == item)) {
            return
        }
        var size = heap.size
        heap.add(item)
        while (size > 0) {
            // The parent of index n is (n - 1) / 2, so index 4 has parent 1.
            val parentIndex = ((size + 1) ushr 1) - 1
            val parentValue = heap[parentIndex]
            if (item <= parentValue) {
                break
            }
            heap[size] = parentValue
            size = parentIndex
        }
        heap[size] = item
    }

    fun addExtraData(id: Int, node: h1.e_2?, key: String?, extras: Bundle?) {
    }

    fun createNode(id: Int): h1.e_2? {
        return null
    }

    fun focusedNode(): h1.e_2? {
        return null
    }

    fun loadState(): b1_2 {
        val proxySetting = p1.h_2.a()
        val result: b1_2
        // When b() is 1 a finished result is returned and no callback is registered.
        if (proxySetting.b() == 1) {
            result = N0.j_2(true)
        } else {
            val state = L.d_2.Q(false, L.Y_2.j)
            val callback = N0.f_2(state, this)
            (proxySetting.a as ReadWriteLock).writeLock().lock()
            try {
                // In states 1 and 2 the callback is posted to the handler at once instead of being
                // queued. Both paths hold the write lock.
                if (proxySetting.c != 1 && proxySetting.c != 2) {
                    proxySetting.b.add(callback)
                } else {
                    val handler = proxySetting.d
                    val c = proxySetting.c
                    val list = Arrays.asList(callback)
                    handler.post(e1.a_2(list, c, null))
                }
            } finally {
                (proxySetting.a as ReadWriteLock).writeLock().unlock()
            }
            result = state
        }
        return result
    }

    fun getFragmentManager(): s1.A_2 {
        val p = value as s1.p_2
        return p.h
    }

    fun hideSoftInput() {
        // A null view makes this a no-op.
        val view = value as View?
        view?.let {
            val service = it.context
                .getSystemService("input_method") as InputMethodManager
            service.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun copyBitSetHolder(): d2.h_2 {
        // The clone keeps the new holder from sharing bits with this one.
        val c2: BitSet = (value as BitSet).clone() as BitSet
        return d2.h_2(c2)
    }
}

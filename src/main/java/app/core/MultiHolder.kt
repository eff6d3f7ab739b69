/*
 * MultiHolder keeps one value whose type is fixed by the constructor that built it and tagged by
 * kind, and each method casts that value to the type it works on. The credential callbacks expect
 * a CancellableContinuation, the keyboard helpers a View, insert and popMax a mutable Int list
 * kept as a binary max-heap, and the animation overrides a VectorizedSpringSpec. A method whose
 * cast does not fit the stored value throws. The companion's flushNonChinese ignores the held
 * value and drains a StringBuilder into a token list.
 */
package app.core

import android.app.Application
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.collection.SparseArrayCompat
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec
import androidx.compose.animation.core.VectorizedSpringSpec
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import okhttp3.ConnectionPool

open class MultiHolder : CredentialManagerCallback<GetCredentialResponse, GetCredentialException>, VectorizedFiniteAnimationSpec<AnimationVector> {
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    /**
     * Kinds 4, 3, 16, 6, 10 and 25 each get a fresh container or helper, and every other kind gets
     * an empty ConcurrentHashMap. The ArrayList made for kind 4 is the heap storage that insert
     * and popMax expect.
     */
    constructor(kind: Int) {
        this.kind = kind
        value =
            when (kind) {
                4 -> ArrayList<Int>()
                3 -> ConnectionPool(5, 5, TimeUnit.MINUTES)
                16 -> AccessibilityNodeProviderCompat(this)
                6 -> SparseArray<Any>(10)
                10 -> HashMap<Any, Any>()
                25 -> SparseArrayCompat<Any?>(10)
                else -> {
                    val map = ConcurrentHashMap<Any, Any>()
                    ThreadLocal<Any>()
                    map
                }
            }
    }

    /**
     * Leaves value null, so the keyboard helpers do nothing and the methods that cast it to a
     * non-null type throw.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Of all the constructors, only this one can hold the continuation or View that the callback
     * and keyboard methods cast to.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(context: Application) {
        kind = 9
        value = context
    }

    constructor(a: Window, b: View) {
        kind = 15
        value = WindowInsetsControllerCompat(a, b)
    }

    constructor(first: Float, second: Float, vector: AnimationVector?) {
        this.kind = 22
        // Without a vector, every dimension springs like a kind-21 holder built from the same two floats.
        this.value = VectorizedSpringSpec(first, second, vector)
    }

    constructor(first: Float, second: Float) {
        this.kind = 21
        // The arguments are the damping ratio and the stiffness, and 0.01 is the visibility
        // threshold below which the spring counts as settled.
        this.value = FloatSpringSpec(first, second, 0.01f)
    }

    companion object {
        // Splits a non-CJK run into words (letters, digits, apostrophes) and single other characters.
        @JvmStatic
        fun flushNonChinese(builder: StringBuilder, collection: ArrayList<String>) {
            val length = builder.length
            if (length <= 0) {
                return
            }
            // A lone character is added as it is, even a space or punctuation.
            if (1 == length) {
                collection.add(builder.toString())
            } else {
                val sb = StringBuilder()
                var char2: Char
                var index = 0
                while (index < builder.length) {
                    char2 = builder[index]
                    // A digit, a cased letter or an apostrophe stays in the current word. Any
                    // other character, uncased letters included, first flushes the word and is
                    // then added alone. For example, "don't stop!" yields "don't", " ", "stop",
                    // "!".
                    if (!Character.isDigit(char2) && !Character.isLowerCase(char2) && !Character.isUpperCase(char2)) {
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
            // The builder is cleared so the caller can collect the next run into it.
            builder.setLength(0)
        }
    }

    override fun onError(error: GetCredentialException) {
        val e = error
        val cont = value as CancellableContinuation<Any?>
        // The continuation is resumed only while it is active.
        if (cont.isActive) {
            cont.resumeWith(Result.failure(e))
        }
    }

    override fun onResult(result: GetCredentialResponse) {
        val r = result
        val cont = value as CancellableContinuation<Any?>
        // As in onError, a completed or cancelled continuation is left alone, so it is never
        // resumed twice.
        if (cont.isActive) {
            cont.resumeWith(Result.success(r))
        }
    }

    fun performAction(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        return false
    }

    fun showSoftInput() {
        val v = value as View?
        if (v != null) {
            // A view that is neither in edit mode nor a text editor passes the request to whatever
            // has focus in its hierarchy. Otherwise the view takes focus and becomes the target
            // itself.
            var focus: View? = if (!v.isInEditMode && !v.onCheckIsTextEditor()) {
                v.rootView.findFocus()
            } else {
                v.requestFocus()
                v
            }
            if (focus == null) {
                // If nothing has focus, the content root of the window becomes the target.
                focus = v.rootView.findViewById<View>(android.R.id.content)
            }
            // The keyboard is requested only when the target's window has focus, and the request
            // is posted to the view's queue rather than run inside this call.
            if (focus != null && focus.hasWindowFocus()) {
                focus.let { f -> f.post { (f.context.getSystemService("input_method") as InputMethodManager).showSoftInput(f, 0) } }
            }
        }
    }

    // The list is a max-heap; removes every copy of the largest value and returns it.
    fun popMax(): Int {
        val i = value as MutableList<Int>
        // An empty list is rejected with an IllegalStateException.
        if (i.size <= 0) {
            throw IllegalStateException("Set is empty")
        }
        // The root holds the maximum. It is both the value returned and the value whose copies are
        // removed.
        val i3: Int = i[0]
        // Each pass moves the last element to the root and sifts it down, repeating while the root
        // still equals the popped value. With [7, 7, 3], the first pass leaves [7, 3], the second
        // leaves [3], and 7 is returned.
        while (i.isNotEmpty() && i[0] == i3) {
            i[0] = i.last()
            i.removeAt(i.size - 1)
            val size = i.size
            val half = i.size ushr 1
            var parentIndex = 0
            while (parentIndex < half) {
                val parentValue = i[parentIndex]
                val rightIndex = (parentIndex + 1) * 2
                val childIndex = rightIndex - 1
                val childValue = i[childIndex]
                if (rightIndex < size) {
                    val rightValue = i[rightIndex]
                    // When the right child is strictly larger than the left, only the right child
                    // is compared with the parent. If it does not exceed the parent, heap order
                    // already holds. Equal children fall through to the left child.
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

    override val isInfinite: Boolean get() {
        return false
    }

    /**
     * These overrides forward to the VectorizedSpringSpec stored by the kind-22 constructor, and
     * any other stored value fails the cast.
     */
    override fun getDurationNanos(f: AnimationVector, f2: AnimationVector, f3: AnimationVector): Long {
        return (value as VectorizedSpringSpec<AnimationVector>).getDurationNanos(f, f2, f3)
    }

    override fun getEndVelocity(f: AnimationVector, f2: AnimationVector, f3: AnimationVector): AnimationVector {
        return (value as VectorizedSpringSpec<AnimationVector>).getEndVelocity(f, f2, f3)
    }

    override fun getValueFromNanos(
        a: Long,
        b: AnimationVector,
        c: AnimationVector,
        d: AnimationVector
    ): AnimationVector {
        return (value as VectorizedSpringSpec<AnimationVector>).getValueFromNanos(a, b, c, d)
    }

    override fun getVelocityFromNanos(
        a: Long,
        b: AnimationVector,
        c: AnimationVector,
        d: AnimationVector
    ): AnimationVector {
        return (value as VectorizedSpringSpec<AnimationVector>).getVelocityFromNanos(a, b, c, d)
    }

    // Adds a value to the max-heap unless it already sits at either end of the list.
    fun insert(item: Int) {
        val heap = value as MutableList<Int>
        // Only the root and the last slot are checked, so an equal value deeper in the heap is
        // still added.
        if (heap.isNotEmpty() && (heap[0] == item || heap[heap.size - 1] == item)) {
            return
        }
        var size = heap.size
        heap.add(item)
        // Each smaller parent is copied down into the hole, and item is written once at its final
        // slot. Inserting 7 into [9, 5, 4] copies 5 down to index 3, stops under 9, and gives [9,
        // 7, 4, 5].
        while (size > 0) {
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

    fun addExtraData(id: Int, node: AccessibilityNodeInfoCompat?, key: String?, extras: Bundle?) {
    }

    fun createNode(id: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    fun focusedNode(): AccessibilityNodeInfoCompat? {
        return null
    }

    fun hideSoftInput() {
        val view = value as View?
        view?.let {
            val service = it.context
                .getSystemService("input_method") as InputMethodManager
            // The keyboard is hidden through the view's window token, and a null value does
            // nothing.
            service.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}

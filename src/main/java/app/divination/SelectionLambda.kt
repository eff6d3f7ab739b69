/*
 * One callable object serving two roles, chosen by kind. Kind 0 handles a changed Int value, and
 * kind 1 fills a lazy list with option rows. Each kind needs its own constructor arguments to be
 * non-null, or !! throws. Any other kind does nothing.
 */
package app.divination

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.books.ui.OptionItem
import app.theme2.InkPalette

class SelectionLambda(
  private val kind: Int,
  private val index: Int = 0,
  private val onChange: ((List<Int>) -> Unit)? = null,
  private val selected: MutableState<Int?>? = null,
  private val extra: ((String) -> Unit)? = null,
  private val list: List<Int>? = null,
  private val palette: InkPalette? = null,
  private val items: ArrayList<OptionItem>? = null,
  private val onPick: ((Int) -> Unit)? = null
) : (Any?) -> Unit {
  override operator fun invoke(v: Any?) {
    when (kind) {
      0 -> {
        val mutableList = list!!
        // Works on a copy, replacing the entry at index. For example, list [2, 5, 7] with index 1
        // and v = 9 gives [2, 9, 7]. The copy goes to onChange, extra receives "manual", and the
        // selection is cleared.
        val v2 = mutableList.toMutableList()
        v2[index] = v as Int
        onChange!!(v2)
        extra!!("manual")
        selected!!.value = null
      }
      1 -> {
        // Fills the option list: one row per entry of items
        val scope = v as LazyListScope
        val options = items!!
        // Every row shares the same index, selected state, palette and onPick.
        scope.items(options) { option ->
          OptionRow(option, index, selected!!, palette!!, onPick!!)
        }
      }
    }
  }
}

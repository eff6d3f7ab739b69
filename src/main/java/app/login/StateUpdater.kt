/*
 * One callback class whose kind selects which two state writes a value triggers. The value is cast
 * to the type that this kind expects, so a mismatched value throws ClassCastException.
 */
package app.login

import androidx.compose.runtime.MutableState
import app.ask.AskRoute
import app.books.reader.updateFlag
import com.welnorio.app.books.Reading

class StateUpdater(
  private val firstState: MutableState<Any?>,
  private val secondState: MutableState<Any?>,
  private val kind: Int,
) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        // True only for exactly "register", so any other string gives false.
        firstState.value = value as String == "register"
        secondState.value = null
      }

      1 -> {
        firstState.value = value as String
        secondState.value = AuthPage.RESET
      }

      2 -> {
        val checked = value as Boolean
        firstState.value = checked
        // Unchecking leaves secondState unchanged; only checking sets it to true.
        if (checked) {
          secondState.value = true
        }
      }

      3 -> {
        firstState.value = null
        secondState.value = value as Reading
      }

      4 -> {
        // The unchecked cast relies on firstState actually holding a Boolean.
        @Suppress("UNCHECKED_CAST") (firstState as MutableState<Boolean>).updateFlag(false)
        secondState.value = value as Reading
      }

      5 -> {
        firstState.value = null
        secondState.value = value as Reading
      }

      else -> {
        firstState.value = value as AskRoute
        secondState.value = false
      }
    }
  }
}

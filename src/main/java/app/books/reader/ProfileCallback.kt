/*
 * Implements a two-argument callback that writes its untyped arguments into two shared Compose
 * states; kind picks how the arguments are cast and whether the menu state is cleared or set. A
 * null or mistyped argument throws at the cast.
 */
package app.books.reader

import androidx.compose.runtime.MutableState

// kind 0 takes (success, profileId); any other kind takes (profileId, menu index).
class ProfileCallback(
  val commitMenuFor: MutableState<Int?>,
  val commitStatus: MutableState<Pair<Boolean, String>?>,
  val kind: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(first: Any?, second: Any?) {
    when (kind) {
      0 -> {
        val success = first as Boolean
        val profileId = second as String
        // A result closes any open menu before publishing (success, profileId).
        commitMenuFor.value = null
        commitStatus.value = success to profileId
      }
      else -> {
        val profileId = first as String
        val menuIndex = second as Int?
        commitMenuFor.value = menuIndex
        // This kind always reports success.
        commitStatus.value = true to profileId
      }
    }
  }
}

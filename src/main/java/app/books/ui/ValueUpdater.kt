/*
 * Writes a callback value into one ReadingForm state picked by kind: 0 countState, 1 titleState, 2
 * enabledState, 3 keywordState, any other noteState.
 */
package app.books.ui

internal class ValueUpdater(
    private val owner: ReadingForm,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Kind 0 stores the value plus one, so 4 becomes 5; a wrongly typed value throws on its
        // cast.
        if (kind == 0) {
            (value as Int + 1).let { owner.countState.intValue = it }
            return
        }
        if (kind == 1) {
            owner.titleState.value = value as String
            return
        }
        if (kind == 2) {
            owner.enabledState.value = value as Boolean
            return
        }
        if (kind == 3) {
            owner.keywordState.value = value as String
            return
        }
        owner.noteState.value = value as String
    }
}

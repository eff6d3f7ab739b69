/*
 * Holds a gan, wuxing and strength; ganWuxing joins the first two.
 */
package app.divination

data class Person(
    val gan: String,
    val wuxing: String,
    val strength: String,
) {
    val ganWuxing: String get() = "$gan$wuxing"
}

/*
 * Holds optional Ge and Role values for two sides, a and b.
 */
package app.divination

data class Pattern2(
    val aGe: Ge?,
    val bGe: Ge?,
    val bToA: Role?,
    val aToB: Role?,
)

/*
 * Holds a bond's nullable relation, label and note strings.
 */
package app.divination

data class Bond(val relation: String?, val label: String?, val note: String?)

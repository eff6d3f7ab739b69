/*
 * Holds a channel's nullable from, kind, elem and via strings.
 */
package app.divination

data class Channel(val from: String?, val kind: String?, val elem: String?, val via: String?)

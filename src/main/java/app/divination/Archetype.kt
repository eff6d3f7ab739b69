/*
 * Holds an archetype's nullable name, type, tagline and two image strings.
 */
package app.divination

data class Archetype(val name: String?, val type: String?, val tagline: String?, val imgA: String?, val imgB: String?)

/*
 * Groups LifeEvent items under an id and a title.
 */
package app.concern

internal data class LifeEventGroup(val id: String, val title: String, val items: List<LifeEvent>)

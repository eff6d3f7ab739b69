/*
 * Navigation data: a consultation id plus optional book, draft text and draft owner.
 */
package app.net

data class ConsultationRoute(val id: String, val bookId: String? = null, val initialDraft: String? = null, val draftOwner: String? = null)

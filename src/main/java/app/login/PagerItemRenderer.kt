package app.login

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function4

object PagerItemRenderer : Function4<PagerScope, Int, Composer, Int, Unit> {
  override fun invoke(pager: PagerScope, page: Int, c: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
    // The changed flags are ignored and ItemCard always receives 0; page must be a valid index
    // into cards.
    ItemCard(cards[page], c, 0)
  }
}

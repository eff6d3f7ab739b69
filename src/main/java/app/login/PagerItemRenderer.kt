package app.login

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

object PagerItemRenderer : @Composable (PagerScope, Int) -> Unit {
  @Composable override fun invoke(pager: PagerScope, page: Int) {
    // UseCaseCard shows the card of this page; page must be a valid index
    // into cards.
    UseCaseCard(cards[page])
  }
}

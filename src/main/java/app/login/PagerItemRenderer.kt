package app.login

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import kotlin.jvm.functions.Function4

object PagerItemRenderer : @Composable (PagerScope, Int) -> Unit {
  @Composable override fun invoke(pager: PagerScope, page: Int) {
    // The changed flags are ignored and ItemCard always receives 0; page must be a valid index
    // into cards.
    UseCaseCard(cards[page])
  }
}

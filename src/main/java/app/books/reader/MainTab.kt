package app.books.reader

import com.welnorio.app.R

/** The signed-in shell's bottom tabs, in bar order; TODAY is the one it opens on. */
enum class MainTab(val label: String, val icon: Int, val selectedIcon: Int) {
    TODAY("今天", R.drawable.ic_tab_today, R.drawable.ic_tab_today_selected),
    // Drawn by CastIcon, so it has no drawables.
    CAST("起卦", 0, 0),
    BOOKS("命书", R.drawable.ic_tab_books, R.drawable.ic_tab_books_selected),
    ME("我的", R.drawable.ic_tab_me, R.drawable.ic_tab_me_selected),
}

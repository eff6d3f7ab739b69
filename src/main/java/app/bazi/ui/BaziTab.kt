package app.bazi.ui

/** The parts of the birth-chart flow a tab can go to: the birth data, the chart, the closing page (TabSelectAction). */
enum class BaziTab { BIRTH, CHART, FINALE }

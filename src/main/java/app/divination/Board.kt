package app.divination

/**
 * A cast's chart, one variant per method: Gua (梅花), Liuyao (六爻), Qimen (奇门) and Synastry (合盘).
 */
sealed interface Board

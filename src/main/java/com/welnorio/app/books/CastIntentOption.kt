/*
 * Lists a fixed catalogue of five cast options, each pairing a kind key with an intent, service
 * name and note in Chinese text.
 */
package com.welnorio.app.books

internal data class CastIntentOption(
    val kind: String,
    val intent: String,
    val service: String,
    val note: String
) {
    companion object {
        /**
         * Built once with the companion object, and the kind values here are distinct.
         */
        val all: List<CastIntentOption> = listOf(
            CastIntentOption("report", "看自己与运势", "八字命书", "看性格底子、十年大运和今年节奏"),
            CastIntentOption("synastry", "看两个人如何相处", "八字合盘", "把两个人放在一起，读吸引、摩擦与边界"),
            CastIntentOption("gua", "问一件眼下的事", "梅花占卦", "心中报两数，适合已有明确问题与犹豫"),
            CastIntentOption("qimen", "看时机、方向与取舍", "奇门遁甲", "以问事时刻起局，比较行动选项与时机"),
            CastIntentOption("liuyao", "细看一件事里谁在起作用", "六爻断卦", "摇三枚铜钱装一卦，看用神、世应与应期节点")
        )
    }
}

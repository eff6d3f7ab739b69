/*
 * Holds fixed Chinese display text for the twelve earthly branches: one record type carrying every
 * text piece for a branch, and a read-only map from each branch character to its record, so
 * callers fetch all text for a branch with one lookup by its string.
 */
package app.bazi.ui

/**
 * The branch field repeats the map key, animal is one character, facts joins short segments with "
 * · ", and essence and reading are full sentences.
 */
internal data class ZodiacInfo(
    val branch: String,
    val animal: String,
    val facts: String,
    val essence: String,
    val reading: String,
)

/**
 * mapOf keeps insertion order, so iteration runs 子 through 亥; get with any other string returns
 * null.
 */
internal val ZodiacInfoEntries: Map<String, ZodiacInfo> = mapOf(
    "子" to ZodiacInfo("子", "鼠", "子时 · 冬至之月 · 一阳初生", "夜最深处，新的一天其实已经开始——子水里藏着起点。", "机敏，藏得住心思也存得下资源；点子多，落定一件事时容易被下一个念头带走。"),
    "丑" to ZodiacInfo("丑", "牛", "丑时 · 腊月 · 冻土藏金", "天将亮未亮，牛已起身——丑土在最冷处，攒着来年的收成。", "耐得住，认定的事一步一步磨到成；只是不爱回头解释，容易让人误读成固执。"),
    "寅" to ZodiacInfo("寅", "虎", "寅时 · 正月立春 · 木之始生", "平旦破晓，万物睁眼——寅木是一年里第一股向上的劲。", "起势快，敢当先；劲头上来时最好留一分余地，别把后手一次用尽。"),
    "卯" to ZodiacInfo("卯", "兔", "卯时 · 仲春二月 · 木气正盛", "日出草长，门户初开——卯木温和，却赶上生长最快的时节。", "心细，进退看得清；顾着周全的时候，别把自己的那份也让了出去。"),
    "辰" to ZodiacInfo("辰", "龙", "辰时 · 三月 · 水库之地", "朝阳升处，云雨归仓——辰土收得住水，也起得了风云。", "有主张，做事常想立起一个格局；只是不肯将就，顺境逆境都要自己认可才算数。"),
    "巳" to ZodiacInfo("巳", "蛇", "巳时 · 四月 · 火之始", "日近正午，暖意成势——巳火不声张，热却是实打实的。", "看得深，话不多但心里有账；认准之前多半沉默，别让人误读成疏远。"),
    "午" to ZodiacInfo("午", "马", "午时 · 五月夏至 · 火气极盛", "日头当顶，一阴暗生——午火盛到顶点，也最懂得转身。", "走得快，喜欢把日子过出方向感；热劲上来时，收尾那一步最见功夫。"),
    "未" to ZodiacInfo("未", "羊", "未时 · 六月长夏 · 木库之地", "日过午后，草木归仓——未土温厚，存的是滋养人的东西。", "温和，能把人聚在一起；替别人着想惯了，记得给自己的事也留个位置。"),
    "申" to ZodiacInfo("申", "猴", "申时 · 七月立秋 · 金之始", "日光西斜，暑气始收——申金锋芒初露，动得快，变得也快。", "转得快，办法总比困难多；聪明用在一处最见效，摊得太开反而不够用。"),
    "酉" to ZodiacInfo("酉", "鸡", "酉时 · 八月仲秋 · 金气正纯", "日落归巢，一天有了交代——酉金端正，讲究收成分明。", "眼里有标准，做事讲究交代；对细节上心，也容易替还没发生的事先操心。"),
    "戌" to ZodiacInfo("戌", "狗", "戌时 · 九月深秋 · 火库之地", "黄昏掌灯，门户上闩——戌土守着一天的余温，也守着一家的安稳。", "守信，答应的事一直放在心上；愿意替大家把关，选择太多时先守住自己那一条。"),
    "亥" to ZodiacInfo("亥", "猪", "亥时 · 十月立冬 · 水之始", "夜色四合，万物归息——亥水包容，攒着下一轮的生发。", "心宽，能把日子过得踏实自在；只是好说话，应下之前先掂掂自己的余力。"),
)

/*
 * Holds the fixed text for the reader guide screen: a first-read tip and an ordered list of
 * sections. Each section has a numbering label, a title, a body and an optional drawable resource
 * id. List order is display order, and the index labels are shown exactly as written rather than
 * derived from position.
 */
package com.welnorio.app.books

object ReaderGuideCopy {
    const val FIRST_READ = "不知道从哪开始，就从第一章读起。读到有感觉的那句，长按它，问下去。"

    /**
     * Entries built with only three arguments get image = null and are drawn without a picture.
     */
    val sections = listOf(
        Section(
            "壹",
            "划线续问",
            "长按正文，拖动选中想细问的那一句，在弹出的菜单里点「划线续问」。续问会带着这句原文，从这一句接着讲。一次选一段之内的内容，最多 800 字。",
            2131099733,
        ),
        Section(
            "贰",
            "接着问这一册",
            "底栏右边的「续问」，是就这一册接着问：不用重讲生辰，对话记得你的盘。问完下拉收起，回到刚才读到的位置。",
            2131099730,
        ),
        Section(
            "叁",
            "回到原文",
            "续问里引用过的原文，点「回到原文」就跳回书里那一句，前后文接着读。",
        ),
        Section(
            "肆",
            "收藏本节",
            "读到想留下的内容，点小节末尾的「收藏本节」。收藏过的小节在「目录」里的「段落收藏」，随时翻回去。收藏保存在这台设备上。",
            2131099731,
        ),
        Section(
            "伍",
            "目录与上次读到",
            "底栏左边的「目录」（见上面「接着问这一册」的图）可以跳到任一章。再打开这一册时，底栏中间会显示「上次读到」，点一下回到那一章。",
        ),
        Section(
            "陆",
            "推演与命盘",
            "正文里的「展开推演」收着这段话是怎么从盘面推出来的，想核对时点开。卷首的「查看本册命盘」可以看这一册用的完整命盘。",
            2131099732,
        ),
        Section(
            "柒",
            "右上角「⋯」",
            "「方法与依据」讲这册怎么排盘、怎么解释、边界在哪；「导出 PDF」存一份排好版的文件；「生成分享链接」把这册发给别人看。",
        ),
    )

    /**
     * image is a drawable resource id passed to painterResource; null means the section shows text
     * only.
     */
    data class Section(
        val index: String,
        val title: String,
        val body: String,
        val image: Int? = null,
    )
}

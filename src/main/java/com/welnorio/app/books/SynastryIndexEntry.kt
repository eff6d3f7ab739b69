/*
 * Builds the ordered table-of-contents entries for a synastry chart: the top, pan and detail
 * entries always appear, and each module entry between them is added only when the pan holds data
 * for it.
 */
package com.welnorio.app.books

import app.divination.SynastryPan

/**
 * One target in the synastry table of contents; [id] is a stable anchor.
 */
data class SynastryIndexEntry(val id: String, val title: String) {
    companion object {
        fun entries(pan: SynastryPan): List<SynastryIndexEntry> = buildList {
            add(SynastryIndexEntry("syn-top", "合盘名与总断"))
            add(SynastryIndexEntry("syn-mod-pan", "盘面 · 两人各执一盘"))
            if (pan.cross?.isComplete == true) add(SynastryIndexEntry("syn-mod-cross", "合冲相照 · 两柱之间"))
            // Either a non-empty detailed or plain factor list is enough; a null tone skips the
            // entry.
            if (pan.tone?.factorsDetail?.isNotEmpty() == true || pan.tone?.factors?.isNotEmpty() == true) {
                add(SynastryIndexEntry("syn-mod-tone", "总断的分项依据"))
            }
            if (pan.complement?.channels?.isNotEmpty() == true) add(SynastryIndexEntry("syn-mod-complement", "五行互补"))
            if (pan.pattern?.aGe != null || pan.pattern?.bGe != null) add(SynastryIndexEntry("syn-mod-pattern", "格局互看"))
            // Needs both the availability flag and at least one segment.
            if (pan.luckSync?.available == true && pan.luckSync?.segments?.isNotEmpty() == true) {
                add(SynastryIndexEntry("syn-mod-luck", "大运同步"))
            }
            add(SynastryIndexEntry("syn-detail", "合盘详读"))
        }
    }
}

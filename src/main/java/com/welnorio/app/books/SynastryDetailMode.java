package com.welnorio.app.books;

/** 合盘阅读的详情模式 (GUIDE/FULL)。 */
public enum SynastryDetailMode {
    GUIDE,
    FULL;

    /**
     * Built once from values(). GUIDE is declared first, so its ordinal is 0.
     */
    private static final b3.a_2 $ENTRIES = a.a_2.E(values());

    public static b3.a_2 getEntries() {
        return $ENTRIES;
    }
}

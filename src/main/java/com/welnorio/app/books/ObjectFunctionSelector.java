/*
 * Holds only a variant and, when called with one argument, casts it to the type the chosen static
 * function expects and returns that function's result. Cases 0 to 24 plus a default give
 * twenty-six branches. Most cast the argument to x_2, and the rest cast to PersonalBookHiddenStem,
 * PersonalBookBlock, U2.i_2, ZiweiChart.Star, List, WebView or ZiweiChart.BirthMutagen. No other
 * field is read, so the result depends only on the variant and the argument.
 */
package com.welnorio.app.books;

import D0.x_2;

import android.webkit.WebView;

import java.util.List;

/**
 * Single-argument lambda bodies; {@code variant} selects which one runs.
 */
public final class ObjectFunctionSelector implements h3.c_2 {
    /**
     * The only field. A wrong argument type for the selected branch throws ClassCastException, so
     * each caller must pair the variant with the type its branch casts to.
     */
    public final int variant;

    public ObjectFunctionSelector(int variant) {
        this.variant = variant;
    }


    @Override
    public Object invoke(Object arg) {
        switch (variant) {
            case 0: {
                return PersonalBookArchiveKt.mainlineFrameSemantics2(((x_2) arg));
            }
            case 1: {
                return PersonalBookArchiveKt.chartOverviewSemantics(((x_2) arg));
            }
            case 2: {
                return PersonalBookArchiveKt.pillarGlyphLineSemantics(((x_2) arg));
            }
            case 3: {
                return PersonalBookArchiveKt.hiddenStemLabel(((PersonalBookHiddenStem) arg));
            }
            case 4: {
                return PersonalBookArchiveKt.personalBookDeclaration(((x_2) arg));
            }
            case 5: {
                return PersonalBookArchiveKt.pillarGridSemantics(((x_2) arg));
            }
            // Cases 6 and 7 both take a PersonalBookBlock but call different blockText functions:
            // one on PersonalBookBookmark.Companion, the other in PersonalBookBookmarksKt.
            case 6: {
                return PersonalBookBookmark.Companion.blockText(((PersonalBookBlock) arg));
            }
            case 7: {
                return PersonalBookBookmarksKt.blockText(((PersonalBookBlock) arg));
            }
            case 8: {
                return PersonalBookBookmarksKt.textOf(((U2.i_2) arg));
            }
            case 9: {
                // Cases 9 and 22 both cast to ZiweiChart.Star but reach different starName
                // functions, in PersonalBookBookmarksKt and ZiweiBoardKt.
                return PersonalBookBookmarksKt.starName(((ZiweiChart.Star) arg));
            }
            case 10: {
                return PersonalBookFiguresKt.figureLabelSemantics(((x_2) arg));
            }
            case 11: {
                return PersonalBookFiguresKt.elementFigureSemantics(((x_2) arg));
            }
            case 12: {
                return SynastryResultKt.verdictSemantics(((x_2) arg));
            }
            case 13: {
                return SynastryResultKt.synastryPlainCard(((x_2) arg));
            }
            case 14: {
                return SynastryResultKt.moduleFrameSemantics(((x_2) arg));
            }
            case 15: {
                return SynastryResultKt.synastryModuleFrame(((x_2) arg));
            }
            case 16: {
                return SynastryResultKt.synastryIndexSheetSemantics(((x_2) arg));
            }
            case 17: {
                return SynastryResultKt.synastryDetailSectionSemantics(((x_2) arg));
            }
            case 18: {
                return SynastryResultKt.SynastrySemanticsBlock(((x_2) arg));
            }
            case 19: {
                return SynastryResultKt.synastryDetailSemantics(((x_2) arg));
            }
            case 20: {
                // Cases 20 and 24 accept a raw List. The cast checks only that the argument is a
                // List, not what its elements are.
                return TopicGenerationTarget.restoreFromList(((List) arg));
            }
            case 21: {
                return WebShellKt.destroyWebView(((WebView) arg));
            }
            case 22: {
                return ZiweiBoardKt.starName(((ZiweiChart.Star) arg));
            }
            case 23: {
                return ZiweiChart.formatScopeEntry(((U2.i_2) arg));
            }
            case 24: {
                return ZiweiChart.formatMutagenPair(((List) arg));
            }
            // Variant 25, any larger value and any negative value land here and need a
            // ZiweiChart.BirthMutagen.
            default: {
                return ZiweiChart.formatMutagen(((ZiweiChart.BirthMutagen) arg));
            }
        }
    }
}

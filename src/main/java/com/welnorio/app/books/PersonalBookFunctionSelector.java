/*
 * Binds a PersonalBookChart and an int index into a two-argument function that calls one of
 * twenty-two static functions spread over PersonalBookArchiveKt, PersonalBookFiguresKt and
 * PersonalBookTopicFiguresKt. invoke casts the first argument to L.m_2 and unboxes the second as
 * an int once, before the switch. It then passes chart, index and both converted arguments to the
 * function that variant selects. Cases 0 to 5 reach PersonalBookArchiveKt, 6 to 15 reach
 * PersonalBookFiguresKt, and 16 upward reach PersonalBookTopicFiguresKt.
 */
package com.welnorio.app.books;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class PersonalBookFunctionSelector implements h3.e_2 {
    public final int variant;
    public final PersonalBookChart chart;
    public final int index;

    /**
     * Variant is the last constructor argument. The index is passed unchanged to whichever target
     * is chosen.
     */
    public PersonalBookFunctionSelector(PersonalBookChart chart, int index, int variant) {
        this.variant = variant;
        this.chart = chart;
        this.index = index;
    }


    @Override
    public Object invoke(Object arg, Object changedRaw) {
        int variant = this.variant;
    // The conversions run before the switch, so a null or wrongly typed argument fails the same
    // way for every variant, before any target runs.
    L.m_2 composer = (L.m_2) arg;
    int changed = (int) changedRaw;
    switch (variant) {
            case 0: {
                return PersonalBookArchiveKt.archiveOverview(this.chart, this.index, composer, changed);
            }
            case 1: {
                return PersonalBookArchiveKt.archiveDiagnostics(this.chart, this.index, composer, changed);
            }
            case 2: {
                return PersonalBookArchiveKt.pillarsElements(this.chart, this.index, composer, changed);
            }
            case 3: {
                return PersonalBookArchiveKt.archiveLuckSummary(this.chart, this.index, composer, changed);
            }
            case 4: {
                return PersonalBookArchiveKt.chartOverview(this.chart, this.index, composer, changed);
            }
            case 5: {
                return PersonalBookArchiveKt.bookDeclarationContent(this.chart, this.index, composer, changed);
            }
            // Cases 6 to 15 alternate between Frame and Block functions of PersonalBookFiguresKt
            // in no fixed pattern, so the variant number for a figure has to be looked up here
            // rather than derived.
            case 6: {
                return PersonalBookFiguresKt.roleFigureFrame(this.chart, this.index, composer, changed);
            }
            case 7: {
                return PersonalBookFiguresKt.elementFigureFrame(this.chart, this.index, composer, changed);
            }
            case 8: {
                return PersonalBookFiguresKt.elementFigureBlock(this.chart, this.index, composer, changed);
            }
            case 9: {
                return PersonalBookFiguresKt.pillarFigureBlock(this.chart, this.index, composer, changed);
            }
            case 10: {
                return PersonalBookFiguresKt.roleFigureBlock(this.chart, this.index, composer, changed);
            }
            case 11: {
                return PersonalBookFiguresKt.stagesFigureBlock(this.chart, this.index, composer, changed);
            }
            case 12: {
                return PersonalBookFiguresKt.stagesFigureFrame(this.chart, this.index, composer, changed);
            }
            case 13: {
                return PersonalBookFiguresKt.luckFigureFrame(this.chart, this.index, composer, changed);
            }
            case 14: {
                return PersonalBookFiguresKt.luckFigureBlock(this.chart, this.index, composer, changed);
            }
            case 15: {
                return PersonalBookFiguresKt.strengthFigureBlock(this.chart, this.index, composer, changed);
            }
            // Cases 16 to 18 call the replay functions in career, wealth, spouse order. Cases 19,
            // 20 and the default call the invoke functions for the same three topics in spouse,
            // career, wealth order.
            case 16: {
                return PersonalBookTopicFiguresKt.replayCareerChainFigure(this.chart, this.index, composer, changed);
            }
            case 17: {
                return PersonalBookTopicFiguresKt.replayWealthFigure(this.chart, this.index, composer, changed);
            }
            case 18: {
                return PersonalBookTopicFiguresKt.replaySpouseFigure(this.chart, this.index, composer, changed);
            }
            case 19: {
                return PersonalBookTopicFiguresKt.invokeSpouseFigure(this.chart, this.index, composer, changed);
            }
            case 20: {
                return PersonalBookTopicFiguresKt.invokeCareerChainFigure(this.chart, this.index, composer, changed);
            }
            // Variant 21, and any value outside 0 to 20, reaches invokeWealthFigure.
            default: {
                return PersonalBookTopicFiguresKt.invokeWealthFigure(this.chart, this.index, composer, changed);
            }
        }
    }
}

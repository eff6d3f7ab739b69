/*
 * No-argument action that captures the full set of inputs for ReadingScreens.readingDetail and
 * forwards them in one call when invoked. It holds the preset key, Android Context, title and
 * scope together with twenty-three L.h0_2 holders, one L.f0_2, a boolean and a subtitle, and
 * passes them in a fixed order. It returns U2.z_2.a once the call completes.
 */
package app.divination;

import android.content.Context;

public final class ReadingScreenAction implements h3.a_2 {
    /**
     * Read only by invoke's switch, where every value leads to the same readingDetail call.
     */
    public final int mode;
    public final String presetKey;
    public final Context context;
    public final String title;
    public final s3.v_2 scope;
    public final L.h0_2 firstNumber;
    public final L.h0_2 detailMode;
    public final L.h0_2 profileValue;
    public final L.h0_2 flagValue;
    public final L.h0_2 secondNumber;
    public final L.h0_2 tossesValue;
    public final L.h0_2 timeMillis;
    public final L.h0_2 questionValue;
    public final L.h0_2 lineList;
    /**
     * The only holder typed L.f0_2; it sits between lineList and draftText in both the constructor
     * and the readingDetail call.
     */
    public final L.f0_2 progressState;
    public final L.h0_2 draftText;
    public final L.h0_2 draftFlag;
    public final L.h0_2 hintValue;
    public final L.h0_2 fortuneValue;
    public final L.h0_2 styleValue;
    public final L.h0_2 chartValue;
    public final L.h0_2 lineText;
    public final L.h0_2 stringValue;
    /**
     * Plain boolean fixed at construction, passed just before subtitle.
     */
    public final boolean clearOnStart;
    public final String subtitle;
    public final L.h0_2 inputText;
    public final L.h0_2 textValue;
    public final L.h0_2 floatValue2;
    public final L.h0_2 isEnabled;
    public final L.h0_2 isExpanded;
    public final L.h0_2 heightOf;

    /**
     * Parameters map to fields by position; mode arrives last but is stored first. Since most are
     * L.h0_2, swapping two of them still compiles but hands readingDetail the wrong holder.
     */
    public ReadingScreenAction(String str, Context context, String str2, s3.v_2 coroutineScope, L.h0_2 mutableState, L.h0_2 mutableState2, L.h0_2 mutableState3, L.h0_2 mutableState4, L.h0_2 mutableState5, L.h0_2 mutableState6, L.h0_2 mutableState7, L.h0_2 mutableState8, L.h0_2 mutableState9, L.f0_2 progressState, L.h0_2 mutableState10, L.h0_2 mutableState11, L.h0_2 mutableState12, L.h0_2 mutableState13, L.h0_2 mutableState14, L.h0_2 mutableState15, L.h0_2 mutableState16, L.h0_2 mutableState17, boolean z, String str3, L.h0_2 mutableState18, L.h0_2 mutableState19, L.h0_2 mutableState20, L.h0_2 mutableState21, L.h0_2 mutableState22, L.h0_2 mutableState23, int i) {
        this.mode = i;
        this.presetKey = str;
        // The Context stays reachable for as long as this action does, since it is held in a
        // field.
        this.context = context;
        this.title = str2;
        this.scope = coroutineScope;
        this.firstNumber = mutableState;
        this.detailMode = mutableState2;
        this.profileValue = mutableState3;
        this.flagValue = mutableState4;
        this.secondNumber = mutableState5;
        this.tossesValue = mutableState6;
        this.timeMillis = mutableState7;
        this.questionValue = mutableState8;
        this.lineList = mutableState9;
        this.progressState = progressState;
        this.draftText = mutableState10;
        this.draftFlag = mutableState11;
        this.hintValue = mutableState12;
        this.fortuneValue = mutableState13;
        this.styleValue = mutableState14;
        this.chartValue = mutableState15;
        this.lineText = mutableState16;
        this.stringValue = mutableState17;
        this.clearOnStart = z;
        this.subtitle = str3;
        this.inputText = mutableState18;
        this.textValue = mutableState19;
        this.floatValue2 = mutableState20;
        this.isEnabled = mutableState21;
        this.isExpanded = mutableState22;
        this.heightOf = mutableState23;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Argument order here must match readingDetail's parameter list exactly; it
                // mirrors the field declaration order from presetKey through heightOf.
                ReadingScreens.readingDetail(this.presetKey, this.context, this.title, this.scope, this.firstNumber, this.detailMode, this.profileValue, this.flagValue, this.secondNumber, this.tossesValue, this.timeMillis, this.questionValue, this.lineList, this.progressState, this.draftText, this.draftFlag, this.hintValue, this.fortuneValue, this.styleValue, this.chartValue, this.lineText, this.stringValue, this.clearOnStart, this.subtitle, this.inputText, this.textValue, this.floatValue2, this.isEnabled, this.isExpanded, this.heightOf);
                break;
            default:
                ReadingScreens.readingDetail(this.presetKey, this.context, this.title, this.scope, this.firstNumber, this.detailMode, this.profileValue, this.flagValue, this.secondNumber, this.tossesValue, this.timeMillis, this.questionValue, this.lineList, this.progressState, this.draftText, this.draftFlag, this.hintValue, this.fortuneValue, this.styleValue, this.chartValue, this.lineText, this.stringValue, this.clearOnStart, this.subtitle, this.inputText, this.textValue, this.floatValue2, this.isEnabled, this.isExpanded, this.heightOf);
                break;
        }
        // U2.z_2.a is returned whatever mode holds.
        return U2.z_2.a;
    }
}

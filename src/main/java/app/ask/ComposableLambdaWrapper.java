/*
 * Restart lambda for several composables: when invoked with a Composer, it calls one composable
 * function with the arguments captured at construction. caseIndex picks the target, and the six
 * fields are reused under different types for each target. The constructor and caseIndex used
 * together must therefore match the casts in invoke, or a ClassCastException follows. Indices 0 to
 * 11 ignore the changed value passed in and forward the stored changedBits with bit 0 set, through
 * updateChangedFlags. Index 12 and the default branch forward both the stored bits and the
 * incoming value, and return whatever the callee returns.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import app.bazi.ui.BirthChartScreensKt;
import app.bazi.ui.WizardState;
import app.reading.AuraDescriptor;
import app.reading.VoiceQuestionKt;
import com.welnorio.app.books.BookShelfMenuActions;
import com.welnorio.app.books.BookShelfRowsKt;
import com.welnorio.app.books.ReaderAskSheetKt;
import com.welnorio.app.books.Reading;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlinx.serialization.json.JsonObject;

import java.util.List;
import java.util.Map;

public final class ComposableLambdaWrapper implements Function2 {
    /**
     * The three Object fields carry arguments whose type depends on caseIndex. For example,
     * content is a JsonObject for 0, a List for 1 and 4, a Reading for 12, and a Function0 for 6
     * and the default.
     */
    public final Object state;
    public final boolean enabled;
    public final Object content;
    /**
     * Changed flags captured from the original call; in branches 0 to 11 the value passed at
     * invocation does not replace them.
     */
    public final int changedBits;
    public final Object callback;
    public final int caseIndex;

    /**
     * Argument order is content, state, callback, enabled, followed by the flags and then the
     * index.
     */
    public ComposableLambdaWrapper(Object content, Object state, Object callback, boolean enabled, int changedBits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.content = content;
        this.state = state;
        this.callback = callback;
        this.enabled = enabled;
        this.changedBits = changedBits;
    }

    /**
     * Fills the same fields as the first constructor but takes enabled second and state and
     * callback after it, so callers must follow this order rather than the first constructor's.
     */
    public ComposableLambdaWrapper(Object object, boolean z, Object object2, Object object3, int n, int n2) {
        this.caseIndex = n2;
        this.content = object;
        this.enabled = z;
        this.state = object2;
        this.callback = object3;
        this.changedBits = n;
    }

    /**
     * Typed for a String content and a function callback, the shape used by branches such as 2, 7
     * and 11.
     */
    public ComposableLambdaWrapper(String str, Object object2, boolean z, Function<?> object3, int n, int n2) {
        this.caseIndex = n2;
        this.content = str;
        this.state = object2;
        this.enabled = z;
        this.callback = object3;
        this.changedBits = n;
    }

    /**
     * Matches the default branch: enabled first, then the two Function0 values stored in content
     * and state, and the Function2 stored in callback.
     */
    public ComposableLambdaWrapper(boolean z, Function0 action, Object callback, Function2 function2, int changedBits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.enabled = z;
        this.content = action;
        this.state = callback;
        this.callback = function2;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changedState) {
        switch (this.caseIndex) {
            case 0: {
                Composer composer2 = (Composer)composer;
                ((Integer)changedState).intValue();
                // updateChangedFlags runs after 1 is ORed into the stored bits; for example,
                // stored bits 0b110 become 0b111 before being normalised.
                ButtonComponents.JsonSection((JsonObject)this.content, this.enabled, (Function1)this.state, (Function1)this.callback, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer3 = (Composer)composer;
                ((Integer)changedState).intValue();
                ButtonComponents.ChipGroup((List)this.content, this.enabled, (Map)this.state, (Function4)this.callback, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer4 = (Composer)composer;
                ((Integer)changedState).intValue();
                AuthScreensKt.ActionButton((String)this.content, (ComposableLambdaImpl)this.state, this.enabled, (Function0)this.callback, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer5 = (Composer)composer;
                ((Integer)changedState).intValue();
                CastRitualKt.ResultBanner((String)this.content, (String)this.state, (String)this.callback, this.enabled, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer6 = (Composer)composer;
                ((Integer)changedState).intValue();
                HexagramDice.drawTossPanel((List)this.content, (Function1)this.state, (Function1)this.callback, this.enabled, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer7 = (Composer)composer;
                ((Integer)changedState).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                String string2 = (String)this.content;
                List list = (List)this.state;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl)this.callback;
                PersonalBookComposablesKt.pillarSection(string2, list, this.enabled, composableLambdaImpl, composer7, n);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer8 = (Composer)composer;
                ((Integer)changedState).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl)this.callback;
                boolean bl = this.enabled;
                Function0 action = (Function0)this.content;
                // chartBlock takes the flags and composer first, then the lambda, modifier, action
                // and enabled flag, so the fields are passed in that order rather than field
                // order.
                ChartConverter.chartBlock(n, composer8, composableLambdaImpl, (Modifier)this.state, action, bl);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer9 = (Composer)composer;
                ((Integer)changedState).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                UpdateDialog.UpdateDialogContent((String)this.content, (String)this.state, this.enabled, (Function0)this.callback, composer9, n);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer10 = (Composer)composer;
                ((Integer)changedState).intValue();
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                Function0 action = (Function0)this.state;
                Function0 action2 = (Function0)this.callback;
                BirthChartScreensKt.stepIndicator((WizardState)this.content, this.enabled, action, action2, composer10, n);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer11 = (Composer)composer;
                ((Integer)changedState).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                BirthChartScreensKt.birthForm((CalendarConverterState)this.content, this.enabled, (String)this.state, (Function0)this.callback, composer11, changedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer12 = (Composer)composer;
                ((Integer)changedState).intValue();
                int bits2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                AuraDescriptor auraDescriptor = (AuraDescriptor)this.content;
                String callback = (String)this.callback;
                boolean bl = this.enabled;
                ButtonComponents.AuraCard(auraDescriptor, (Modifier)this.state, callback, bl, composer12, bits2);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer13 = (Composer)composer;
                ((Integer)changedState).intValue();
                int bits3 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                Modifier modifier = (Modifier)this.state;
                Function0 callback = (Function0)this.callback;
                VoiceQuestionKt.ActionChip((String)this.content, this.enabled, modifier, callback, composer13, bits3);
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer14 = (Composer)composer;
                // Here the raw incoming int is forwarded unchanged alongside the stored bits, and
                // the result is whatever BookShelfRow returns rather than Unit.
                int integer = (Integer)changedState;
                BookShelfMenuActions callback = (BookShelfMenuActions)this.callback;
                int changedBits2 = this.changedBits;
                Function0 callback2 = (Function0)this.state;
                boolean enabled3 = this.enabled;
                Reading reading2 = (Reading)this.content;
                return BookShelfRowsKt.BookShelfRow(reading2, enabled3, callback2, callback, changedBits2, composer14, integer);
            }
            // Any caseIndex above 12 lands here, so every such value needs the Function0,
            // Function0, Function2 field shape.
            default: {
                Composer composer15 = (Composer)composer;
                int integer2 = (Integer)changedState;
                Function2 callback3 = (Function2)this.callback;
                int changedBits3 = this.changedBits;
                Function0 callback4 = (Function0)this.content;
                Function0 callback5 = (Function0)this.state;
                boolean enabled6 = this.enabled;
                return ReaderAskSheetKt.invokeReaderAskSheet(enabled6, callback4, callback5, callback3, changedBits3, composer15, integer2);
            }
        }
    }

}

/*
 * Composable content for several screens held in one class and chosen by kind, using three Object
 * values, three mutable states and a sixth Object that each branch casts in its own way. Each
 * branch first reads the changed flags and calls R() when nothing changed and D() is true.
 * Otherwise it builds a handler object from its captured values, a FollowupRequest,
 * StateUpdateHandler, ScreenActions, SearchStateUpdater, DeferredAction or ToggleStateAction. It
 * keeps that handler with the M() and h0 pair and builds it again only when M() returns the
 * L.l_2.a sentinel or a tracked input reports a change. The handler then goes to a drawing call: a
 * thread view, a K1.a_2.y row, a text field or a selectable topic row.
 */
package app.divination;

import app.account.AccountViewModel;
import app.ask.BookAttentionActions;
import app.ask.DaySelection;
import app.ask.DeferredAction;
import app.ask.ItemLambda;
import app.ask.ScreenActions;
import app.ask.SearchStateUpdater;
import app.ask.StateUpdateHandler;
import app.concern.LifeEvent;
import app.concern.SheetLambdas;
import app.net.AskThread;
import app.net.ConcernLabels;
import app.net.DailyMatters;
import app.net.ProfileSummary;
import app.reading.ConcernScreens;
import app.reading.ToggleStateAction;
import app.theme2.InkPalette;
import app.theme2.InkTextStyle;
import app.theme2.TextStyles;
import app.theme2.ThemeConstants;

import com.welnorio.app.books.Reading;

import java.util.List;

public final class ScreenContentLambda implements h3.e_2 {

    /**
     * Values 0 to 4 each have a case; any other value takes the topic-row branch.
     */
    public final int kind;
    /**
     * first, second, third and sixth are cast to different types in each branch, so the argument
     * order must match the kind or a ClassCastException follows.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Declared as L.h0_2, but kind 1 casts fourth and fifth to L.e0_2, so for that kind those
     * arguments must also be of that type.
     */
    public final L.h0_2 state;
    public final L.h0_2 fourth;
    public final L.h0_2 fifth;
    public final Object sixth;

    /**
     * This constructor and the next fill the same fields. They differ only in where the sixth
     * value sits in the argument list.
     */
    public ScreenContentLambda(Object objFirst, Object objSecond, Object objThird, L.h0_2 mutableState, L.h0_2 mutableState2, L.h0_2 mutableState3, Object objSixth, int kind) {
        this.kind = kind;
        this.first = objFirst;
        this.second = objSecond;
        this.third = objThird;
        this.state = mutableState;
        this.fourth = mutableState2;
        this.fifth = mutableState3;
        this.sixth = objSixth;
    }

    public ScreenContentLambda(Object objFirst, Object objSecond, Object objThird, Object objSixth, L.h0_2 mutableState, L.h0_2 mutableState2, L.h0_2 mutableState3, int kind) {
        this.kind = kind;
        this.first = objFirst;
        this.second = objSecond;
        this.third = objThird;
        this.sixth = objSixth;
        this.state = mutableState;
        this.fourth = mutableState2;
        this.fifth = mutableState3;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) objComposer;
                // Low two bits of 2 mean no input changed; with D() true the branch calls R() and
                // does not redraw.
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else if (((DaySelection) this.first) != null) {
                    AccountViewModel viewModel = (AccountViewModel) this.second;
                    Reading reading = (Reading) this.third;
                    // findOrCreateMainThread runs on every pass that draws, before any remembered
                    // value is checked.
                    AskThread askThread = viewModel.findOrCreateMainThread(reading);
                    L.q_2 composerImpl = (L.q_2) composer;
                    composerImpl.X(513241806);
                    Object rememberedValue = composerImpl.M();
                    L.Y_2 empty = L.l_2.a;
                    L.h0_2 stateSelectedDate = this.state;
                    // Built only when M() returns the sentinel and never checked for changes, so
                    // it keeps the state object from its first pass.
                    if (rememberedValue == empty) {
                        rememberedValue = new FollowupRequest(stateSelectedDate, 10);
                        composerImpl.h0(rememberedValue);
                    }
                    h3.a_2 action = (h3.a_2) rememberedValue;
                    // The value from B1.b_2.d with key 513245570 is tested against the same
                    // sentinel, so this handler is likewise built only once.
                    Object rememberedChange = B1.b_2.d(513245570, composerImpl, false);
                    if (rememberedChange == empty) {
                        L.h0_2 state2 = this.fifth;
                        L.h0_2 state3 = (L.h0_2) this.sixth;
                        L.h0_2 stateExpanded = this.fourth;
                        // The argument order is the selected-date state, fourth, fifth, then sixth
                        // cast to L.h0_2, so for kind 0 sixth must be a state.
                        rememberedChange = new StateUpdateHandler(stateSelectedDate, stateExpanded, state2, state3);
                        composerImpl.h0(rememberedChange);
                    }
                    h3.c_2 callback = (h3.c_2) rememberedChange;
                    composerImpl.q(false);
                    // reading is used twice: once to find the thread and again as its own
                    // argument, next to the day selection, the action and the callback.
                    BookAttentionActions.renderThread(viewModel, askThread, null, (DaySelection) this.first, action, reading, null, null, null, true, callback, null, null, composerImpl, 805330944, 6, 6596);
                }
                return U2.z_2.a;
            }
            case 1: {
                L.m_2 composer = (L.m_2) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else {
                    L.q_2 composerImpl = (L.q_2) composer;
                    composerImpl.X(1280436548);
                    // Rebuilds when first, second or third reports a change through i or g, or
                    // when M() returns the sentinel. The states are not tracked, so swapping only
                    // a state keeps the old ScreenActions.
                    boolean changed = composerImpl.i((H.R3_2) this.first) | composerImpl.g((h3.e_2) this.second) | composerImpl.g((h3.a_2) this.third);
                    Object rememberedValue = composerImpl.M();
                    if (changed || rememberedValue == L.l_2.a) {
                        L.h0_2 stateDrafts = this.state;
                        H.R3_2 target = (H.R3_2) this.first;
                        h3.e_2 sendAction = (h3.e_2) this.second;
                        h3.a_2 savedAction = (h3.a_2) this.third;
                        // This is the only branch that casts fourth and fifth to L.e0_2.
                        L.e0_2 stateResponded = (L.e0_2) this.fourth;
                        L.e0_2 stateDailyText = (L.e0_2) this.fifth;
                        rememberedValue = new ScreenActions(sendAction, savedAction, stateDrafts, target, stateResponded, stateDailyText);
                        composerImpl.h0(rememberedValue);
                    }
                    h3.a_2 action = (h3.a_2) rememberedValue;
                    composerImpl.q(false);
                    InkPalette palette = (InkPalette) this.sixth;
                    // The row content is an ItemLambda of kind 2 over the palette in sixth,
                    // wrapped by T.f_2.b with key 441327114.
                    K1.a_2.y(action, null, false, T.f_2.b(441327114, new ItemLambda(palette, 2), composerImpl), composerImpl, 3072, 6);
                }
                return U2.z_2.a;
            }
            case 2: {
                L.m_2 composer = (L.m_2) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else {
                    L.h0_2 stateDraft = this.state;
                    // The draft value is read once here and passed to the text field; later writes
                    // show on the next pass.
                    L0.B_2 value = (L0.B_2) stateDraft.getValue();
                    InkTextStyle style = TextStyles.headlineLarge;
                    L.h0_2 stateFocused = this.fourth;
                    // Focus in fourth drives the look: text color seal when focused and ink
                    // otherwise. The same flag later picks the background, border width and border
                    // color.
                    long color = ((Boolean) stateFocused.getValue()).booleanValue() ? ((InkPalette) this.first).seal : ((InkPalette) this.first).ink;
                    F0.N_2 composed = F0.N_2.a(style.toTextStyle(color), 0L, 0L, null, null, 0L, 3, 0L, null, null, 16744447);
                    e0.W_2 cursor = new e0.W_2(((InkPalette) this.first).seal);
                    z.Y_2 options = new z.Y_2(null, 3, 0, 123);
                    // Modifiers are chained outside the remembered groups, in order: the base with
                    // 1.0f, second cast to c0.o_2, the focus callback, a background, then a border
                    // and padding.
                    X.q_2 focusModifier = androidx.compose.ui.focus.a_2.a(androidx.compose.foundation.layout.c_2.d(X.n_2.a, 1.0f), (c0.o_2) this.second);
                    L.q_2 composerImpl = (L.q_2) composer;
                    composerImpl.X(-1296769713);
                    Object rememberedValue = composerImpl.M();
                    L.Y_2 empty = L.l_2.a;
                    L.h0_2 stateFocused2 = this.fifth;
                    if (rememberedValue == empty) {
                        // Created only on the sentinel, with the focus state, the draft state,
                        // fifth and the trailing 2, so it is never rebuilt.
                        rememberedValue = new SearchStateUpdater(stateFocused, stateDraft, stateFocused2, 2);
                        composerImpl.h0(rememberedValue);
                    }
                    h3.c_2 onFocusChanged = (h3.c_2) rememberedValue;
                    composerImpl.q(false);
                    X.q_2 focusedModifier = androidx.compose.ui.focus.a_2.b(focusModifier, onFocusChanged);
                    // Focused uses the surface color; unfocused uses e0.v_2.b applied to 0.45f and
                    // paper.
                    long background = ((Boolean) stateFocused.getValue()).booleanValue() ? ((InkPalette) this.first).surface : e0.v_2.b(0.45f, ((InkPalette) this.first).paper);
                    float border = ThemeConstants.cornerRadius;
                    X.q_2 modifierBackground = androidx.compose.foundation.a_2.b(focusedModifier, background, y.e_2.b(border));
                    // The width is 1.5 when focused and 1 otherwise. The background and the border
                    // both use shapes with the same cornerRadius.
                    float borderWidth = ((Boolean) stateFocused.getValue()).booleanValue() ? (float) 1.5 : (float) 1;
                    long focused = ((Boolean) stateFocused.getValue()).booleanValue() ? ((InkPalette) this.first).seal : ((InkPalette) this.first).outline;
                    X.q_2 paddedModifier = androidx.compose.foundation.layout.a_2.l(0.0f, 14, 1, R3.l_2.x(modifierBackground, borderWidth, focused, y.e_2.b(border)));
                    composerImpl.X(-1296813607);
                    m3.d_2 selection = (m3.d_2) this.third;
                    // The value-change handler is rebuilt when the selection in third or the
                    // handler in sixth changes, or on the sentinel. The draft and fifth states are
                    // captured but not tracked.
                    boolean changed2 = composerImpl.i(selection) | composerImpl.g((h3.e_2) this.sixth);
                    Object rememberedValue2 = composerImpl.M();
                    if (changed2 || rememberedValue2 == L.l_2.a) {
                        h3.e_2 handler = (h3.e_2) this.sixth;
                        rememberedValue2 = new StateUpdateHandler(selection, stateDraft, stateFocused2, handler);
                        composerImpl.h0(rememberedValue2);
                    }
                    h3.c_2 onValueChange = (h3.c_2) rememberedValue2;
                    composerImpl.q(false);
                    // Receives the draft read above, the remembered change handler, the composed
                    // text style, the options and the seal-colored cursor.
                    z.i_2.a(value, onValueChange, paddedModifier, false, false, composed, options, null, true, 0, 0, null, null, null, cursor, null, composerImpl, 102236160, 0, 48792);
                }
                return U2.z_2.a;
            }
            case 3: {
                L.m_2 composer = (L.m_2) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else {
                    L.q_2 composerImpl = (L.q_2) composer;
                    composerImpl.X(-310209201);
                    x3.d_2 timeline = (x3.d_2) this.first;
                    // Tracks first and second with i and third with g; a change in any of them, or
                    // the sentinel, rebuilds the handler.
                    boolean changed = composerImpl.i(timeline) | composerImpl.i((h3.c_2) this.second) | composerImpl.g((h3.a_2) this.third);
                    Object rememberedValue = composerImpl.M();
                    if (changed || rememberedValue == L.l_2.a) {
                        h3.c_2 setFollowedEventId = (h3.c_2) this.second;
                        L.h0_2 stateDrafts = this.fourth;
                        L.h0_2 stateDaysAgo = this.state;
                        h3.a_2 savedAction = (h3.a_2) this.third;
                        L.h0_2 stateVisible = this.fifth;
                        // This ScreenActions takes a different argument list from kind 1:
                        // timeline, the state field, the setter from second, the saved action,
                        // fourth, then fifth.
                        rememberedValue = new ScreenActions(timeline, stateDaysAgo, setFollowedEventId, savedAction, stateDrafts, stateVisible);
                        composerImpl.h0(rememberedValue);
                    }
                    h3.a_2 action = (h3.a_2) rememberedValue;
                    composerImpl.q(false);
                    InkPalette palette = (InkPalette) this.sixth;
                    // This is the same row call as kind 1, but with an ItemLambda of kind 9 and
                    // key 2005682404.
                    K1.a_2.y(action, null, false, T.f_2.b(2005682404, new ItemLambda(palette, 9), composerImpl), composerImpl, 3072, 6);
                }
                return U2.z_2.a;
            }
            case 4: {
                L.m_2 composer = (L.m_2) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else {
                    L.q_2 composerImpl = (L.q_2) composer;
                    composerImpl.X(-285203126);
                    x3.d_2 timeline = (x3.d_2) this.first;
                    // The change checks cover first, second, third and, on the next line, the
                    // LifeEvent in sixth. Any of them, or the sentinel, rebuilds the
                    // DeferredAction.
                    boolean changed = composerImpl.i(timeline) | composerImpl.i((List) this.second) | composerImpl.g((String) this.third);
                    LifeEvent event = (LifeEvent) this.sixth;
                    boolean changed2 = changed | composerImpl.g(event);
                    Object rememberedValue = composerImpl.M();
                    if (changed2 || rememberedValue == L.l_2.a) {
                        L.h0_2 isLoading = this.state;
                        List events = (List) this.second;
                        L.h0_2 unreaded = this.fourth;
                        String label = (String) this.third;
                        L.h0_2 isReading = this.fifth;
                        // The arguments interleave states and values: timeline, state, event, the
                        // events list, fourth, label, then fifth.
                        rememberedValue = new DeferredAction(timeline, isLoading, event, events, unreaded, label, isReading);
                        composerImpl.h0(rememberedValue);
                    }
                    h3.a_2 action = (h3.a_2) rememberedValue;
                    composerImpl.q(false);
                    // Unlike kinds 1 and 3, the row content is the fixed SheetLambdas.content.
                    K1.a_2.y(action, null, false, SheetLambdas.content, composerImpl, 3072, 6);
                }
                return U2.z_2.a;
            }
            default: {
                L.m_2 composer = (L.m_2) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else if (((DailyMatters) this.first) == null && (((ProfileSummary) this.second) != null || !((Boolean) this.state.getValue()).booleanValue())) {
                    // The title comes from the size of the third list and the Boolean in fourth;
                    // the same size is passed again as the count.
                    String displayTitle = ConcernLabels.INSTANCE.followedEventsTitle(((List) this.third).size(), (Boolean) this.fourth.getValue());
                    int eventCount = ((List) this.third).size();
                    // true ^ x negates the fifth state, so the row is shown as expanded while that
                    // flag is false.
                    boolean expandedDisplay = true ^ ((Boolean) this.fifth.getValue()).booleanValue();
                    L.q_2 composerImpl = (L.q_2) composer;
                    composerImpl.X(-1799223323);
                    Object rememberedValue = composerImpl.M();
                    if (rememberedValue == L.l_2.a) {
                        L.h0_2 stateExpanded = (L.h0_2) this.sixth;
                        // Built once, on the sentinel, over the sixth state with the trailing 19,
                        // and never rebuilt afterwards.
                        rememberedValue = new ToggleStateAction(stateExpanded, 19);
                        composerImpl.h0(rememberedValue);
                    }
                    h3.a_2 onToggleAction = (h3.a_2) rememberedValue;
                    composerImpl.q(false);
                    ConcernScreens.SelectableTopicRow(displayTitle, expandedDisplay, onToggleAction, eventCount, composerImpl, 3072);
                }
                return U2.z_2.a;
            }
        }
    }
}

/*
 * Click handler for several screens. Each kind either launches a coroutine job or updates state
 * from the captured MutableState holders, scope and three untyped data slots. The constructor
 * chosen fixes the kind and what each data slot holds. invoke reads all shared fields up front,
 * then casts the slots to the types its branch expects, so a slot filled by a different
 * constructor fails with ClassCastException. Every branch returns Unit.
 */
package app.login;

import app.ask.UiAction;
import android.content.Context;
import app.net.ConcernItem;
import app.net.DailyVoice;
import app.net.ProfileSummary;
import base.Unit;
import app.concern.BookSaveJob;
import app.concern.DeleteProfileCoroutine;
import app.concern.PageDataSource;
import coroutines.CoroutineScope;
import coroutines.Coroutines;
import functions.ComposableItemContent;
import functions.NoArgAction;
import app.divination.InviteLinkLoader;
import app.account.ReadingViewModel;
import runtime.MutableState;
import scopes.TimelineSource;
import app.reading.OptionOutcome;
import app.reading.VoiceOptionSuspendLambda;
import app.reading.VoiceQuestionKt;

public final class ScreenLambda implements NoArgAction {
    public final int kind;
    public final MutableState stateA;
    public final CoroutineScope scope;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    /**
     * Untyped because each kind stores something different here. The constructor that sets the
     * kind gives the actual type.
     */
    public final Object dataA;
    public final Object dataB;
    public final Object dataC;
    /**
     * Only the kind 3 constructor sets this field, and only kind 3 reads it. The other
     * constructors leave it null.
     */
    private PageDataSource pageDataSource;

    @Override
    public final Object invoke() {
        MutableState stateA = this.stateA;
        Unit intRef = Unit.INSTANCE;
        CoroutineScope scope = this.scope;
        Object dataB = this.dataB;
        Object obj = this.dataC;
        Object dataA = this.dataA;
        switch (this.kind) {
            case 0: {
                MutableState stateB = this.stateB;
                MutableState stateC = this.stateC;
                MutableState dataA2 = (MutableState) dataA;
                MutableState dataB2 = (MutableState) dataB;
                MutableState stateD = this.stateD;
                NoArgAction pair = (NoArgAction) obj;
                // In the QuoteBlock argument list the stored action sits between the two data
                // states, not after them.
                QuoteBlock quoteBlock = new QuoteBlock(stateA, stateB, stateC, stateD, dataA2, pair, dataB2, null);
                // Kinds 0, 1, 3 and 4 cast scope to TimelineSource for launch. Kind 2 passes it as
                // a plain CoroutineScope, so only kind 2 accepts a scope that is not a
                // TimelineSource.
                Coroutines.launch((TimelineSource) scope, null, 0, quoteBlock, 3);
                return intRef;
            }
            case 1: {
                MutableState stateB = this.stateB;
                MutableState stateC = this.stateC;
                MutableState stateD = this.stateD;
                MutableState dataB2 = (MutableState) dataB;
                ReadingViewModel info = (ReadingViewModel) obj;
                MutableState dataA2 = (MutableState) dataA;
                FollowEffect followEffect = new FollowEffect(
                    stateA,
                    stateB,
                    stateC,
                    stateD,
                    dataA2,
                    dataB2,
                    info,
                    null);
                Coroutines.launch((TimelineSource) scope, null, 0, followEffect, 3);
                return intRef;
            }
            case 2: {
                ProfileSummary localUser = (ProfileSummary) stateA.getValue();
                MutableState link = this.stateB;
                // With no value in stateA, a fixed message is written into stateB and nothing is
                // launched.
                if (localUser == null) {
                    link.setValue("\u5148\u8bf4\u5b9a\u4f60\u81ea\u5df1\u8fd9\u4e00\u8fb9\uff0c\u518d\u628a\u94fe\u63a5\u53d1\u51fa\u53bb\u3002");
                } else {
                    MutableState isBusy = this.stateC;
                    // stateC acts as a busy guard: while it holds true, another click does
                    // nothing, and a null value would throw on unboxing. Before launching, the
                    // guard is set and stateB is cleared, so an earlier message does not stay on
                    // screen.
                    if (!(Boolean) isBusy.getValue()) {
                        isBusy.setValue(Boolean.TRUE);
                        link.setValue(null);
                        MutableState menuOpen = this.stateD;
                        MutableState activeBook = (MutableState) dataA;
                        MutableState profiles = (MutableState) dataB;
                        MutableState activeId = (MutableState) obj;
                        Coroutines.launch(scope, null, 0, new InviteLinkLoader(localUser, menuOpen, activeBook, profiles, activeId, link, isBusy, null), 3);
                    }
                }
                return intRef;
            }
            case 3: {
                // stateA is cleared before the save job starts, so its old value is gone even if
                // the job later fails.
                stateA.setValue(null);
                ConcernItem draft = (ConcernItem) dataA;
                MutableState query = this.stateC;
                MutableState axisCount = this.stateD;
                ReadingViewModel viewModel = (ReadingViewModel) dataB;
                String reading = (String) obj;
                MutableState bookError = this.stateB;
                // pageDataSource is null here unless this object came from the kind 3 constructor.
                BookSaveJob bookSaveJob = new BookSaveJob(draft, this.pageDataSource, viewModel, reading, bookError, query, axisCount, null);
                Coroutines.launch((TimelineSource) scope, null, 0, bookSaveJob, 3);
                return intRef;
            }
            case 4: {
                // Same pattern as kind 3: stateA is cleared, then the delete job is launched with
                // the user, the view model and the remaining states.
                stateA.setValue(null);
                ProfileSummary localUser = (ProfileSummary) dataB;
                MutableState edit = this.stateD;
                MutableState manager = (MutableState) dataA;
                ReadingViewModel profileManager = (ReadingViewModel) obj;
                MutableState pendingDeletion = this.stateB;
                MutableState pendingCuration = this.stateC;
                DeleteProfileCoroutine deleteProfileCoroutine = new DeleteProfileCoroutine(localUser, profileManager, pendingDeletion, pendingCuration, edit, manager, null);
                Coroutines.launch((TimelineSource) scope, null, 0, deleteProfileCoroutine, 3);
                return intRef;
            }
            default: {
                DailyVoice.Option opt = (DailyVoice.Option) dataA;
                // An option with empty ask text goes through launchOnce with an empty string. Any
                // other option is wrapped in an OptionOutcome and stored in stateD, and nothing is
                // launched.
                if (opt.getAsk().length() == 0) {
                    TimelineSource timelineSource4 = (TimelineSource) scope;
                    Context context2 = (Context) obj;
                    MutableState stateB = this.stateB;
                    MutableState stateC = this.stateC;
                    ComposableItemContent locator = (ComposableItemContent) dataB;
                    VoiceOptionSuspendLambda voiceOption = new VoiceOptionSuspendLambda(locator, opt, "", null);
                    UiAction action = new UiAction(opt, "", stateA, 27);
                    VoiceQuestionKt.launchOnce(timelineSource4, stateB, context2, stateC, voiceOption, action);
                } else {
                    OptionOutcome outcome = new OptionOutcome(opt);
                    MutableState stateD = this.stateD;
                    stateD.setValue(outcome);
                }
                return intRef;
            }
        }
    }
    /**
     * Fixes kind 0. It takes the scope as a TimelineSource and stores the action in dataC.
     */
    public ScreenLambda(TimelineSource timelineSource, MutableState stateA, MutableState stateB, MutableState stateC, MutableState stateD, MutableState dataA, NoArgAction pair, MutableState dataB) {
        this.kind = 0;
        this.scope = timelineSource;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.dataA = dataA;
        this.dataC = pair;
        this.dataB = dataB;
    }
    /**
     * The only constructor that takes kind from the caller, and the only one that yields kinds 1
     * and 2. Passing 3 through it would leave pageDataSource null.
     */
    public ScreenLambda(CoroutineScope coroutineScope, MutableState stateA, MutableState stateB, MutableState stateC, MutableState stateD, MutableState dataA, MutableState dataB, Object dataC, int kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.dataA = dataA;
        this.dataB = dataB;
        this.dataC = dataC;
    }
    /**
     * Fixes kind 5, the default branch. dataA holds the option, dataB the locator and dataC the
     * context.
     */
    public ScreenLambda(DailyVoice.Option option, ComposableItemContent locator, MutableState stateA, TimelineSource timelineSource, MutableState stateB, Context context, MutableState stateC, MutableState stateD) {
        this.kind = 5;
        this.dataA = option;
        this.dataB = locator;
        this.stateA = stateA;
        this.scope = timelineSource;
        this.stateB = stateB;
        this.dataC = context;
        this.stateC = stateC;
        this.stateD = stateD;
    }
    /**
     * Fixes kind 3 and is the only constructor that sets pageDataSource. dataC holds the reading
     * string.
     */
    public ScreenLambda(TimelineSource timelineSource, MutableState stateA, ConcernItem draft, PageDataSource pageDataSource, ReadingViewModel viewModel, String reading, MutableState stateB, MutableState stateC, MutableState stateD) {
        this.kind = 3;
        this.scope = timelineSource;
        this.stateA = stateA;
        this.dataA = draft;
        this.pageDataSource = pageDataSource;
        this.dataB = viewModel;
        this.dataC = reading;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
    }
    /**
     * Fixes kind 4. The user goes into dataB, the view model into dataC, and dataA is a
     * MutableState.
     */
    public ScreenLambda(TimelineSource timelineSource, MutableState stateA, ProfileSummary localUser, ReadingViewModel profileManager, MutableState stateB, MutableState stateC, MutableState stateD, MutableState dataA) {
        this.kind = 4;
        this.scope = timelineSource;
        this.stateA = stateA;
        this.dataB = localUser;
        this.dataC = profileManager;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.dataA = dataA;
    }
}

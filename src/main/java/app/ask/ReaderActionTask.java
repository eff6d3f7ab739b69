/*
 * Holds a reader screen's state holders and collaborators, and when run starts one of three
 * follow-up flows. Which flow runs is fixed by the constructor used: the first builds kind 1, the
 * second kind 0 and the third kind 2. Kinds 0 and 1 submit a question for a Reading through
 * FollowupRepository.submitQuestion, and kind 0 first sets one state to false. Kind 2 turns a
 * pending question into a draft card and starts a chat request only when a card results. Each
 * constructor fills the same fields from different parameter positions, so each call's argument
 * order must stay aligned with the constructor that produced its kind.
 */
package app.ask;

import android.content.Context;

import com.welnorio.app.books.Reading;

import app.account.AccountViewModel;
import app.net.AskThread;
import coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import runtime.MutableState;

public final class ReaderActionTask implements Function0 {
    /**
     * Set only by the constructors (1, 0 or 2), and it decides which branch invoke takes.
     */
    public final int kind;
    /**
     * Holds a Reading for kinds 0 and 1 and a PendingQuestion for kind 2, and invoke casts it
     * accordingly.
     */
    public final Object reading;
    public final AskThread book;
    public final AccountViewModel viewModel;
    /**
     * Filled from the first state parameter in the kind 0 constructor and from the fourth
     * parameter in the kind 1 constructor. Kind 0 sets it to false before submitting, and kind 2
     * passes it to startChatRequest right after the scope.
     */
    public final MutableState loading;
    public final MutableState pageIndex;
    public final MutableState fontSize;
    public final MutableState lineSpacing;
    /**
     * Passed to every flow; kind 2 also uses it to convert the pending question into a card.
     */
    public final JobOwner route;
    public final Context context;
    public final ReadingRepository repository;
    public final CoroutineScope scope;
    /**
     * Passed through unchanged to submitQuestion or startChatRequest; invoke never reads it
     * itself.
     */
    public final boolean isTablet;
    public final MutableState brightness;
    public final MutableState theme;
    public final MutableState autoScroll;
    public final MutableState menuVisible;
    public final MutableState bookmarks;
    public final MutableState selection;
    /**
     * Passed through unchanged, like isTablet.
     */
    public final boolean keepScreenOn;
    public final MutableState tapZones;
    public final MutableState footer;
    public final MutableState header;
    public final MutableState dialog;
    /**
     * Passed as the last shared argument in all three flows.
     */
    public final String title;

    public ReaderActionTask(Reading reading, AskThread askThread, AccountViewModel readingViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, JobOwner jobOwner, Context context, ReadingRepository readingRepository, CoroutineScope coroutineScope, boolean z, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, boolean z2, MutableState mutableState11, MutableState mutableState12, MutableState mutableState13, MutableState mutableState14, String str) {
        this.kind = 1;
        this.reading = reading;
        this.book = askThread;
        this.viewModel = readingViewModel;
        this.loading = mutableState;
        this.pageIndex = mutableState2;
        this.fontSize = mutableState3;
        this.lineSpacing = mutableState4;
        this.route = jobOwner;
        this.context = context;
        this.repository = readingRepository;
        this.scope = coroutineScope;
        this.isTablet = z;
        this.brightness = mutableState5;
        this.theme = mutableState6;
        this.autoScroll = mutableState7;
        this.menuVisible = mutableState8;
        this.bookmarks = mutableState9;
        this.selection = mutableState10;
        this.keepScreenOn = z2;
        this.tapZones = mutableState11;
        this.footer = mutableState12;
        this.header = mutableState13;
        this.dialog = mutableState14;
        this.title = str;
    }

    /**
     * Kind 0 constructor. Its first state parameter goes to loading, and the remaining states
     * shift by one field compared with the kind 1 constructor.
     */
    public ReaderActionTask(MutableState mutableState, Reading reading, AskThread askThread, AccountViewModel readingViewModel, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, JobOwner jobOwner, Context context, ReadingRepository readingRepository, CoroutineScope coroutineScope, boolean z, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, boolean z2, MutableState mutableState11, MutableState mutableState12, MutableState mutableState13, MutableState mutableState14, String str) {
        this.kind = 0;
        this.loading = mutableState;
        this.reading = reading;
        this.book = askThread;
        this.viewModel = readingViewModel;
        this.pageIndex = mutableState2;
        this.fontSize = mutableState3;
        this.lineSpacing = mutableState4;
        this.brightness = mutableState5;
        this.route = jobOwner;
        this.context = context;
        this.repository = readingRepository;
        this.scope = coroutineScope;
        this.isTablet = z;
        this.theme = mutableState6;
        this.autoScroll = mutableState7;
        this.menuVisible = mutableState8;
        this.bookmarks = mutableState9;
        this.selection = mutableState10;
        this.keepScreenOn = z2;
        this.tapZones = mutableState11;
        this.footer = mutableState12;
        this.header = mutableState13;
        this.dialog = mutableState14;
        this.title = str;
    }

    /**
     * Kind 2 constructor. From jobOwner onward, its parameters reach startChatRequest in the same
     * order they are given here, followed by the question, the card and the pending question.
     */
    public ReaderActionTask(PendingQuestion pendingQuestion, JobOwner jobOwner, Context context, AskThread askThread, ReadingRepository readingRepository, CoroutineScope coroutineScope, MutableState mutableState, boolean z, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, boolean z2, AccountViewModel readingViewModel, MutableState mutableState10, MutableState mutableState11, MutableState mutableState12, MutableState mutableState13, MutableState mutableState14, String str) {
        this.kind = 2;
        this.reading = pendingQuestion;
        this.route = jobOwner;
        this.context = context;
        this.book = askThread;
        this.repository = readingRepository;
        this.scope = coroutineScope;
        this.loading = mutableState;
        this.isTablet = z;
        this.pageIndex = mutableState2;
        this.fontSize = mutableState3;
        this.lineSpacing = mutableState4;
        this.brightness = mutableState5;
        this.theme = mutableState6;
        this.autoScroll = mutableState7;
        this.menuVisible = mutableState8;
        this.bookmarks = mutableState9;
        this.keepScreenOn = z2;
        this.viewModel = readingViewModel;
        this.selection = mutableState10;
        this.tapZones = mutableState11;
        this.footer = mutableState12;
        this.header = mutableState13;
        this.dialog = mutableState14;
        this.title = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The state set to false here is passed again as the fifteenth argument of
                // submitQuestion, while pageIndex goes first. In kind 1, the states reach
                // submitQuestion in the order they were given to its constructor.
                this.loading.setValue(Boolean.FALSE);
                FollowupRepository.submitQuestion(this.pageIndex, (Reading) this.reading, this.book, this.viewModel, this.fontSize, this.lineSpacing, this.brightness, this.theme, this.route, this.context, this.repository, this.scope, this.isTablet, this.autoScroll, this.loading, this.menuVisible, this.bookmarks, this.selection, this.keepScreenOn, this.tapZones, this.footer, this.header, this.dialog, this.title);
                return Unit.INSTANCE;
            case 1:
                // Unlike kind 0, no state is changed before the call, and loading is the first
                // argument.
                FollowupRepository.submitQuestion(this.loading, (Reading) this.reading, this.book, this.viewModel, this.pageIndex, this.fontSize, this.lineSpacing, this.brightness, this.route, this.context, this.repository, this.scope, this.isTablet, this.theme, this.autoScroll, this.menuVisible, this.bookmarks, this.selection, this.keepScreenOn, this.tapZones, this.footer, this.header, this.dialog, this.title);
                return Unit.INSTANCE;
            default:
                PendingQuestion pendingQuestion = (PendingQuestion) this.reading;
                JobOwner jobOwner = this.route;
                // toCard may return null; in that case nothing is started and no state is touched.
                AskDraft card = pendingQuestion.toCard(jobOwner);
                if (card != null) {
                    // The pending question is passed twice: once as its question field and once as
                    // the whole object after the card.
                    FollowupRepository.startChatRequest(jobOwner, this.context, this.book, this.repository, this.scope, this.loading, this.isTablet, this.pageIndex, this.fontSize, this.lineSpacing, this.brightness, this.theme, this.autoScroll, this.menuVisible, this.bookmarks, this.keepScreenOn, this.viewModel, this.selection, this.tapZones, this.footer, this.header, this.dialog, this.title, pendingQuestion.question, card, pendingQuestion);
                }
                return Unit.INSTANCE;
        }
    }
}

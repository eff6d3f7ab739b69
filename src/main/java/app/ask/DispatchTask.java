/*
 * A task object that runs one of four jobs picked by kind. Kind 0 sends a Consultation, built from
 * a summary's id, into the view model's pending-link channel. Kind 1 wraps a thread and its
 * derived state in a ChapterState for a callback. Kind 2 passes a Reading to a callback. Kind 3,
 * set only by the two-argument constructor, reads frames from a FrameReader until it reports no
 * more, then finishes the ResponseWriter with codes that depend on how reading ended.
 */
package app.ask;

import com.welnorio.app.books.Reading;

import java.io.IOException;

import app.account.Consultation;
import app.account.AccountViewModel;
import app.chart.ChartConverter;
import app.net.AskThread;
import app.net.ConsultationRoute;
import app.net.ConsultationSummary;
import flow.EventChannel;
import hpack.FrameReader;
import hpack.ResponseWriter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import util.StreamUtils;

public final class DispatchTask implements Function0 {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * target and payload are untyped. invoke casts them by kind, so the objects passed must match
     * the kind, or a ClassCastException is thrown when the task runs.
     */
    public DispatchTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * This constructor stores the writer in payload and the reader in target, which is the layout
     * the default branch expects.
     */
    public DispatchTask(ResponseWriter responseWriter, FrameReader frameReader) {
        this.kind = 3;
        this.payload = responseWriter;
        this.target = frameReader;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                EventChannel pendingLink = ((AccountViewModel) this.target).pendingLink;
                // Only the summary's id is supplied to ConsultationRoute; the other route fields
                // are passed as null.
                Consultation route = new Consultation(new ConsultationRoute(((ConsultationSummary) this.payload).getId(), null, null, null, 14, null));
                pendingLink.send(null, route);
                return Unit.INSTANCE;
            case 1:
                AskThread thread = (AskThread) this.payload;
                ((Function1) this.target).invoke(new ChapterState(thread, ChartConverter.stateOf(thread), null, null, null, 28));
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.target).invoke((Reading) this.payload);
                return Unit.INSTANCE;
            default:
                ResponseWriter responseWriter = (ResponseWriter) this.payload;
                FrameReader frameReader = (FrameReader) this.target;
                try {
                    // The first frame is read with true and must succeed, otherwise an IOException
                    // is raised and handled below. After that, frames are read with false until
                    // readFrame returns false. The task itself is passed as the frame handler.
                    if (!frameReader.readFrame(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    do {
                    } while (frameReader.readFrame(false, this));
                } catch (IOException e) {
                    // An IOException finishes the writer with (2, 2, e), closes the reader and
                    // returns normally. Any other throwable finishes with (3, 3, null), closes the
                    // reader and is rethrown.
                    responseWriter.finish(2, 2, e);
                    StreamUtils.closeQuietly(frameReader);
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    responseWriter.finish(3, 3, null);
                    StreamUtils.closeQuietly(frameReader);
                    throw th;
                }
                // Normal end of the stream finishes with (1, 9, null). The reader is closed
                // quietly on all three exit paths.
                responseWriter.finish(1, 9, null);
                StreamUtils.closeQuietly(frameReader);
                return Unit.INSTANCE;
        }
    }
}

/*
 * A two-argument callback that passes a stored text, a flag and two ints to one of four
 * composables picked by kind. Case 0 derives the flags itself through c0 and returns z_2.a. Cases
 * 1 and 2 and the default hand the raw stored ints plus the caller's int to their callee and
 * return whatever it returns. Both constructors take kind from the caller and differ only in
 * whether the String or the boolean comes first.
 */
package app.theme2;

import h3.e_2;

import L.m_2;
import L.d_2;

import app.chart.ChartConverter;

import com.welnorio.app.books.DevDivinationPreviewKt;
import com.welnorio.app.books.SynastryReaderKt;

import U2.z_2;

public final class ComposeLambdaB
        implements e_2 {

    public final /* synthetic */ int kind;

    public final String text;
    public final boolean flag;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposeLambdaB(
            String text,
            boolean flag,
            int changedFlags,
            int defaultFlags,
            int kind) {

        this.kind = kind;
        this.text = text;
        this.flag = flag;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Same fields as the other constructor, with the boolean before the String; the argument
     * types, not kind, decide which constructor runs.
     */
    public ComposeLambdaB(
            boolean flag,
            String text,
            int changedFlags,
            int defaultFlags,
            int kind) {

        this.kind = kind;
        this.flag = flag;
        this.text = text;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {

                m_2 composer = (m_2) obj;

                ((Number) obj2).intValue();

                // The low bit is forced on before c0, so 4 becomes 5.
                int updatedChanges = d_2.c0(changedFlags | 1);

                ChartConverter.labelRow(
                        this.text,
                        this.flag,
                        composer,
                        updatedChanges,
                        this.defaultFlags
                );

                return z_2.a;
            }

            case 1: {

                m_2 composer = (m_2) obj;
                // Unlike case 0, this value is used: it is forwarded along with the unchanged
                // stored flags.
                int changed = ((Number) obj2).intValue();

                return DevDivinationPreviewKt.previewItemRestart(
                        this.text,
                        this.flag,
                        this.changedFlags,
                        this.defaultFlags,
                        composer,
                        changed
                );
            }

            case 2: {

                m_2 composer = (m_2) obj;
                int changed = ((Number) obj2).intValue();

                return SynastryReaderKt.restartTextBlock(
                        this.text,
                        this.flag,
                        this.changedFlags,
                        this.defaultFlags,
                        composer,
                        changed
                );
            }

            // Covers kind 3 and any other value besides 0, 1 and 2.
            default: {

                m_2 composer = (m_2) obj;
                int changed = ((Number) obj2).intValue();

                return SynastryReaderKt.restartTextLine(
                        this.text,
                        this.flag,
                        this.changedFlags,
                        this.defaultFlags,
                        composer,
                        changed
                );
            }
        }
    }
}

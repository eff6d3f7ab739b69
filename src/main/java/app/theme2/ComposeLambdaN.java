/*
 * A two-argument callback that, depending on kind, calls ArchiveScreensKt.WeatherStateCard for a
 * Day or BirthChartScreensKt.infoMessage for two strings. The Day constructor sets kind 0 and
 * stores the day and a q_2 in first and second. The string constructor sets kind 1 and stores the
 * title and body there. invoke casts first and second back according to kind, so kind and the
 * stored types must stay paired.
 */
package app.theme2;

import h3.e_2;

import L.m_2;
import L.d_2;

import X.q_2;

import app.bazi.ArchiveScreensKt;

import app.bazi.ui.BirthChartScreensKt;

import U2.z_2;

public final class ComposeLambdaN
        implements e_2 {

    public final /* synthetic */ int kind;

    /**
     * Holds a Day for kind 0 or a title String for kind 1.
     */
    public final Object first;
    public final boolean flag;
    /**
     * Holds a q_2 for kind 0 or a body String for kind 1.
     */
    public final Object second;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposeLambdaN(
            Day day,
            boolean flag,
            q_2 modifier,
            int changedFlags,
            int defaultFlags) {

        this.kind = 0;
        this.first = day;
        this.flag = flag;
        this.second = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposeLambdaN(
            String title,
            String body,
            boolean flag,
            int changedFlags,
            int defaultFlags) {

        this.kind = 1;
        this.first = title;
        this.second = body;
        this.flag = flag;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(
            Object arg1,
            Object arg2) {

        switch (this.kind) {

            case 0: {

                m_2 composer =
                        (m_2) arg1;

                ((Number) arg2).intValue();

                // Sets the low bit before c0, so changedFlags 2 becomes 3.
                int changed =
                        d_2.c0(changedFlags | 1);

                Day day =
                        (Day) this.first;

                q_2 modifier =
                        (q_2) this.second;

                int defaults =
                        this.defaultFlags;

                ArchiveScreensKt.WeatherStateCard(
                        day,
                        flag,
                        modifier,
                        composer,
                        changed,
                        defaults
                );

                return z_2.a;
            }

            // Reached for kind 1, and for any other non-zero kind.
            default: {

                m_2 composer =
                        (m_2) arg1;

                ((Number) arg2).intValue();

                int changed =
                        d_2.c0(changedFlags | 1);

                // This call takes the changed value before the composer, the reverse of the
                // WeatherStateCard call above.
                BirthChartScreensKt.infoMessage(
                        (String) this.first,
                        (String) this.second,
                        flag,
                        changed,
                        composer,
                        defaultFlags
                );

                return z_2.a;
            }
        }
    }
}

/*
 * A two-argument callback that forwards a text, modifier, flag and a_2 action to
 * ButtonComponents.textButton when kind is 0, or to VoiceQuestionKt.voiceQuestionButton otherwise.
 * Kind is set by which constructor runs. The two constructors differ only in where the a_2
 * argument sits, so moving that argument in a call switches the composable that is drawn. Both
 * branches return z_2.a.
 */
package app.theme2;

import h3.a_2;
import h3.e_2;

import X.q_2;

import app.components.ButtonComponents;

import app.reading.VoiceQuestionKt;

import L.m_2;
import L.d_2;

import U2.z_2;

public final class ComposeLambdaU
        implements e_2 {

    public final /* synthetic */ int kind;

    public final String text;
    public final q_2 modifier;
    public final boolean flag;
    public final a_2 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * With the a_2 second, this constructor selects kind 0, the textButton branch.
     */
    public ComposeLambdaU(
            String text,
            a_2 onClick,
            q_2 modifier,
            boolean flag,
            int changedFlags,
            int defaultFlags) {

        this.kind = 0;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flag = flag;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * With the a_2 fourth, this constructor selects kind 1, the voiceQuestionButton branch.
     */
    public ComposeLambdaU(
            String text,
            q_2 modifier,
            boolean flag,
            a_2 onClick,
            int changedFlags,
            int defaultFlags) {

        this.kind = 1;
        this.text = text;
        this.modifier = modifier;
        this.flag = flag;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(
            Object obj,
            Object obj2) {

        switch (this.kind) {

            case 0: {

                m_2 composer =
                        (m_2) obj;

                ((Number) obj2).intValue();

                // Sets the low bit of the stored flags before c0, so 10 becomes 11.
                int changedFlags =
                        d_2.c0(this.changedFlags | 1);

                int defaultFlags =
                        this.defaultFlags;

                String text =
                        this.text;

                boolean flag =
                        this.flag;

                a_2 action =
                        this.onClick;

                // The flags and composer come first and the boolean last, unlike the constructor
                // order.
                ButtonComponents.textButton(
                        changedFlags,
                        defaultFlags,
                        composer,
                        this.modifier,
                        action,
                        text,
                        flag
                );

                return z_2.a;
            }

            // Handles kind 1, the only other value a constructor sets.
            default: {

                m_2 composer =
                        (m_2) obj;

                ((Number) obj2).intValue();

                int changedFlags =
                        d_2.c0(this.changedFlags | 1);

                int defaultFlags =
                        this.defaultFlags;

                String text =
                        this.text;

                a_2 action =
                        this.onClick;

                // Same argument order as textButton, so the two branches differ only in the
                // callee.
                VoiceQuestionKt.voiceQuestionButton(
                        changedFlags,
                        defaultFlags,
                        composer,
                        this.modifier,
                        action,
                        text,
                        this.flag
                );

                return z_2.a;
            }
        }
    }
}

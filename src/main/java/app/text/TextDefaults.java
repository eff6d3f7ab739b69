package app.text;

import s3.E;

import x3.m_2;

public abstract class TextDefaults {

    public static final t3.d_2 defaultFontFamily;

    static {
        z3.d_2 defaultInstance = E.a;

        // Assigned once during class initialization and never reassigned.
        defaultFontFamily =
                m_2.a;
    }
}

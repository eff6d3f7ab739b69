/*
 * Builds one shared G0_2 whose f is filled from w() only when h_2.c() is true, and is null
 * otherwise.
 */
package app.text;

import D.G0_2;

import p1.h_2;

public final class TextPaintDefaults {

    public static final G0_2 defaultPaint;

    static {
        G0_2 holder = new G0_2(7, false);

        holder.f = h_2.c()
                ? holder.w()
                : null;

        defaultPaint = holder;
    }
}

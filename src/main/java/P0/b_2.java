/*
 * A text span style that, on every draw, passes the paint and the stored float f to i_2.b and then
 * installs as the paint's shader the value held in h. h is built from a z_2 that wraps this
 * instance, and g from a fixed f_2 value and Y_2.j.
 */
package P0;

import B.z_2;

import L.H_2;
import L.Y_2;
import L.d_2;
import L.o0_2;

import N0.i_2;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import d0.f_2;

import e0.S_2;

public final class b_2 extends CharacterStyle implements UpdateAppearance {
    public final S_2 e;
    public final float f;
    public final o0_2 g;
    public final H_2 h;

    public b_2(S_2 brush, float alpha) {
        this.e = brush;
        this.f = alpha;
        this.g = d_2.Q(new f_2(9205357640488583168L), Y_2.j);
        this.h = d_2.G(new z_2(this, 17));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        float f = this.f;
        float alpha = f;
        i_2.b(textPaint, alpha);
        Shader shader = (Shader)
                this.h.getValue();

        textPaint.setShader(shader);
    }
}

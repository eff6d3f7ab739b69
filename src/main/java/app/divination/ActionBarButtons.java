package app.divination;

import app.theme2.InkPalette;
import app.theme2.TextStyles;

/**
 * Kind picks the label and the palette colour. Kinds 2, 3 and any higher value draw the same label
 * in the alert colour.
 */
public final class ActionBarButtons implements h3.e_2 {

    public final int kind;
    public final InkPalette item;

    public ActionBarButtons(InkPalette palette, int kind) {
        this.kind = kind;
        this.item = palette;
    }

    @Override
    public final Object invoke(Object objComposer, Object objNum) {
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) objComposer;
                // The label is skipped, with R() called instead, only when the low two bits of the
                // count equal 2 and D() returns true. E.g. 6 gives 2 and may skip; 7 gives 3 and
                // always draws.
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else {
                    // Button text style in the faint colour.
                    K1.a_2.U("\u6e05\u7a7a", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonText.toTextStyle(this.item.faint), composer, 6, 0, 65534);
                }
                return U2.z_2.a;
            }
            case 1: {
                L.m_2 composer = (L.m_2) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else {
                    // Only this kind uses the field text style and the ink colour instead of the
                    // button style.
                    K1.a_2.U("\u51fa\u751f\u65f6\u523b", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.fieldText.toTextStyle(this.item.ink), composer, 6, 0, 65534);
                }
                return U2.z_2.a;
            }
            case 2: {
                L.m_2 composer = (L.m_2) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else {
                    K1.a_2.U("\u5220\u9664", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonText.toTextStyle(this.item.alert), composer, 6, 0, 65534);
                }
                return U2.z_2.a;
            }
            case 3: {
                L.m_2 composer = (L.m_2) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else {
                    K1.a_2.U("\u5220\u9664", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonText.toTextStyle(this.item.alert), composer, 6, 0, 65534);
                }
                return U2.z_2.a;
            }
            default: {
                L.m_2 composer = (L.m_2) objComposer;
                if ((((Number) objNum).intValue() & 3) == 2 && ((L.q_2) composer).D()) {
                    ((L.q_2) composer).R();
                } else {
                    K1.a_2.U("\u5220\u9664", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.buttonText.toTextStyle(this.item.alert), composer, 6, 0, 65534);
                }
                return U2.z_2.a;
            }
        }
    }
}

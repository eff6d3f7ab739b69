package app.theme2;

import e0.O_2;

/**
 * Both palettes pass sixteen values by position, so slot N in light must play the same role as
 * slot N in dark.
 */
public abstract class ColorSchemes {

    /**
     * Some values repeat: the 5th and 10th slots match, as do the 9th and 11th.
     */
    public static final InkPalette lightScheme =
            new InkPalette(
                    O_2.d(4294638330L),
                    O_2.d(4294967295L),
                    O_2.d(4294046193L),
                    O_2.d(4280428064L),
                    O_2.d(4282532928L),
                    O_2.d(4284047446L),
                    O_2.d(4283124807L),
                    O_2.d(4284901475L),
                    O_2.d(4280887848L),
                    O_2.d(4282532928L),
                    O_2.d(4280887848L),
                    O_2.d(4294111467L),
                    O_2.d(4288300607L),
                    O_2.d(4294506743L),
                    O_2.d(4293059298L),
                    O_2.d(4293585642L)
            );

    /**
     * Here the 4th and 9th slots match, as do the 5th and 10th.
     */
    public static final InkPalette darkScheme =
            new InkPalette(
                    O_2.d(4280032540L),
                    O_2.d(4280624676L),
                    O_2.d(4281216812L),
                    O_2.d(4293980138L),
                    O_2.d(4292269519L),
                    O_2.d(4290690487L),
                    O_2.d(4291414209L),
                    O_2.d(4288190867L),
                    O_2.d(4293980138L),
                    O_2.d(4292269519L),
                    O_2.d(4293914345L),
                    O_2.d(4280493090L),
                    O_2.d(4290798170L),
                    O_2.d(4294702065L),
                    O_2.d(4281874743L),
                    O_2.d(4281151020L)
            );
}

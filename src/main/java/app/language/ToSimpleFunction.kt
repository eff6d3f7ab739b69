package app.language

import app.converter.ConverterHost
import app.font.Applier
import app.theme.ThemeConverter
import app.tables.ThemeFonts

/** 繁→简。 */
object ToSimpleFunction : Function1<String, String> {
    override operator fun invoke(param: String): String {
        val root = ConverterHost.root
        // Uses the simple tables; the casts throw ClassCastException if ConverterHost.root holds
        // other types.
        val child = root.child as Applier
        val converter = root.value as ThemeConverter
        val tables = child.value as ThemeFonts
        return converter.convert(param, child, tables.simplePrimary(), tables.simpleSecondary())
    }
}

package app.language

import app.converter.ConverterHost
import app.font.Applier
import app.theme.ThemeConverter
import app.tables.ThemeFonts

/** 简→繁。 */
object ToTraditionalFunction : Function1<String, String> {
    override operator fun invoke(p1: String): String {
        val root = ConverterHost.root
        // The casts throw ClassCastException unless root holds a ThemeConverter and an Applier
        // child holding ThemeFonts.
        val child = root.child as Applier
        val converter = root.value as ThemeConverter
        val tables = child.value as ThemeFonts
        return converter.convert(p1, child, tables.traditionalPrimary(), tables.traditionalSecondary())
    }
}

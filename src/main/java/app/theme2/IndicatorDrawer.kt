package app.theme2

class IndicatorDrawer(
    val shape: IconKind,
    val variant: Int
) : (g0.e_2) -> Unit {
    override fun invoke(drawScope: g0.e_2) {
        // Variants 0 and 1 differ only in their color factor (0.50 and 0.45) and share a 1.4
        // stroke. Any other value uses 0.85 with a thinner 1.2 stroke.
        when (variant) {
            0 -> {
                BookIconsKt.drawKindIcon(
                    drawScope = drawScope,
                    shape = shape,
                    color = e0.v_2.b(0.50f, ElementIcons.neutralColor),
                    strokeWidthDp = 1.4f
                )
            }
            1 -> {
                BookIconsKt.drawKindIcon(
                    drawScope = drawScope,
                    shape = shape,
                    color = e0.v_2.b(0.45f, ElementIcons.neutralColor),
                    strokeWidthDp = 1.4f
                )
            }
            else -> {
                BookIconsKt.drawKindIcon(
                    drawScope = drawScope,
                    shape = shape,
                    color = e0.v_2.b(0.85f, ElementIcons.neutralColor),
                    strokeWidthDp = 1.2f
                )
            }
        }
    }
}

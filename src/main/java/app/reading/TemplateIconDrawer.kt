/*
 * Draws a small preview icon for one share template into a Compose DrawScope as a stack of rounded
 * rectangles. Each branch paints a full-size background first and smaller bars afterwards, so
 * later calls sit on top of earlier ones. Only the canvas width sets the scale s, so the 48-unit
 * height fills the canvas exactly only when the canvas is 3:4. At 72 px wide, s is 2 and the icon
 * measures 72 x 96.
 */
package app.reading

import app.share.ShareHelpers
import app.theme2.ElementIcons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class TemplateIconDrawer(
    private val template: Template,
    private val fillColor: Color,
    private val accentColor: Color,
) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        // The icon is laid out on a 36 x 48 grid and scaled to the canvas
        val s = scope.size.width / 36f
        val bg = fillColor
        when (template) {
            Template.COVER -> {
                ShareHelpers.drawRoundedRect(scope, s, bg, 0f, 0f, 36f, 48f)
                val stroke = ElementIcons.neutralColor
                ShareHelpers.drawRoundedRect(scope, s, stroke, 4f, 4f, 20f, 3f)
                ShareHelpers.drawRoundedRect(scope, s, stroke, 4f, 11f, 14f, 3f)
                // Two half-alpha bars at y 43 form a footer split into left and right halves.
                ShareHelpers.drawRoundedRect(scope, s, stroke.copy(alpha = 0.5f), 4f, 43f, 12f, 1f)
                ShareHelpers.drawRoundedRect(scope, s, stroke.copy(alpha = 0.5f), 20f, 43f, 12f, 1f)
            }
            Template.DETAIL -> {
                ShareHelpers.drawRoundedRect(scope, s, ElementIcons.woodColor, 0f, 0f, 36f, 48f)
                // fillColor covers the left 11 units as a side strip over the wood background.
                ShareHelpers.drawRoundedRect(scope, s, bg, 0f, 0f, 11f, 48f)
                val stroke = ElementIcons.neutralColor
                ShareHelpers.drawRoundedRect(scope, s, stroke, 18f, 8f, 3f, 22f)
                ShareHelpers.drawRoundedRect(scope, s, stroke, 25f, 11f, 3f, 16f)
            }
            Template.CARD -> {
                ShareHelpers.drawRoundedRect(scope, s, ElementIcons.fireColor, 0f, 0f, 36f, 48f)
                val qian = ElementIcons.waterColor
                ShareHelpers.drawRoundedRect(scope, s, qian, 4f, 4f, 18f, 12f)
                ShareHelpers.drawRoundedRect(scope, s, bg, 26f, 4f, 11f, 12f)
                ShareHelpers.drawRoundedRect(scope, s, qian.copy(alpha = 0.4f), 4f, 20f, 28f, 0.5f)
                ShareHelpers.drawRoundedRect(scope, s, qian, 4f, 24.5f, 6f, 6f)
                ShareHelpers.drawRoundedRect(scope, s, qian.copy(alpha = 0.6f), 14f, 24.5f, 6f, 6f)
            }
            Template.SUMMARY -> {
                ShareHelpers.drawRoundedRect(scope, s, ElementIcons.fireColor, 0f, 0f, 36f, 48f)
                // A 9-unit fillColor band across the top overlays the fire background.
                ShareHelpers.drawRoundedRect(scope, s, bg, 0f, 0f, 36f, 9f)
                ShareHelpers.drawRoundedRect(scope, s, ElementIcons.waterColor, 4f, 16f, 30f, 2f)
                // accentColor is drawn only in this branch.
                ShareHelpers.drawRoundedRect(scope, s, accentColor, 4f, 22f, 22f, 3f)
            }
        }
    }
}

package app.prompt

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.net.LinkHelper
import app.theme2.TextStyles
import app.theme2.ThemeStyles
import app.theme2.currentInkPalette

/**
 * The AI-data notice asked before the first AI action: agreeing calls [onConfirm], declining or
 * leaving calls [onDismiss], the privacy link calls [onOpenSettings].
 */
@Composable
fun PromptDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, onOpenSettings: () -> Unit) {
    val palette = currentInkPalette()
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().background(palette.surface, RoundedCornerShape(ThemeStyles.buttonCorner)).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text("AI 服务数据说明", style = TextStyles.titleMedium.withColor(palette.textPrimary))
            Text(
                "生成命书或续问等功能时，你提供的内容可能会发送至 Google Gemini/OpenAI/DeepSeek/Anthropic 或问命书自有模型处理。",
                style = TextStyles.bodyMedium.withColor(palette.textSecondary),
            )
            Text(
                "数据仅用于完成分析与内容生成，通过加密连接传输，默认不用于模型训练。您可随时在「我的 - AI 功能数据」中撤回授权。",
                style = TextStyles.bodyMedium.withColor(palette.textSecondary),
            )
            Text("查看隐私说明 ↗", Modifier.clickable(onClick = onOpenSettings), style = TextStyles.bodyMedium.withColor(palette.accent))
            Text(
                "同意并继续",
                Modifier.fillMaxWidth().background(palette.accent, RoundedCornerShape(50)).clickable(onClick = onConfirm).padding(vertical = 14.dp),
                style = TextStyles.bodyLargeEmphasis.withColor(palette.onAccent).copy(textAlign = TextAlign.Center),
            )
            Text(
                "暂不同意",
                Modifier.fillMaxWidth().clickable(onClick = onDismiss).padding(vertical = 12.dp),
                style = TextStyles.bodyLargeEmphasis.withColor(palette.textPrimary).copy(textAlign = TextAlign.Center),
            )
        }
    }
}

/** Opens the privacy notice the AI-data dialog links to. */
fun openPrivacyNotice(context: Context) = LinkHelper.openUrl(context, "https://site.example/privacy")

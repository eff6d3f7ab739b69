package app.account2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ask.FollowupQuestionCategory
import app.components.EmptyState
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import kotlin.math.roundToInt

@Composable
fun FollowupQuestionPicker(
    title: String?,
    detail: String,
    categories: List<FollowupQuestionCategory>,
    onPick: (String, String) -> Unit,
    onCancel: () -> Unit
) {
    val colors = ThemeConstants.colorsFor()
    // The state is keyed on the list of ids, so a new id list resets the selection to the first
    // category. An empty list gives an empty id.
    val selectedId = remember(categories.map { it.id }) { mutableStateOf(categories.firstOrNull()?.id.orEmpty()) }
    // Falls back to the first category when the stored id matches nothing. It is null only when
    // categories is empty.
    val selected = categories.firstOrNull { it.id == selectedId.value } ?: categories.firstOrNull()
    Column(Modifier.fillMaxWidth().testTag("followup-question-picker")) {
        SheetHeader(title, onCancel)
        if (categories.isNotEmpty()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp)
                    .padding(top = 16.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(detail, style = TextStyles.bodyMedium.toTextStyle(colors.stone))
                Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // "latest" is shown on its own above the grid.
                        val latest = categories.firstOrNull { it.id == "latest" }
                        if (latest != null) {
                            CategoryChip(
                                category = latest,
                                selected = latest.id == selected?.id,
                                onClick = { selectedId.value = latest.id }
                            )
                        }
                        // Large font scales get fewer chips per row.
                        val columns = if (LocalDensity.current.fontScale >= 1.5f) 2 else 3
                        // "latest" is filtered out here so it is not drawn twice.
                        categories.filter { it.id != "latest" }.chunked(columns).forEach { row ->
                            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                row.forEach { category ->
                                    Box(Modifier.weight(1f)) {
                                        CategoryChip(
                                            category = category,
                                            selected = category.id == selected?.id,
                                            onClick = { selectedId.value = category.id }
                                        )
                                    }
                                }
                                // Pads a short last row with empty cells so its chips keep the
                                // width of a full row. For example, 7 chips in 3 columns leave a
                                // last row of 1 chip and 2 spacers.
                                repeat(columns - row.size) {
                                    Spacer(Modifier.weight(1f))
                                }
                            }
                        }
                    }
                    Text(
                        selected?.description.orEmpty(),
                        Modifier.padding(top = 8.dp),
                        style = TextStyles.bodyMedium.toTextStyle(colors.stone)
                    )
                    Column(Modifier.fillMaxWidth()) {
                        val questions = selected?.questions ?: emptyList()
                        // The category id goes to onPick along with the question text. The test
                        // tag uses it too.
                        val categoryId = selected?.id.orEmpty()
                        questions.forEachIndexed { index, question ->
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .defaultMinSize(minHeight = 56.dp)
                                    .testTag("followup-question-option-$categoryId-$index")
                                    .clickable(
                                        onClickLabel = "带入输入框，不会自动发送",
                                        role = Role.Button,
                                        onClick = { onPick(question, categoryId) }
                                    )
                                    .padding(vertical = 14.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Prints a two-digit position, so index 0 shows "01". It is hidden
                                // from accessibility services, like the arrow below.
                                Text(
                                    "%02d".format(index + 1),
                                    Modifier.clearAndSetSemantics { },
                                    style = TextStyles.bodyMedium.toTextStyle(colors.stone)
                                )
                                Text(
                                    question,
                                    Modifier.weight(1f),
                                    style = TextStyles.bodyLarge.toTextStyle(colors.ink)
                                )
                                Text(
                                    "↙",
                                    Modifier.clearAndSetSemantics { },
                                    style = TextStyles.bodyMedium.toTextStyle(colors.stone)
                                )
                            }
                            // Dividers go only between rows, never after the last one.
                            if (index < questions.size - 1) {
                                Box(Modifier.fillMaxWidth().height(1.dp).background(colors.line))
                            }
                        }
                    }
                }
            }
        } else {
            Box(Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 52.dp)) {
                EmptyState("暂时没有推荐问题", "也可以直接在输入框写下想问的事。")
            }
        }
    }
}

/*
 * Renders a tappable list of pick options, each row showing an optional code line above its label
 * plus a trailing chevron, and reports the chosen option through a callback. A separate helper
 * advances a JsonReader one character at a time to a closing delimiter. The two functions share no
 * state. The list reads its theme colours while it composes.
 */
package app.bazi

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Clicking a row passes that row's option to onPick, so the caller decides what a selection means.
 * Dividers go only between rows: with three options, indices 0 and 1 are below lastIndex 2 and get
 * one, while the last row does not. A null title leaves out the header, and showCode set to false
 * hides the code line so only the label shows.
 */
@Composable fun optionList(title: String?, onPick: (PickOption) -> Unit, options: List<PickOption>, showCode: Boolean = true) { Column(Modifier.fillMaxWidth().padding(vertical = 10.dp)) { if (title != null) SectionTitle(title, Modifier.padding(bottom = 10.dp)); options.forEachIndexed { index, option -> Row(Modifier.fillMaxWidth().clickable { onPick(option) }.padding(vertical = 13.dp), verticalAlignment = Alignment.CenterVertically) { Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) { if (showCode) Text(option.code, style = TextStyle(color = if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863), fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 0.sp, lineHeight = 15.2.sp)); Text(option.label, style = TextStyle(color = appColors().text, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 0.sp, lineHeight = 18.sp)) }; Text("›", style = TextStyle(color = if (isDarkTheme()) Color(0xFF989993) else Color(0xFF666863), fontSize = 18.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp, lineHeight = 18.sp)) }; if (index < options.lastIndex) ListDivider() } } }

// Scans up to the closing char; a backslash skips a following ASCII punctuation char, an unescaped '(' inside ')' fails.
fun scanUntil(reader: JsonReader, close: Char): Boolean { while (reader.hasNext()) { val ch = reader.peek(); if (ch == '\\') { reader.skip(); if (reader.peek() in "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~") reader.skip(); continue }; if (ch == close) return true; if (close == ')' && ch == '(') return false; reader.skip() }; return true }

/*
 * Renders a suggestion list and images by driving a ComposerImpl directly, and settles a
 * TaskResultSource from a Status. Each composable function opens a restart group, builds a "dirty"
 * bit set from its `changed` flags and the composer's change checks, and skips its body when every
 * input is known unchanged and the composer is skipping. Otherwise it emits layout nodes with the
 * same steps each time: start a reusable node, create or reuse it, then set the measure policy,
 * the composition locals, the composite key hash and the modifier. When a restart scope comes back
 * from endRestartGroup, it receives a restart object holding the same arguments so the function
 * can run again by itself. BitmapImage caches a BitmapPainter and passes it to PainterImage.
 */
package app.account2

import android.graphics.Bitmap
import android.os.Parcelable
import androidx.compose.foundation.layout.LayoutWeightElement
import apierrors.ResolvableStatusException
import apierrors.StatusException
import callbacks.Callback0
import callbacks.Callback1
import clip.Clips
import com.google.android.gms.common.api.Status
import decor.Borders
import divider.Dividers
import app.font.FontWeight
import geometry.IntSizes
import graphics.AndroidImageBitmap
import graphics.ColorFilter
import image.EmptyMeasurePolicy
import image.ImageRestart
import java.util.ArrayList
import keys.CompositeKeys
import layout.Arrangements
import layout.ColumnMeasurePolicy
import layout.ColumnPolicies
import layout.RowMeasurePolicy
import layout.RowPolicies
import layout.RowScopeImpl
import node.CompositeKeyHashSetter
import node.NodeFactory
import node.NodeSetters
import painter.BitmapPainter
import painter.Painter
import ranges.Ranges
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerEmpty
import runtime.ComposerImpl
import runtime.PersistentCompositionLocalMap
import runtime.RecomposeScopeImpl
import runtime.Updater
import scale.ContentScale
import scale.ContentScales
import semantics.DescriptionSemantics
import semantics.Semantics
import serialization.CompositeDecoder
import serialization.Decoder
import shape.CornerShape
import shape.Shapes
import suggestions.QuestionKind
import suggestions.Suggestion
import suggestions.SuggestionClick
import suggestions.SuggestionRestart
import suggestions.SunKind
import tasks.TaskResultSource
import text.TextStyle
import theme.Palette
import theme.StyleToken
import theme.Themes
import theme.Typography
import ui.Alignment
import ui.AlignmentImpl
import ui.Alignments
import ui.EmptyModifier
import ui.HorizontalAlignment
import ui.Modifier
import ui.ModifierMaterializer
import ui.VerticalAlignment
import widgets.Texts

abstract class AbstractValueDecoder : Decoder, CompositeDecoder {
	companion object {
		/**
		 * Lays out a headline, an intro line, then chip rows for suggestions whose kind is not
		 * QuestionKind and a titled list for those whose kind is QuestionKind; each row calls
		 * onOpen through a remembered SuggestionClick.
		 */
		@JvmStatic
		fun ChatSuggestions(list: ArrayList<*>, onOpen: Callback1, composer: Composer?, changed: Int) {
			// The cast throws if the composer is null or is any other Composer type, so callers
			// must pass the runtime's ComposerImpl.
			val c: ComposerImpl = composer as ComposerImpl
			c.startRestartGroup(1151122484)
			// The list uses the low three bits of the dirty set: when the caller left them unset
			// (changed and 6 is 0), 4 is recorded if the list instance changed and 2 if it did
			// not; caller-supplied bits are kept as given.
			val dirtyList: Int = if ((changed and 6) == 0) (if (c.changedInstance(list)) 4 else 2) or changed else changed
			val dirty: Int = if ((changed and 0x30) == 0) dirtyList or (if (c.changedInstance(onOpen)) 32 else 16) else dirtyList
			// The mask 0x13 checks bit 0 and the "same" bits of both slots; for an unchanged list
			// (2) and unchanged onOpen (16), dirty is 18 and the body is skipped, while a changed
			// list gives 4 or 16 = 20, masked to 16, which forces recomposition.
			if ((dirty and 0x13) == 18 && c.skipping) {
				c.skipToGroupEnd()
			} else {
				val palette: Palette = Themes.palette(c)
				val base: EmptyModifier = EmptyModifier.instance
				val outerModifier: Modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.l(6f, 0.0f, 2,
						androidx.compose.foundation.layout.c_2.d(base, 1.0f)), 0.0f, 52f, 0.0f, 20f, 5)
				val centered: HorizontalAlignment = Alignments.centerHorizontally
				// The outer column stacks its children from the top and centres them horizontally,
				// so the headline, intro and both sections share one centred column.
				val outerPolicy: ColumnMeasurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, centered, c, 48)
				val outerKey: Int = c.compoundKeyHash
				val outerLocals: PersistentCompositionLocalMap? = c.currentCompositionLocalMap
				val outerMaterialized: Modifier = ModifierMaterializer.materialize(c, outerModifier)
				val outerFactory: NodeFactory = NodeSetters.nodeFactory
				// A new node is created only while the composer is inserting; on later passes the
				// existing node is reused and only the setters below rewrite its state.
				c.startReusableNode()
				if (c.inserting) {
					c.createNode(outerFactory)
				} else {
					c.useNode()
				}
				Updater.set(c, NodeSetters.setMeasurePolicy, outerPolicy)
				Updater.set(c, NodeSetters.setLocalMap, outerLocals)
				val outerKeySetter: CompositeKeyHashSetter = NodeSetters.setCompositeKeyHash
				// The composite key hash is written only for a new node or when the remembered
				// hash differs from the current one, which avoids a write on every pass.
				if (c.inserting || c.rememberedValue() != outerKey) {
					CompositeKeys.apply(outerKey, c, outerKey, outerKeySetter)
				}
				Updater.set(c, NodeSetters.setModifier, outerMaterialized)
				// The headline is drawn in the palette's ink colour, using a copy of the headline
				// style.
				Texts.text("就着你的盘，接着问", null, 0L, 0L, null, null, null, 0L, null,
						null, 0L, 0, false, 0, 0, null,
						TextStyle.copyWith(Typography.headline.withColor(palette.ink), 0L, 0L, null, null, 0L, 3, 0L, null, null, 16744447), c, 6, 0, 65534)
				val bodyToken: StyleToken = Typography.body
				val muted: Long = palette.muted
				val introStyle: TextStyle = TextStyle.copyWith(bodyToken.withColor(muted), 0L, 0L, null, null, 0L, 3, 0L, null, null, 16744447)
				val spacing: Float = 8f
				// The intro line uses the body style in the muted colour and sits 8 below the
				// headline, the same spacing reused between chips.
				Texts.text("对话记得你的盘，不必每次重讲生辰。",
						androidx.compose.foundation.layout.a_2.n(base, 0.0f, spacing, 0.0f, 0.0f, 13), 0L, 0L, null, null, null,
						0L, null, null, 0L, 0, false, 0, 0, null, introStyle, c, 54, 0, 65532)
				// Suggestions that are not follow-up questions are shown as chips
				val chipSuggestions = ArrayList<Suggestion>()
				// Every item is cast to Suggestion, so a list holding anything else throws here;
				// chips keep the list's order.
				for (item in list) {
					val suggestion = item as Suggestion
					if (suggestion.kind !is QuestionKind) {
						chipSuggestions.add(suggestion)
					}
				}
				// This replace group is opened even when there are no chips, so the group
				// structure stays the same whether or not the chip section appears.
				c.startReplaceGroup(1608607592)
				val noChips: Boolean = chipSuggestions.isEmpty()
				val middle: VerticalAlignment = Alignments.centerVertically
				val empty: ComposerEmpty = ComposerCompanion.Empty
				val accent: Long = palette.accent
				// The chip column, and every node inside it, is emitted only when at least one
				// non-question suggestion exists.
				if (!noChips) {
					val chipColumnModifier: Modifier = androidx.compose.foundation.layout.a_2.n(base, 0.0f, 24f, 0.0f, 0.0f, 13)
					val chipColumnPolicy: ColumnMeasurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(spacing), centered, c, 54)
					val chipColumnKey: Int = c.compoundKeyHash
					val chipColumnLocals: PersistentCompositionLocalMap? = c.currentCompositionLocalMap
					val chipColumnMaterialized: Modifier = ModifierMaterializer.materialize(c, chipColumnModifier)
					val chipColumnFactory: NodeFactory = NodeSetters.nodeFactory
					c.startReusableNode()
					if (c.inserting) {
						c.createNode(chipColumnFactory)
					} else {
						c.useNode()
					}
					Updater.set(c, NodeSetters.setMeasurePolicy, chipColumnPolicy)
					Updater.set(c, NodeSetters.setLocalMap, chipColumnLocals)
					val chipColumnKeySetter: CompositeKeyHashSetter = NodeSetters.setCompositeKeyHash
					if (c.inserting || c.rememberedValue() != chipColumnKey) {
						CompositeKeys.apply(chipColumnKey, c, chipColumnKey, chipColumnKeySetter)
					}
					Updater.set(c, NodeSetters.setModifier, chipColumnMaterialized)
					c.startReplaceGroup(-893488922)
					// Each chip becomes its own clickable row node, sized, filled with the surface
					// colour, bordered and clipped to the chip shape.
					for (suggestion in chipSuggestions) {
						val sized: Modifier = androidx.compose.foundation.layout.c_2.h(40f, 0.0f, 2, base)
						val chipShape: CornerShape = Shapes.chip
						val chipModifier: Modifier = Clips.clip(Borders.border(androidx.compose.foundation.a_2.b(sized, palette.surface, chipShape), 1f, palette.border, chipShape), chipShape)
						c.startReplaceGroup(1602635417)
						// The handler is rebuilt when onOpen's slot reads as changed (dirty and
						// 0x70 equals 32) or the suggestion instance differs; with onOpen
						// unchanged its slot holds 16, which masks to 16 and not 32, so the
						// remembered handler is reused.
						val invalid: Boolean = ((dirty and 0x70) == 32) or c.changedInstance(suggestion)
						var handler: Any? = c.rememberedValue()
						// The Empty sentinel means nothing has been remembered yet in this slot,
						// as on the first composition.
						if (invalid || handler === empty) {
							handler = SuggestionClick(onOpen, suggestion, 0)
							c.updateRememberedValue(handler)
						}
						val onClick: Callback0 = handler as Callback0
						// Closes the small group around the remembered handler so each chip's slot
						// stays lined up with its suggestion.
						c.end(false)
						val rowModifier: Modifier = androidx.compose.foundation.layout.a_2.l(12f, 0.0f, 2,
								androidx.compose.foundation.a_2.f(chipModifier, false, null, null, onClick, 7))
						val rowPolicy: RowMeasurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(spacing), middle, c, 54)
						val rowKey: Int = c.compoundKeyHash
						val rowLocals: PersistentCompositionLocalMap? = c.currentCompositionLocalMap
						val rowMaterialized: Modifier = ModifierMaterializer.materialize(c, rowModifier)
						val rowFactory: NodeFactory = NodeSetters.nodeFactory
						c.startReusableNode()
						if (c.inserting) {
							c.createNode(rowFactory)
						} else {
							c.useNode()
						}
						Updater.set(c, NodeSetters.setMeasurePolicy, rowPolicy)
						Updater.set(c, NodeSetters.setLocalMap, rowLocals)
						val rowKeySetter: CompositeKeyHashSetter = NodeSetters.setCompositeKeyHash
						if (c.inserting || c.rememberedValue() != rowKey) {
							CompositeKeys.apply(rowKey, c, rowKey, rowKeySetter)
						}
						Updater.set(c, NodeSetters.setModifier, rowMaterialized)
						// Suggestions whose kind is SunKind get one leading glyph, and every other
						// chip kind gets the other.
						val symbol: String = if (suggestion.kind is SunKind) "\u263c" else "\u21a9"
						val fontSize: Long = Texts.spFromInt(14)
						val letterSpacing: Long = Texts.spFromInt(0)
						val lineHeight: Long = Texts.spFromDouble(17.2)
						val weight: FontWeight = FontWeight.medium
						Texts.text(symbol, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
								TextStyle(palette.accent, fontSize, weight, null, null, letterSpacing, 0, lineHeight, 16645912), c, 0, 0, 65534)
						val titleStyle: TextStyle = Typography.body.withColor(palette.ink)
						if (!(1.0f > 0.0)) {
							throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
						}
						// The title gets a weight of 1 with fill set to false, so it takes only
						// the width left beside the glyph and never more than it needs.
						val element = LayoutWeightElement(Ranges.coerceAtMost(1.0f, Float.MAX_VALUE), false)
						Texts.text(suggestion.title, element, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, titleStyle,
								c, 0, 3120, 55292)
						// The subtitle's group is opened for every chip, so chips with and without
						// a subtitle keep the same group layout; the caption is drawn only when
						// subtitle is non-null.
						c.startReplaceGroup(-2140221110)
						val subtitle: String? = suggestion.subtitle
						if (subtitle != null) {
							val subtitleStyle: TextStyle = Typography.caption.withColor(accent)
							Texts.text(subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, subtitleStyle,
									c, 0, 3072, 57342)
						}
						c.end(false)
						// end(true) closes the chip's row node, and the following end(false) and
						// end(true) close the loop group and the chip column.
						c.end(true)
					}
					c.end(false)
					c.end(true)
				}
				// Closes the chip section's replace group on both paths, matching the
				// unconditional start above.
				c.end(false)
				// Follow-up questions are listed below the chips
				val questionSuggestions = ArrayList<Suggestion>()
				// A second pass over the same list keeps only QuestionKind items, so every
				// suggestion lands in exactly one of the two sections.
				for (item in list) {
					val suggestion = item as Suggestion
					if (suggestion.kind is QuestionKind) {
						questionSuggestions.add(suggestion)
					}
				}
				c.startReplaceGroup(1608663973)
				// The question column, with its header, is emitted only when at least one question
				// suggestion exists; its replace group is still opened and closed either way.
				if (!questionSuggestions.isEmpty()) {
					val questionColumnModifier: Modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(base, 1.0f),
							0.0f, 32f, 0.0f, 0.0f, 13)
					// Unlike the centred outer column, question rows align to the start edge.
					val questionColumnPolicy: ColumnMeasurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, c, 0)
					val questionColumnKey: Int = c.compoundKeyHash
					val questionColumnLocals: PersistentCompositionLocalMap? = c.currentCompositionLocalMap
					val questionColumnMaterialized: Modifier = ModifierMaterializer.materialize(c, questionColumnModifier)
					val questionColumnFactory: NodeFactory = NodeSetters.nodeFactory
					c.startReusableNode()
					if (c.inserting) {
						c.createNode(questionColumnFactory)
					} else {
						c.useNode()
					}
					Updater.set(c, NodeSetters.setMeasurePolicy, questionColumnPolicy)
					Updater.set(c, NodeSetters.setLocalMap, questionColumnLocals)
					val questionColumnKeySetter: CompositeKeyHashSetter = NodeSetters.setCompositeKeyHash
					if (c.inserting || c.rememberedValue() != questionColumnKey) {
						CompositeKeys.apply(questionColumnKey, c, questionColumnKey, questionColumnKeySetter)
					}
					Updater.set(c, NodeSetters.setModifier, questionColumnMaterialized)
					val headerStyle: TextStyle = Typography.caption.withColor(accent)
					val headerModifier: Modifier = androidx.compose.foundation.layout.a_2.n(base, 0.0f, 0.0f, 0.0f, 4f, 7)
					Texts.text("也可以这样问", headerModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
							false, 0, 0, null, headerStyle, c, 54, 0, 65532)
					c.startReplaceGroup(-893431735)
					// Each question becomes a full-width clickable row of 44 height, with its
					// title, a trailing glyph and a divider below.
					for (suggestion in questionSuggestions) {
						val sized: Modifier = androidx.compose.foundation.layout.c_2.h(44f, 0.0f, 2,
								androidx.compose.foundation.layout.c_2.d(base, 1.0f))
						c.startReplaceGroup(1602683001)
						// The handler follows the same rebuild rule as the chips: a changed onOpen
						// or a different suggestion instance.
						val invalid: Boolean = ((dirty and 0x70) == 32) or c.changedInstance(suggestion)
						var handler: Any? = c.rememberedValue()
						if (invalid || handler === empty) {
							handler = SuggestionClick(onOpen, suggestion, 1)
							c.updateRememberedValue(handler)
						}
						val onClick: Callback0 = handler as Callback0
						c.end(false)
						val rowModifier: Modifier = androidx.compose.foundation.a_2.f(sized, false, null, null, onClick, 7)
						val rowPolicy: RowMeasurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(12f), middle, c, 54)
						val rowKey: Int = c.compoundKeyHash
						val rowLocals: PersistentCompositionLocalMap? = c.currentCompositionLocalMap
						val rowMaterialized: Modifier = ModifierMaterializer.materialize(c, rowModifier)
						val rowFactory: NodeFactory = NodeSetters.nodeFactory
						c.startReusableNode()
						if (c.inserting) {
							c.createNode(rowFactory)
						} else {
							c.useNode()
						}
						Updater.set(c, NodeSetters.setMeasurePolicy, rowPolicy)
						Updater.set(c, NodeSetters.setLocalMap, rowLocals)
						val rowKeySetter: CompositeKeyHashSetter = NodeSetters.setCompositeKeyHash
						if (c.inserting || c.rememberedValue() != rowKey) {
							CompositeKeys.apply(rowKey, c, rowKey, rowKeySetter)
						}
						Updater.set(c, NodeSetters.setModifier, rowMaterialized)
						val rowScope: RowScopeImpl = RowScopeImpl.instance
						val title: String = suggestion.title
						val titleStyle: TextStyle = Typography.item.withColor(muted)
						// The title's weight of 1 with fill true stretches it across the row,
						// pushing the glyph to the end edge.
						Texts.text(title, rowScope.weight(1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
								titleStyle, c, 0, 0, 65532)
						val fontSize: Long = Texts.spFromInt(12)
						val letterSpacing: Long = Texts.spFromInt(0)
						val lineHeight: Long = Texts.spFromDouble(15.2)
						val weight: FontWeight = FontWeight.medium
						Texts.text("\u2196", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
								TextStyle(palette.accent, fontSize, weight, null, null, letterSpacing, 0, lineHeight, 16645912), c, 6, 0, 65534)
						c.end(true)
						// A divider follows every question row, the last one included, and sits
						// outside the row node closed just above.
						Dividers.horizontalDivider(0L, null, c, 0, 3)
					}
					c.end(false)
					c.end(true)
				}
				c.end(false)
				// Closes the outer column node opened at the top of the body.
				c.end(true)
			}
			// When a scope is returned, it stores a SuggestionRestart holding the list, flags and
			// callback, so the runtime can rerun this function with the same inputs.
			val scope: RecomposeScopeImpl? = c.endRestartGroup()
			if (scope != null) {
				scope.updateScope = SuggestionRestart(list, changed, 1, onOpen)
			}
		}


		/**
		 * Draws a painter in a childless layout node: optional semantics from contentDescription,
		 * clipping to bounds, and the painter applied with its alignment, scale, alpha and colour
		 * filter.
		 */
		@JvmStatic
		fun PainterImage(painter: Painter, contentDescription: String?, modifier: Modifier, alignment: Alignment?, contentScale: ContentScale?,
				alpha: Float, colorFilter: ColorFilter?, composer: Composer?, changed: Int, defaults: Int) {
			val c: ComposerImpl = composer as ComposerImpl
			c.startRestartGroup(1142754848)
			// The painter is compared by instance; contentDescription, modifier, alignment, scale
			// and colour filter go through changed, and alpha through changedFloat.
			var dirty: Int = if ((changed and 6) == 0) (if (c.changedInstance(painter)) 4 else 2) or changed else changed
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (c.changed(contentDescription)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (c.changed(modifier)) 256 else 128)
			}
			// Bits 8, 0x10, 0x20 and 0x40 of defaults mark alignment, contentScale, alpha and
			// colorFilter as omitted; an omitted argument is recorded as known in the dirty set
			// instead of being compared.
			val alignmentDefault: Int = defaults and 8
			var align: Alignment? = alignment
			if (alignmentDefault != 0) {
				// 0xc00 sets both the 1024 and 2048 bits; the skip mask checks only 1024, so an
				// omitted alignment always counts as unchanged.
				dirty = dirty or 0xc00
			} else if ((changed and 0xc00) == 0) {
				dirty = dirty or (if (c.changed(alignment)) 2048 else 1024)
			}
			val scaleDefault: Int = defaults and 0x10
			var scale: ContentScale? = contentScale
			if (scaleDefault != 0) {
				dirty = dirty or 0x6000
			} else if ((changed and 0x6000) == 0) {
				dirty = dirty or (if (c.changed(contentScale)) 16384 else 8192)
			}
			val alphaDefault: Int = defaults and 0x20
			var alphaValue: Float = alpha
			if (alphaDefault != 0) {
				dirty = dirty or 0x30000
			} else if ((0x30000 and changed) == 0) {
				dirty = dirty or (if (c.changedFloat(alpha)) 131072 else 65536)
			}
			val filterDefault: Int = defaults and 0x40
			var filter: ColorFilter? = colorFilter
			if (filterDefault != 0) {
				dirty = dirty or 0x180000
			} else if ((0x180000 and changed) == 0) {
				dirty = dirty or (if (c.changed(colorFilter)) 1048576 else 524288)
			}
			// 0x92493 checks bit 0 and the middle bit of each of seven three-bit slots; with
			// painter 2, description 16, modifier 128, alignment 1024, scale 8192, alpha 65536 and
			// filter 524288 the sum is 599186, so the body is skipped.
			if ((0x92493 and dirty) == 599186 && c.skipping) {
				c.skipToGroupEnd()
			} else {
				// Defaults are filled in only after the skip check, giving center alignment, fit
				// scaling, alpha 1 and no filter.
				if (alignmentDefault != 0) {
					align = Alignments.center
				}
				if (scaleDefault != 0) {
					scale = ContentScales.fit
				}
				if (alphaDefault != 0) {
					alphaValue = 1.0f
				}
				if (filterDefault != 0) {
					filter = null
				}
				var semanticsModifier: Modifier = EmptyModifier.instance
				if (contentDescription != null) {
					c.startReplaceGroup(1040258775)
					// The semantics block is rebuilt only when contentDescription's slot reads as
					// changed (32); otherwise the remembered DescriptionSemantics is reused.
					val invalid: Boolean = (dirty and 0x70) == 32
					var block: Any? = c.rememberedValue()
					if (invalid || block === ComposerCompanion.Empty) {
						block = DescriptionSemantics(contentDescription, 15)
						c.updateRememberedValue(block)
					}
					semanticsModifier = Semantics.semantics(semanticsModifier, false, block as Callback1)
					c.end(false)
				} else {
					c.startReplaceGroup(1040398089)
					c.end(false)
				}
				// The semantics modifier is chained after the caller's modifier, and the
				// combination is clipped to bounds before the painter and drawing settings are
				// applied.
				val painted: Modifier = androidx.compose.ui.draw.a_2.d(Clips.clipToBounds(modifier.then(semanticsModifier)), painter, align, scale, alphaValue, filter, 2)
				// The empty measure policy matches a node that draws through its modifier alone
				// and has no children.
				val policy: EmptyMeasurePolicy = EmptyMeasurePolicy.instance
				val key: Int = c.compoundKeyHash
				val materialized: Modifier = ModifierMaterializer.materialize(c, painted)
				val locals: PersistentCompositionLocalMap? = c.currentCompositionLocalMap
				val factory: NodeFactory = NodeSetters.nodeFactory
				c.startReusableNode()
				if (c.inserting) {
					c.createNode(factory)
				} else {
					c.useNode()
				}
				Updater.set(c, NodeSetters.setMeasurePolicy, policy)
				Updater.set(c, NodeSetters.setLocalMap, locals)
				Updater.set(c, NodeSetters.setModifier, materialized)
				val keySetter: CompositeKeyHashSetter = NodeSetters.setCompositeKeyHash
				if (c.inserting || c.rememberedValue() != key) {
					CompositeKeys.apply(key, c, key, keySetter)
				}
				c.end(true)
			}
			val scope: RecomposeScopeImpl? = c.endRestartGroup()
			if (scope != null) {
				// The restart object keeps the resolved alignment, scale, alpha and filter
				// together with the original defaults and changed flags, so a rerun resolves the
				// defaults the same way.
				scope.updateScope = ImageRestart(painter, contentDescription, modifier, align, scale, alphaValue, filter, changed, defaults)
			}
		}


		/**
		 * Shows an Android image bitmap cropped and centred at full opacity with no filter, by
		 * wrapping it in a remembered BitmapPainter and calling PainterImage.
		 */
		@JvmStatic
		fun BitmapImage(image: AndroidImageBitmap, contentDescription: String?, modifier: Modifier, composer: Composer?, changed: Int) {
			val scale: ContentScale = ContentScales.crop
			val alignment: AlignmentImpl = Alignments.center
			val c: ComposerImpl = composer as ComposerImpl
			// The painter is cached in the composer's slot and rebuilt only when changed reports a
			// new image or nothing has been remembered yet.
			val invalid: Boolean = c.changed(image)
			var painter: Any? = c.rememberedValue()
			if (invalid || painter === ComposerCompanion.Empty) {
				val bitmap: Bitmap = image.bitmap
				// The source size is taken from the bitmap's pixel width and height, so the
				// painter covers the whole bitmap starting at offset 0.
				val size: Long = IntSizes.of(bitmap.width, bitmap.height)
				val created = BitmapPainter(image, 0L, size)
				created.filterQuality = 1
				c.updateRememberedValue(created)
				painter = created
			}
			// Masking changed with 0x3ffff0 clears its low four bits, so PainterImage must compare
			// the painter itself through changedInstance; defaults is 0 because every optional
			// argument is passed explicitly.
			PainterImage(painter as BitmapPainter, contentDescription, modifier, alignment, scale, 1.0f, null, c, changed and 0x3ffff0, 0)
		}


		/**
		 * Settles a TaskResultSource from a Status: a success path completes it with the
		 * parcelable, and any other status fails it with an exception wrapping that status.
		 */
		@JvmStatic
		public fun setStatus (status: Status, parcelable: Parcelable?, source: TaskResultSource) {
			// When status.e is zero or below, the source completes with the parcelable, which may
			// be null, and the method returns without failing it.
			if (status.e <= 0) {
				source.complete(parcelable)
				return
			}
			// A non-null status.g selects ResolvableStatusException; otherwise a plain
			// StatusException carries the same status.
			source.fail(if (status.g != null) ResolvableStatusException(status) else StatusException(status))
		}
	}
}

/*
 * Holds one untyped value, a boolean and a saved changed mask, and replays one of six composables
 * picked by switchIndex. Cases 0 to 3 set bit 0 of the mask, pass it through L.d_2.c0 and return
 * U2.z_2.a. Case 4 and the default instead hand the raw changed value and the int argument to a
 * helper and return whatever that helper returns.
 */
package app.ask;

import com.welnorio.app.books.BookPreface;
import com.welnorio.app.books.BookPrefaceKt;
import com.welnorio.app.books.PersonalBookTopicFiguresKt;
import com.welnorio.app.books.WealthCell;
import app.components.ButtonComponents;
import app.divination.HexagramScreensKt;
import app.divination.SynastryRelation;
import app.widgets.ChartConverter;

/**
 * Restart lambda shared by several composables; {@code switchIndex} selects which one it re-invokes.
 */
public final class PrefaceLambdaWrapper implements h3.e_2 {
	public final Object value;
	public final boolean flag;
	public final int changed;
	public final int switchIndex;

	public PrefaceLambdaWrapper(Object value, boolean flag, int changed, int switchIndex) {
		this.switchIndex = switchIndex;
		this.value = value;
		this.flag = flag;
		this.changed = changed;
	}

	/**
	 * Always selects case 1, whose ToggleButton call reads value back as an h3.a_2, so this
	 * constructor's argument type matches that cast.
	 */
	public PrefaceLambdaWrapper(boolean flag, h3.a_2 valueStorage, int changed) {
		this.switchIndex = 1;
		this.flag = flag;
		this.value = valueStorage;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int switchIndex = this.switchIndex;
		L.m_2 composer = (L.m_2) composerArg;
		Integer changedInt = (Integer) changedArg;
		switch (switchIndex) {
			case 4:
				{
					// Here the int argument is passed on as is rather than discarded.
					int index = changedInt.intValue();
					boolean flag = this.flag;
					int changed = this.changed;
					return BookPrefaceKt.recomposeSampleSection(((BookPreface.Sample) this.value), flag, changed, composer, index);
				}
			case 2:
				{
					changedInt.intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					HexagramScreensKt.showTag(((String) this.value), this.flag, composer, changedFlags);
					return U2.z_2.a;
				}
			case 3:
				{
					changedInt.intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ButtonComponents.SynastryRelationRow(((SynastryRelation) this.value), this.flag, composer, changedFlags);
					return U2.z_2.a;
				}
			case 0:
				{
					changedInt.intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					HintRenderer.renderEvidence(((ConsultPart) this.value), this.flag, composer, changedFlags);
					return U2.z_2.a;
				}
			// Default covers any index outside 0 to 4, such as 7, and casts value to WealthCell.
			// Case 1, placed after it, is still matched by value.
			default:
				{
					int index = changedInt.intValue();
					boolean flag = this.flag;
					int changed = this.changed;
					return PersonalBookTopicFiguresKt.invokeWealthCellView(((WealthCell) this.value), flag, changed, composer, index);
				}
			case 1:
				{
					changedInt.intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ChartConverter.ToggleButton(this.flag, ((h3.a_2) this.value), composer, changedFlags);
					return U2.z_2.a;
				}
		}
	}
}

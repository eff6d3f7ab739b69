/*
 * Holds two untyped values and a saved changed mask. On invoke it replays one of thirteen
 * composables chosen by switchIndex, casting value and other to the types that composable takes.
 * The composer argument is cast to L.m_2, and the second argument is only unboxed or null-checked,
 * never used. Every branch sets bit 0 of the saved mask, passes it through L.d_2.c0 and returns
 * U2.z_2.a.
 */
package app.ask;

import app.account2.AbstractValueDecoder;
import app.bazi.ArchiveScreensKt;
import app.components.ButtonComponents;
import app.divination.GuaChart;
import app.divination.HexagramScreensKt;
import app.divination.NumberPair;
import app.net.Cycle;
import app.net.DailyAlmanac;
import app.net.DailyExcerpt;
import app.net.DailyPrompt;
import app.net.ProfilePillars;
import app.net.WatchListItem;
import app.reading.Template;
import app.share.BottomBarKt;
import app.share.ShareHelpers;
import app.util2.AppUtils;
import com.welnorio.app.books.Reading;

import java.util.ArrayList;
import java.util.List;

/**
 * Restart lambda shared by several composables; {@code switchIndex} selects which one it re-invokes.
 */
public final class ListLambdaWrapper implements h3.e_2 {
	/**
	 * Its runtime type must match what the chosen case casts it to, or invoke throws
	 * ClassCastException. For example, switchIndex 5 needs a Reading here and an h3.a_2 in other.
	 */
	public final Object value;
	public final int changed;
	public final Object other;
	/**
	 * Indexes 0 to 11 each have their own case. Any other value, such as 12 or -1, falls to the
	 * default DailyExcerptCard branch.
	 */
	public final int switchIndex;

	public ListLambdaWrapper(Object value, int changed, int switchIndex, Object other) {
		this.switchIndex = switchIndex;
		this.changed = changed;
		this.value = value;
		this.other = other;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int switchIndex = this.switchIndex;
		L.m_2 composer = (L.m_2) composerArg;
		Integer changedInt = (Integer) changedArg;
		switch (switchIndex) {
			case 10:
				{
					changedInt.intValue();
					// Setting bit 0 means a saved mask of 4 is handed to L.d_2.c0 as 5; every
					// branch below repeats this step.
					int changedFlags = L.d_2.c0(this.changed | 1);
					Template template = (Template) this.value;
					h3.c_2 onSelect = (h3.c_2) this.other;
					ShareHelpers.StyleSelector(template, onSelect, composer, changedFlags);
					return U2.z_2.a;
				}
			case 3:
				{
					changedInt.intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					DailyReadingScreens.showReadingRow(((WatchListItem) this.value), ((h3.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 7:
				{
					changedInt.getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					// Cases 7 and 1 both need an ArrayList in value, while case 6 accepts any
					// List.
					ArchiveScreensKt.showKeyValueList(((ArrayList) this.value), ((X.q_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 5:
				{
					changedInt.intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					BottomBarKt.ReadingBottomBar(((Reading) this.value), ((h3.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 6:
				{
					changedInt.getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ArchiveScreensKt.showReadingNotes(((List) this.value), ((X.q_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 9:
				{
					changedInt.getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ButtonComponents.DailyPromptCard(((DailyPrompt) this.value), ((X.q_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 8:
				{
					changedInt.intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					AppUtils.showPillarsChart(((ProfilePillars) this.value), ((Cycle) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 11:
				{
					changedInt.getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ButtonComponents.DailyAlmanacCard((DailyAlmanac) this.value, (X.q_2) this.other, composer, changedFlags);
					return U2.z_2.a;
				}
			case 0:
				{
					changedInt.getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					HintRenderer.renderSection(((ConsultPart) this.value), ((WatchListBinding) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			// Default sits between cases, but Java matches labels by value, so 4, 1 and 2 still
			// reach their own branches.
			default:
				{
					changedInt.getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ButtonComponents.DailyExcerptCard(((DailyExcerpt) this.value), ((X.q_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 4:
				{
					changedInt.getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					HexagramScreensKt.showHexagramCard(((GuaChart) this.value), ((NumberPair) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 1:
				{
					changedInt.getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					AbstractValueDecoder.ChatMessages(((ArrayList) this.value), ((h3.c_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 2:
				{
					changedInt.getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					// Unlike most cases, value holds the callback, an h3.a_2, and other holds a
					// T.a_2.
					AbstractValueDecoder.FollowUpQuestionPanel(((h3.a_2) this.value), ((T.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
		}
	}
}

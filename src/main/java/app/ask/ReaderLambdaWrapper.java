/*
 * Holds two untyped values, a boolean and a saved changed mask. On invoke it replays one of eleven
 * composables chosen by switchIndex, casting value and other to what that composable takes. The
 * three constructors accept the arguments in different orders and declared types, but all fill the
 * same five fields. Cases 0 to 8 set bit 0 of the mask, pass it through L.d_2.c0 and return
 * U2.z_2.a. Case 9 and the default forward the raw mask and the unboxed int argument to a helper
 * and return its result.
 */
package app.ask;

import com.welnorio.app.books.AnnualBook;
import com.welnorio.app.books.AnnualBookReaderKt;
import com.welnorio.app.books.PeriodicQuoteChapter;
import com.welnorio.app.books.PersonalBookBoard;
import com.welnorio.app.books.PersonalBookReaderKt;

import app.account.AccountViewModel;
import app.account2.AbstractValueDecoder;
import app.books.ui.PersonalBookComposablesKt;
import app.components.ButtonComponents;
import app.concern.ConcernComposablesKt;
import app.concern.CredentialChangeScreens;
import app.net.ConcernItem;
import app.net.ConcernProgress;
import app.theme2.InkPalette;

import java.util.List;

/**
 * Restart lambda shared by several composables; {@code switchIndex} selects which one it re-invokes.
 */
public final class ReaderLambdaWrapper implements h3.e_2 {
	/**
	 * Each case casts this differently. For example, case 6 needs a ConcernItem here and an h3.a_2
	 * in other, while case 7 needs an h3.e_2 here. A mismatch throws ClassCastException.
	 */
	public final Object value;
	public final Object other;
	public final boolean flag;
	public final int changed;
	/**
	 * Indexes 0 to 9 have their own case; anything else, such as 10, reaches the default branch.
	 */
	public final int switchIndex;

	public ReaderLambdaWrapper(Object value, Object other, boolean flag, int changed, int switchIndex) {
		this.switchIndex = switchIndex;
		this.value = value;
		this.other = other;
		this.flag = flag;
		this.changed = changed;
	}

	/**
	 * Fills the same fields as the first constructor; only the parameter order and the declared
	 * type of other differ.
	 */
	public ReaderLambdaWrapper(Object value, boolean flag, U2.e_2 other, int changed, int switchIndex) {
		this.switchIndex = switchIndex;
		this.value = value;
		this.flag = flag;
		this.other = other;
		this.changed = changed;
	}

	/**
	 * Takes the boolean first and declares both values as U2.e_2; the stored fields are the same
	 * five.
	 */
	public ReaderLambdaWrapper(boolean flag, U2.e_2 value, U2.e_2 other, int changed, int switchIndex) {
		this.switchIndex = switchIndex;
		this.flag = flag;
		this.value = value;
		this.other = other;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch (switchIndex) {
			case 9:
				{
					L.m_2 composer = (L.m_2) composerArg;
					// Unboxing throws NullPointerException if the argument is null. The int goes
					// to recomposeChapter as its last argument, alongside the unmodified changed
					// field.
					int index = (Integer) changedArg;
					boolean flag = this.flag;
					int changed = this.changed;
					return AnnualBookReaderKt.recomposeChapter(((AnnualBook) this.value), ((PeriodicQuoteChapter) this.other), flag, changed, composer, index);
				}
			case 6:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ConcernComposablesKt.ConcernResultCard(((ConcernItem) this.value), this.flag, ((h3.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 2:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					AbstractValueDecoder.FollowUpCategoryItem(((FollowupQuestionCategory) this.value), this.flag, ((h3.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 5:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					CredentialChangeScreens.changeCredentialsContent(((AccountViewModel) this.value), this.flag, ((h3.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 1:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					// Cases 1 and 0 take value as a List and pass the flag after other, while most
					// cases pass it before.
					HintRenderer.renderQuestions(((List) this.value), ((h3.c_2) this.other), this.flag, composer, changedFlags);
					return U2.z_2.a;
				}
			case 7:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ConcernComposablesKt.ProgressInputDialog(this.flag, ((h3.e_2) this.value), ((h3.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 8:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ConcernComposablesKt.ProgressItemRow(((ConcernProgress) this.value), this.flag, ((h3.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 3:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					ButtonComponents.ExpandableList(((List) this.value), this.flag, ((T.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			case 0:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					HintRenderer.renderLines(((List) this.value), ((InkPalette) this.other), this.flag, composer, changedFlags);
					return U2.z_2.a;
				}
			case 4:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).intValue();
					int changedFlags = L.d_2.c0(this.changed | 1);
					PersonalBookComposablesKt.clashSection(((PersonalBookBoard) this.value), this.flag, ((h3.a_2) this.other), composer, changedFlags);
					return U2.z_2.a;
				}
			default:
				{
					L.m_2 composer = (L.m_2) composerArg;
					// The default casts value to h3.a_2 and other to h3.f_2 and passes flag first.
					// Like case 9, it forwards the raw changed field and the int argument.
					int index = (Integer) changedArg;
					h3.f_2 content = (h3.f_2) this.other;
					boolean flag = this.flag;
					int changed = this.changed;
					return PersonalBookReaderKt.derivationFoldAdapter(flag, ((h3.a_2) this.value), content, changed, composer, index);
				}
		}
	}
}

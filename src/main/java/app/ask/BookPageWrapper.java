/*
 * Captures every argument of one AbstractValueDecoder.ShowBookPicker call so the composable can be
 * called again with the same inputs. Each invoke casts the first argument to L.m_2 and then
 * repeats the call with the stored values and that composer.
 */
package app.ask;

import app.account.AccountViewModel;
import app.account2.AbstractValueDecoder;
import com.welnorio.app.books.Reading;

import java.util.ArrayList;

/**
 * Restart lambda that re-invokes {@link AbstractValueDecoder#ShowBookPicker}.
 */
public final class BookPageWrapper implements h3.e_2 {
	public final AccountViewModel viewModel;
	public final ArrayList books;
	public final String query;
	public final h3.c_2 onPick;
	public final h3.a_2 onDismiss;
	public final Reading reading;
	public final boolean flag;
	public final String label;
	public final h3.a_2 onConfirm;

	public final int changed;
	/**
	 * Passed to ShowBookPicker exactly as stored, unlike changed.
	 */
	public final int defaultBits;

	public BookPageWrapper(AccountViewModel viewModel, ArrayList books, String query, h3.c_2 onPick, 
					h3.a_2 onDismiss, Reading reading, boolean flag, String label, 
					h3.a_2 onConfirm, int changed, int defaultBits) {
		this.viewModel = viewModel;
		this.books = books;
		this.query = query;
		this.onPick = onPick;
		this.onDismiss = onDismiss;
		this.reading = reading;
		this.flag = flag;
		this.label = label;
		this.onConfirm = onConfirm;
		this.changed = changed;
		this.defaultBits = defaultBits;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		L.m_2 composer = (L.m_2) composerArg;
		((Integer) changedArg).getClass();
		// The Integer argument above is cast and null-checked but otherwise unused. The saved mask
		// gets bit 0 set instead, so 8 becomes 9, and goes through L.d_2.c0.
		int changedFlags = L.d_2.c0(this.changed | 1);
		AbstractValueDecoder.ShowBookPicker(viewModel, books, query, onPick, onDismiss, reading, flag, label, onConfirm, composer, changedFlags, defaultBits);
		return U2.z_2.a;
	}
}

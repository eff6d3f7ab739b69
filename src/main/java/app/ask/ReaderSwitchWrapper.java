package app.ask;

import app.account2.AbstractValueDecoder;
import app.concern.ProfileEventScreensKt;

/**
 * Restart lambda for the titled dialog ({@code switchIndex} 0) or the event detail card.
 */
public final class ReaderSwitchWrapper implements h3.e_2 {
	public final String title;
	public final h3.a_2 action;
	public final String detail;
	public final String hint;
	public final U2.e_2 content;
	public final boolean flag;
	public final int changed;
	public final int defaultBits;
	public final int switchIndex;

	/**
	 * This sets switchIndex 0. content holds the h3.f_2 that is later handed to TitledDialog.
	 */
	public ReaderSwitchWrapper(String title, h3.a_2 action, String detail, String hint, h3.f_2 content, boolean flag, int changed, int defaultBits) {
		this.switchIndex = 0;
		this.title = title;
		this.action = action;
		this.detail = detail;
		this.hint = hint;
		this.content = content;
		this.flag = flag;
		this.changed = changed;
		this.defaultBits = defaultBits;
	}

	/**
	 * This sets switchIndex 1. The second action is kept in content as U2.e_2 and cast back to
	 * h3.a_2 on invoke.
	 */
	public ReaderSwitchWrapper(String title, String detail, String hint, boolean flag, h3.a_2 action, h3.a_2 otherAction, int changed, int defaultBits) {
		this.switchIndex = 1;
		this.title = title;
		this.detail = detail;
		this.hint = hint;
		this.flag = flag;
		this.action = action;
		this.content = otherAction;
		this.changed = changed;
		this.defaultBits = defaultBits;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		// Any switchIndex but 0 renders EventDetailCard. Only the two constructors set the index,
		// so in practice that means 1.
		switch (switchIndex) {
			default:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					h3.a_2 otherAction = (h3.a_2) this.content;
					ProfileEventScreensKt.EventDetailCard(this.title, detail, hint, this.flag, this.action, otherAction, composer, changedFlags, this.defaultBits);
					return U2.z_2.a;
				}
			case 0:
				{
					L.m_2 composer = (L.m_2) composerArg;
					((Integer) changedArg).getClass();
					int changedFlags = L.d_2.c0(this.changed | 1);
					String title = this.title;
					boolean flag = this.flag;
					int defaultBits = this.defaultBits;
					AbstractValueDecoder.TitledDialog(title, action, detail, hint, ((h3.f_2) this.content), flag, composer, changedFlags, defaultBits);
					return U2.z_2.a;
				}
		}
	}
}

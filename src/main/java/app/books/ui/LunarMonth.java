/*
 * Pairs a lunar month number with a leap flag. Equality and hash use both fields, so leap month 4
 * and ordinary month 4 are different keys.
 */
package app.books.ui;

/** 农历月份：月序 + 是否闰月。 */
public final class LunarMonth {
	public final int number; public final boolean isLeap;
	public LunarMonth(final int number, final boolean isLeap) {
		super();
		this.number = number; this.isLeap = isLeap;
	}

	public final String toChineseName() {
		// Puts the escaped leap marker in front when isLeap is set, and looks up MONTH_NAMES at
		// number - 1, so number must be 1-based and within the list or get throws.
		return (this.isLeap ? "\u95f0" : "") + LunarCalendar.MONTH_NAMES.get(this.number - 1);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LunarMonth)) return false;
		LunarMonth that = (LunarMonth) o;
		return number == that.number && isLeap == that.isLeap;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(isLeap) + Integer.hashCode(number) * 31;
	}

	@Override
	public String toString() {
		return "LunarMonth(number=" + number + ", isLeap=" + isLeap + ")";
	}

}

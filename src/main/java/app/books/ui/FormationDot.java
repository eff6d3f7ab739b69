/*
 * Immutable value type for one formation point. equals compares the coordinates with
 * Float.compare, so two NaN values match while 0.0 and -0.0 do not. hashCode combines x, y and
 * rank with factor 31 in a way that agrees with that equality.
 */
package app.books.ui;


/** 阵列中的一个点：归一化坐标与出现顺序。 */
public final class FormationDot {
    public final float x;
    public final float y;
    public final int rank;

    public FormationDot(float x, float y, int rank) {
        this.x = x;
        this.y = y;
        this.rank = rank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FormationDot)) return false;
        FormationDot that = (FormationDot) o;
        return Float.compare(x, that.x) == 0 && Float.compare(y, that.y) == 0 && rank == that.rank;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(x) * 31;
        result = (Float.hashCode(y) + result) * 31;
        return Integer.hashCode(rank) + result;
    }

    @Override
    public String toString() {
        return "FormationDot(x=" + x + ", y=" + y + ", rank=" + rank + ")";
    }
}

/*
 * Immutable pair of ints with value equality, plus a static helper that turns the remainder of a
 * division into text.
 */
package app.divination;

public final class NumberPair {
    public final int first;
    public final int second;

    public NumberPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Uses Java's %, so the sign follows the dividend. (7, 3) gives "余 1", (6, 3) gives "整除" and
     * (-7, 3) gives "余 -1". A divisor of 0 throws ArithmeticException.
     */
    public static String remainderText(int dividend, int divisor) {
        int remainder = dividend % divisor;
        return remainder == 0 ? "整除" : "余 " + remainder;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NumberPair)) {
            return false;
        }
        NumberPair pair = (NumberPair) other;
        return this.first == pair.first && this.second == pair.second;
    }

    @Override
    public final int hashCode() {
        // Example: the pair (2, 3) hashes to 2*31 + 3 = 65, and (3, 2) to 95.
        int result = Integer.hashCode(this.first) * 31;
        return Integer.hashCode(this.second) + result;
    }

    @Override
    public final String toString() {
        return "GuaNumbers(a=" + this.first + ", b=" + this.second + ")";
    }
}

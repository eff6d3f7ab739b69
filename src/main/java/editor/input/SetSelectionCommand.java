/*
 * Edit command that sets the buffer selection after clamping both ends into 0..text length and
 * ordering them, so a reversed or out-of-range pair still gives a valid range. Unlike the
 * composing-region command, equal ends are still applied, which leaves a collapsed cursor.
 */
package editor.input;

import ranges.MathKt;

/**
 * SetSelectionCommand — 设置选择命令。
 */
public final class SetSelectionCommand implements EditCommand {

    public final int start;
    public final int end;

    public SetSelectionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void apply(EditingBuffer buffer) {
        // For example, start 7 and end -1 on a 4-character text clamp to 4 and 0, which selects
        // 0..4.
        int clampedStart = MathKt.coerceIn(start, 0, buffer.text.length());
        int clampedEnd = MathKt.coerceIn(end, 0, buffer.text.length());

        if (clampedStart < clampedEnd) {
            buffer.setSelection(clampedStart, clampedEnd);
        } else {
            buffer.setSelection(clampedEnd, clampedStart);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SetSelectionCommand)) return false;
        SetSelectionCommand that = (SetSelectionCommand) o;
        return start == that.start && end == that.end;
    }

    @Override
    public int hashCode() {
        int result = start;
        result = 31 * result + end;
        return result;
    }

    @Override
    public String toString() {
        return "SetSelectionCommand(start=" + start + ", end=" + end + ")";
    }
}

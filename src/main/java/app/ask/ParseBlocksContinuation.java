package app.ask;

public final class ParseBlocksContinuation extends a3.c_2 {
    public BookmarkEntry entry;
    public kotlinx.serialization.json.c_2 json;
    public boolean manual;
    public Object result;
    public int label;
    public final BookmarkEntry this$0;

    public ParseBlocksContinuation(BookmarkEntry bookmarkEntry, a3.c_2 continuation) {
        super(continuation);
        this.this$0 = bookmarkEntry;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit and keeps the rest, e.g. 2 becomes 0x80000002, before re-entering
        // parseBlocks with fixed null and false.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.parseBlocks(null, false, this);
    }
}

/*
 * Implements a list iterator over a List using one cursor, index, which every call reads and
 * moves. No last-returned element is kept, so next, previous, remove and set all act relative to
 * index alone. The list field is stored as Object and cast back to List on each use, and hasNext
 * reads the list size afresh on every call.
 */
package app.collections;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ListCursor
        implements ListIterator,
        KMappedMarker {

    public int index;
    public final Object list;

    public ListCursor(int index, List list) {
        this.list = list;
        this.index = index;
    }

    @Override
    public final void add(Object obj) {
        List list = (List) this.list;
        int i2 = this.index;

        list.add(i2, obj);
        this.index = i2 + 1;
    }

    @Override
    public final boolean hasNext() {
        int i2 = this.index;
        List list = (List) this.list;

        return i2 < list.size();
    }

    @Override
    public final boolean hasPrevious() {
        int i2 = this.index;
        return i2 > 0;
    }

    /**
     * Returns the element at the old index and leaves index one past it: from index 2 it returns
     * element 2 and index becomes 3.
     */
    @Override
    public final Object next() {
        int i2 = this.index;
        this.index = i2 + 1;

        List list = (List) this.list;
        return list.get(i2);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        int i2 = this.index - 1;
        this.index = i2;

        List list = (List) this.list;
        return list.get(i2);
    }

    @Override
    public final int previousIndex() {
        int i2 = this.index;
        return i2 - 1;
    }

    /**
     * Deletes the element just before the cursor and steps back: after next from index 2, element
     * 2 is removed and index is 2 again.
     */
    @Override
    public final void remove() {
        int i2 = this.index - 1;
        this.index = i2;

        List list = (List) this.list;
        list.remove(i2);
    }

    @Override
    public final void set(Object obj) {
        List list = (List) this.list;
        int i2 = this.index;

        list.set(i2, obj);
    }
}

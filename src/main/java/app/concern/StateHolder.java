/*
 * getStateRef returns the item of an EditAction and null for any other subclass, so callers must
 * handle null.
 */
package app.concern;

import app.net.ConcernItem;

public abstract class StateHolder {

    public final ConcernItem getStateRef() {
        EditAction editAction;
        if (this instanceof EditAction) {
            editAction = (EditAction)this;
        } else {
            editAction = null;
        }
        return editAction != null ? editAction.item : null;
    }
}

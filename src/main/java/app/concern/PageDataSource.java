/*
 * Abstract page store: subclasses replace the page list, expose it, and accept one ConcernProgress
 * submission.
 */
package app.concern;

import app.net.ConcernProgress;
import java.util.ArrayList;
import java.util.List;

public abstract class PageDataSource {
    public abstract void setPages(ArrayList pages);

    public abstract List pages();

    public abstract void submitPage(ConcernProgress progress);
}

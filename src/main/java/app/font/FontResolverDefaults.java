package app.font;

import B.FontCache;

/**
 * Static cache and dispatcher; every FontResolver reads this same cache, so all resolvers share
 * its entries.
 */
public abstract class FontResolverDefaults {
    public static final FontCache cache = new FontCache(4);
    public static final Applier defaultDispatcher = new Applier(0);
}

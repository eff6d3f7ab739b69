/*
 * Turns a font family, a weight and two int parameters into a ResolvedFont. The weight first
 * passes through the interceptor, and the request is then looked up in the cache from
 * FontResolverDefaults, which every resolver shares. On a miss, or a non-synthetic entry, the font
 * is loaded through LoadTask outside the lock. A synthetic result is then stored unless another
 * caller has stored an entry meanwhile.
 */
package app.font;

import A3.FallbackLoader;
import B.FontCache;
import B.LoadTask;
import J0.LruMap;
import app.theme.LockObject;
import d2.Mutex;
import e2.FontLoader;

public final class FontResolver implements FontResolverApi {
    public final FontCache cache;
    public final FallbackLoader fallbackLoader;
    public final FontInterceptor interceptor;
    public final FontLoader loader;
    public final Mutex lock;
    public final FontLoaderScope scope;

    public FontResolver(FontLoader fontLoader, FontWeightInterceptor fontWeightInterceptor) {
        super();
        FontCache cache = FontResolverDefaults.cache;
        FontLoaderScope scope = new FontLoaderScope(FontResolverDefaults.defaultDispatcher);
        Mutex mutex = new Mutex(5, false);
        this.loader = fontLoader;
        this.interceptor = fontWeightInterceptor;
        this.cache = cache;
        this.scope = scope;
        this.lock = mutex;
        // FallbackLoader receives this resolver, so it is built last, once every other field is
        // assigned.
        this.fallbackLoader = new FallbackLoader(this, 9);
    }

    public ResolvedFont load(FontRequest fontRequest) {
        FontCache cache = this.cache;
        LoadTask loadTask = new LoadTask(17, this, fontRequest);
        ResolvedFont resolvedFont;
        synchronized ((LockObject) cache.lock) {
            resolvedFont = (ResolvedFont) ((LruMap) cache.map).get(fontRequest);
            if (resolvedFont != null) {
                // A cached entry is only reused when it reports isSynthetic(); otherwise it is dropped and reloaded.
                if (resolvedFont.isSynthetic()) {
                    return resolvedFont;
                }
                ((LruMap) cache.map).remove(fontRequest);
            }
        }
        // Loading happens with the lock released, so a slow load does not block other lookups. Any
        // Exception it throws is rethrown as IllegalStateException with the original as its cause.
        try {
            resolvedFont = (ResolvedFont) loadTask.invoke(new LoadTask(18, cache, fontRequest));
        } catch (Exception exc) {
            throw new IllegalStateException("Could not load font", exc);
        }
        synchronized ((LockObject) cache.lock) {
            // If another caller stored an entry for the same request during the load, that entry
            // is kept, and this caller still returns its own result.
            if (((LruMap) cache.map).get(fontRequest) == null && resolvedFont.isSynthetic()) {
                ((LruMap) cache.map).put(fontRequest, resolvedFont);
            }
        }
        return resolvedFont;
    }

    public ResolvedFont resolve(FontFamilyDefaults fontFamily, FontWeight fontWeight, int n, int n2) {
        FontWeight weight2 = this.interceptor.intercept(fontWeight);
        return this.load(new FontRequest(fontFamily, weight2, n, n2, null));
    }
}

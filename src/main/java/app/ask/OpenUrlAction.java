/*
 * Opens a stored URL through LinkHelper when invoked. Kinds 0 to 4 pass the URL unchanged. The
 * two-argument constructor sets kind 5, which first prefixes relative paths with a fixed site
 * root.
 */
package app.ask;

import android.content.Context;

import app.net.LinkHelper;

public final class OpenUrlAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context $context;
    public final String $url;

    public OpenUrlAction(int kind, Context context, String url) {
        this.kind = kind;
        this.$context = context;
        this.$url = url;
    }

    /**
     * Any kind outside 0 to 4 takes the default branch, so the explicit-kind constructor given
     * such a value behaves like this one.
     */
    public OpenUrlAction(Context context, String url) {
        this.kind = 5;
        this.$url = url;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LinkHelper.INSTANCE.openUrl(this.$context, this.$url);
                return kotlin.Unit.INSTANCE;
            case 1:
                LinkHelper.INSTANCE.openUrl(this.$context, this.$url);
                return kotlin.Unit.INSTANCE;
            case 2:
                LinkHelper.INSTANCE.openUrl(this.$context, this.$url);
                return kotlin.Unit.INSTANCE;
            case 3:
                LinkHelper.INSTANCE.openUrl(this.$context, this.$url);
                return kotlin.Unit.INSTANCE;
            case 4:
                LinkHelper.INSTANCE.openUrl(this.$context, this.$url);
                return kotlin.Unit.INSTANCE;
            default: {
                String url = this.$url;
                // relative links are resolved against the site root
                String target = !kotlin.text.StringsKt.startsWith(url, "http", false) ? "https://app.example".concat(url) : url;
                LinkHelper.INSTANCE.openUrl(this.$context, target);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

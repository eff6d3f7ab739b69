package app.ask;

import android.content.Context;

import app.net.LinkHelper;

public final class OpenUrlAction implements h3.a_2 {
    public final int kind;
    public final Context $context;
    public final String $url;

    public OpenUrlAction(int kind, Context context, String url) {
        this.kind = kind;
        this.$context = context;
        this.$url = url;
    }

    /**
     * This constructor always sets kind 5, which rewrites the url; the other constructor takes any
     * kind, and values outside 0 to 4 also rewrite.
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
                LinkHelper.openUrl(this.$context, this.$url);
                return U2.z_2.a;
            case 1:
                LinkHelper.openUrl(this.$context, this.$url);
                return U2.z_2.a;
            case 2:
                LinkHelper.openUrl(this.$context, this.$url);
                return U2.z_2.a;
            case 3:
                LinkHelper.openUrl(this.$context, this.$url);
                return U2.z_2.a;
            case 4:
                LinkHelper.openUrl(this.$context, this.$url);
                return U2.z_2.a;
            default: {
                String url = this.$url;
                // relative links are resolved against the site root
                String target = !p3.w_2.x(false, url, "http") ? "https://app.example".concat(url) : url;
                LinkHelper.openUrl(this.$context, target);
                return U2.z_2.a;
            }
        }
    }
}

/*
 * Opens one of several fixed web addresses for the captured context, chosen by kind. Most branches
 * delegate to LinkHelper.openUrl, while kind 2 builds a view intent itself. Every branch returns
 * Unit.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.account2.AbstractValueDecoder;
import app.net.LinkHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LinkOpenerLambda implements Function0 {
    /**
     * Kinds 1, 4 and 7 open the same address, as do kind 0 and the default branch. Any value above
     * 7 or below 0 also lands in the default branch.
     */
    public final int kind;
    public final Context context;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LinkHelper.INSTANCE.openUrl(this.context, "https://site.example/terms");
                return Unit.INSTANCE;
            case 1:
                LinkHelper.INSTANCE.openUrl(this.context, "https://site.example/privacy");
                return Unit.INSTANCE;
            case 2:
                Unit pair = Unit.INSTANCE;
                Context context = this.context;
                // Unlike the other branches, this one starts the activity directly, so a failure
                // such as no app able to handle the intent is caught here. The value from
                // asFailure is discarded and the lambda still returns Unit.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://site.example/privacy")));
                } catch (Throwable th) {
                    AbstractValueDecoder.asFailure(th);
                }
                return pair;
            case 3:
                LinkHelper.INSTANCE.openUrl(this.context, "https://site.example/download");
                return Unit.INSTANCE;
            case 4:
                LinkHelper.INSTANCE.openUrl(this.context, "https://site.example/privacy");
                return Unit.INSTANCE;
            case 5:
                LinkHelper.INSTANCE.openUrl(this.context, "https://site.example/pricing");
                return Unit.INSTANCE;
            case 6:
                LinkHelper.INSTANCE.openUrl(this.context, "https://site.example/account#account");
                return Unit.INSTANCE;
            case 7:
                LinkHelper.INSTANCE.openUrl(this.context, "https://site.example/privacy");
                return Unit.INSTANCE;
            default:
                LinkHelper.INSTANCE.openUrl(this.context, "https://site.example/terms");
                return Unit.INSTANCE;
        }
    }
    /**
     * Context comes first and kind second, the reverse of the field order.
     */
    public LinkOpenerLambda(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}

/*
 * Restart callback that redraws the credential field by passing every stored value back to
 * credentialField in constructor order, with the composer placed just before the flags.
 */
package app.concern;

import L.Composer;
import U2.Unit;
import h3.Function1;
import h3.Function2;

public final class CredentialFieldLambda implements Function2 {
    public final String $label;
    public final String $value;
    public final Function1 $onValueChange;
    public final boolean $password;
    public final boolean $enabled;
    public final int $imeAction;
    public final String $supportingText;
    public final int $$changed;
    public final int $$default;

    public CredentialFieldLambda(String str, String str2, Function1 function1, boolean z, boolean z2, int i, String str3, int i2, int i3) {
        this.$label = str;
        this.$value = str2;
        this.$onValueChange = function1;
        this.$password = z;
        this.$enabled = z2;
        this.$imeAction = i;
        this.$supportingText = str3;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // $$changed is sent with bit 0 set through L.d_2.updateChangedFlags, so 0 goes in as 1,
        // while $$default is passed unchanged.
        CredentialChangeScreens.credentialField(this.$label, this.$value, this.$onValueChange, this.$password, this.$enabled, this.$imeAction, this.$supportingText, composer, L.d_2.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}

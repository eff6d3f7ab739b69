/*
 * Static helpers that each write one float uniform (u_dayPhase, u_seed or u_theme) into a
 * RuntimeShader, so these uniform names are kept in one place.
 */
package app.reading;

import android.graphics.RuntimeShader;

public abstract class ShaderUniforms {
    
    /**
     * The shader source must declare a float uniform with exactly this name. Otherwise
     * RuntimeShader.setFloatUniform rejects the call with an IllegalArgumentException.
     */
    public static final void setDayPhaseUniform(RuntimeShader $this$setDayPhaseUniform, float dayPhase) {
        $this$setDayPhaseUniform.setFloatUniform("u_dayPhase", dayPhase);
    }
    
    public static final void setSeedUniform(RuntimeShader $this$setSeedUniform, float seed) {
        $this$setSeedUniform.setFloatUniform("u_seed", seed);
    }
    
    public static final void setThemeUniform(RuntimeShader $this$setThemeUniform, float themeKey) {
        $this$setThemeUniform.setFloatUniform("u_theme", themeKey);
    }
}

/*
 * Thin setters that each push one float, or a float pair for resolution, to a named uniform of a
 * RuntimeShader, keeping the uniform names in one place.
 */
package app.shader

import android.graphics.RuntimeShader

/**
 * The daily orb shader's uniforms beside u_seed/u_theme/u_dayPhase (app.reading.ShaderUniforms);
 * each name must match its declaration in the shader source.
 */
object RuntimeShaderUniforms {
    /**
     * Width and height are set together as one two-component uniform.
     */
    fun setResolution(shader: RuntimeShader, width: Float, height: Float) = shader.setFloatUniform("u_resolution", width, height)
    fun setPhase(shader: RuntimeShader, phase: Float) = shader.setFloatUniform("u_phase", phase)
    fun setForm(shader: RuntimeShader, form: Float) = shader.setFloatUniform("u_form", form)
    fun setMaterial(shader: RuntimeShader, material: Float) = shader.setFloatUniform("u_material", material)
    fun setMotion(shader: RuntimeShader, motion: Float) = shader.setFloatUniform("u_motion", motion)
    fun setIntensity(shader: RuntimeShader, intensity: Float) = shader.setFloatUniform("u_intensity", intensity)
    /**
     * The shard count goes as a float because the uniform is set through setFloatUniform.
     */
    fun setShardCount(shader: RuntimeShader, count: Float) = shader.setFloatUniform("u_shardCount", count)
    fun setTailLength(shader: RuntimeShader, length: Float) = shader.setFloatUniform("u_tailLength", length)
}

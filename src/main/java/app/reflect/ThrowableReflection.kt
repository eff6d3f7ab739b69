/*
 * Finds Throwable's public addSuppressed(Throwable) method by reflection, once, when the object is
 * first initialized, and exposes it as a nullable Method.
 */
package app.reflect

import java.lang.reflect.Method

object ThrowableReflection {
  val addSuppressedMethod: Method?

  init {
    val methods = Throwable::class.java.methods
    var addSuppressed: Method? = null
    for (method in methods) {
      // All three checks must match; if no method matches, addSuppressedMethod stays null.
      if (method.name == "addSuppressed" && method.parameterTypes.size == 1 && method.parameterTypes[0] == Throwable::class.java) {
        addSuppressed = method
        break
      }
    }
    addSuppressedMethod = addSuppressed
    // 仅查找 getSuppressed，结果不使用
    for (method in methods) {
      if (method.name == "getSuppressed") {
        break
      }
    }
  }
}

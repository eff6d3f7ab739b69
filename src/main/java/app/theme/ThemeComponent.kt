package app.theme

/**
 * The serializer slot that DivinationPresets (kind 3) and SettleContinuation hold under this name;
 * [kind] says which one.
 */
class ThemeComponent(@JvmField val kind: Int)

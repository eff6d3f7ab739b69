package app.theme2

/** The ask screens' role names, each an existing value under the name its callers use. */

/** The colour of a text action (清空, 删掉): the action seal. */
val InkPalette.actionText get() = actionSeal

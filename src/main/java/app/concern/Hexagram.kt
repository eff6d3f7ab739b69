package app.concern

/**
 * Which sub-page of the me tab is open, as the state actions write it
 * (`StateResetAction`, `SetStateAction`, `LaunchAction2`): [NONE] closes the sub-page.
 */
enum class Hexagram {
    NONE,
    NOTIFICATIONS,
    LEDGER,
    CHANGE_EMAIL,
    CHANGE_PASSWORD,
    CONCERNS,
    READER_GUIDE,
    METHODOLOGY,
    AI_DATA,
    DELETE_ACCOUNT,
}

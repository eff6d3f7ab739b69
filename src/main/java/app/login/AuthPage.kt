package app.login

/** The page AuthScreen shows: the welcome cards, the email form, or the password reset. */
enum class AuthPage { WELCOME, EMAIL, RESET }

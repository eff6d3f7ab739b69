package app.login

/**
 * What GoogleAuthHelper.requestGoogleIdToken gives back: [AuthToken], [AuthFailed] or [AuthCancelled].
 */
sealed class AuthResult

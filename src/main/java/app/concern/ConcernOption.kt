package app.concern

/**
 * What the close-concern dialog's confirm button hands on: the outcome text, trimmed and cut to
 * the outcome limit (ActionLambda's kind 1).
 */
typealias ConcernOption = String

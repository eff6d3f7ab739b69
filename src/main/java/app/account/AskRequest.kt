package app.account

/** The reader names its "ask about this reading" launch AskRequest(reading, draft). */
typealias AskRequest = PendingReadingAskLaunch

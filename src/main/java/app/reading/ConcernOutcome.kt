package app.reading

import app.net.ConcernItem

/** A concern taken to its outcome (收官) step: what the concern actions' last kind stores in the page's state. */
class ConcernOutcome(val item: ConcernItem)

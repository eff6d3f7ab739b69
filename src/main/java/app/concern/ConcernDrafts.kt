package app.concern

import app.net.ConcernItem
import app.net.ConcernStarter

/** ConcernScreen names the editor's draft (a [StateHolder]) ConcernStateHolder. */
typealias ConcernStateHolder = StateHolder

/** The draft of an existing concern [item]: the editor opens with its text and horizon. */
class EditAction(@JvmField val item: ConcernItem?) : StateHolder()

/** The draft of a new concern, started from [starter] or (when null) blank. */
class NewAction(val starter: ConcernStarter?) : StateHolder()

package app.reading

import app.net.ConcernItem
import app.net.DailyVoice

/** Which dialog the daily question card has open. */
internal sealed interface VoiceDialog

/** A one-line note to go with the chosen [option]. */
internal class OptionNoteDialog(val option: DailyVoice.Option) : VoiceDialog

/** A free reply without an option. */
internal object FreeTextDialog : VoiceDialog

/** The outcome of a due [concern], which closes it. */
internal class ConcernResultDialog(val concern: ConcernItem) : VoiceDialog

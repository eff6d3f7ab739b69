/*
 * For the qimen kind only, formats the chosen time to the minute in the cast time zone and loads
 * the matching moment into result.
 */
package app.divination

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun qimenTimeLoader(
  kind: String,
  timeMillis: State<Long>,
  result: MutableState<GuaMoment?>,
) {
  if (kind != "qimen") return
  val timeMillis = timeMillis.value
  val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
  format.timeZone = castTimeZone
  val timeAnchor = format.format(Date(timeMillis))
  // A null fetch leaves the earlier result in place.
  fetchCastMoment(timeAnchor)?.let { result.value = it }
}

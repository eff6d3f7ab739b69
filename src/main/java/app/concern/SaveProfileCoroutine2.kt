/*
 * Adapts the caller's state to saveProfileEvent and returns its result. The entries and bundle
 * move to the front, and the form, loading, error, dialog and created-profile states follow.
 */
package app.concern

import androidx.compose.runtime.MutableState
import app.net.ProfileSummary

/**
 * pendingRequest is read once at call time, so saveProfileEvent receives its current value rather
 * than the state.
 */
suspend fun saveProfileCoroutine2(
    pendingRequest: MutableState<CoupleQuestion?>,
    defaultDate: MutableState<String?>,
    defaultTime: MutableState<String?>,
    defaultPlace: MutableState<String?>,
    loading: MutableState<Boolean>,
    errorDetail: MutableState<String?>,
    showDialog: MutableState<Boolean>,
    createdProfile: MutableState<ProfileSummary?>,
    entries: List<LedgerTerm>,
    bundle: String,
    position: Int,
    prefilledIndex: Int?,
    profileDate: String?,
    profileTime: String,
) = saveProfileEvent(
    entries,
    bundle,
    defaultDate,
    defaultTime,
    defaultPlace,
    loading,
    errorDetail,
    showDialog,
    createdProfile,
    position,
    prefilledIndex,
    profileDate,
    profileTime,
    pendingRequest.value,
)

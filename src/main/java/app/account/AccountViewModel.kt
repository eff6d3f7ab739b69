package app.account

import android.app.Application
import android.content.Context
import android.util.AtomicFile
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ask.AskDraftStore
import app.ask.AskRoute
import app.ask.BookThreadIndex
import app.ask.BookThreadRoutes
import app.ask.ThreadCache
import app.core.MultiHolder
import app.language.Language
import app.language.LanguageHelper
import app.login.AuthSubmitRequest
import app.lookup.matchReading
import app.net.AccountUser
import app.net.Api
import app.net.AskThread
import app.net.ConcernItem
import app.net.ConcernMutation
import app.net.ConcernsResponse
import app.net.Dashboard
import app.net.ProfileSummary
import app.net.SavedReadingDto
import app.net.SessionIdProvider
import app.net.SnapshotStore
import app.net.WebSession2
import app.reading.PillarsWidgetUpdater
import app.reading.TodayWidgetUpdater
import app.shelf.isListed
import com.welnorio.app.books.Reading
import com.welnorio.app.books.ReadingCache
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class AccountViewModel(app: Application) : AndroidViewModel(app) {
    val storage = MultiHolder(app)

    private val _aiConsent = MutableStateFlow(
        try {
            // Consent counts from version 1 upward. An unreadable preference is treated as not
            // agreed.
            app.getSharedPreferences("wm_ai_data_consent", Context.MODE_PRIVATE)
                .getInt("version", 0) >= 1
        } catch (_: Throwable) { false }
    )
    val aiConsent: MutableStateFlow<Boolean> = _aiConsent

    private val _pendingActionFlag = MutableStateFlow(false)
    val pendingActionFlag: MutableStateFlow<Boolean> = _pendingActionFlag

    /** AI action waiting until the reader agrees to the notice. */
    var deferredAction: (() -> Any?)? = null

    private val _authState = MutableStateFlow(AuthState.LAUNCHING)
    val authState: StateFlow<AuthState> = _authState
    private val _currentUser = MutableStateFlow<AccountUser?>(null)
    val currentUser: MutableStateFlow<AccountUser?> = _currentUser
    private val _selectedReading = MutableStateFlow<Reading?>(null)
    val selectedReading: StateFlow<Reading?> = _selectedReading
    private val _sessionActive = MutableStateFlow(false)
    /** True while the onboarding wizard shows: the signed-in account has no profile yet (ReadingStateAction 1 ends it). */
    val sessionActive: MutableStateFlow<Boolean> = _sessionActive
    /** The wizard was reopened to enter birth data again, so it starts at the birth form. */
    var refreshPending = false
    private val _selectedReadingId = MutableStateFlow<String?>(null)
    val selectedReadingId: StateFlow<String?> = _selectedReadingId
    val historyList = MutableStateFlow<List<Reading>>(emptyList())
    val lastError = MutableStateFlow<String?>(null)
    private val _threadList = MutableStateFlow<List<AskThread>>(emptyList())
    val threadList: StateFlow<List<AskThread>> = _threadList
    private val _readingList = MutableStateFlow<List<Reading>>(emptyList())
    val readingList: StateFlow<List<Reading>> = _readingList
    private val _readingsLoaded = MutableStateFlow(false)
    val readingsLoaded: StateFlow<Boolean> = _readingsLoaded
    private val _threadsLoaded = MutableStateFlow(false)
    val threadsLoaded: StateFlow<Boolean> = _threadsLoaded
    private val _refreshing = MutableStateFlow(false)
    private val _pendingDraft = MutableStateFlow<AskRoute?>(null)
    val pendingDraft: StateFlow<AskRoute?> = _pendingDraft
    private val _languagePreference = MutableStateFlow(LanguageHelper.loadPreference(app))
    val languagePreference: StateFlow<Language> = _languagePreference
    /** Whether the concerns' reminders are on (the account page's concerns row reads it); no job turns them on yet. */
    val remindersEnabled: StateFlow<Boolean> = MutableStateFlow(false)
    private val _dashboardState = MutableStateFlow<Dashboard?>(null)
    val dashboardState: StateFlow<Dashboard?> = _dashboardState
    private val _dashboardLoading = MutableStateFlow(false)
    val dashboardLoading: StateFlow<Boolean> = _dashboardLoading
    private val _dashboardLoaded = MutableStateFlow(false)
    val dashboardLoaded: StateFlow<Boolean> = _dashboardLoaded
    private val _dashboardError = MutableStateFlow<String?>(null)
    val dashboardError: StateFlow<String?> = _dashboardError

    /** Concerns per profile id, updated after each concern mutation. */
    val concernCache = mutableStateMapOf<String, ConcernsResponse>()
    val draftSummary = MutableStateFlow<Reading?>(null)
    val pendingNote = MutableStateFlow<String?>(null)
    val pendingQuestion = MutableStateFlow<String?>(null)
    val resultMessage = MutableStateFlow<String?>(null)
    val visionProgress = MutableStateFlow<String?>(null)
    val readingOpenRequest = MutableStateFlow<ReadingOpenRequest?>(null)
    val pendingLink = MutableStateFlow<Destination?>(null)
    val aiPanelOpen = MutableStateFlow(false)
    val panelTarget = MutableStateFlow<AskRoute?>(null)
    private val _dashboardChanged = MutableStateFlow(false)
    val dashboardChanged: StateFlow<Boolean> = _dashboardChanged

    private var dashboardLoadJob: Deferred<Dashboard>? = null
    // Day key of the today item the loaded dashboard belongs to.
    private var dashboardDayKey: String? = null
    var pendingReadingId: String? = null
    var startupHandled = false
    var resumeHandled = false
    private var refreshJob: Job? = null
    private var refreshQueued = false

    // Identity and session the current data was loaded under; a result that no longer
    // matches it belongs to a previous account and is dropped.
    fun currentScope(): AccountRequest {
        // Equality against this triple decides whether a suspended result still belongs to the
        // signed-in account.
        return AccountRequest(_currentUser.value?.email, Api.session, SessionIdProvider.current())
    }

    fun isCurrentAccount(request: AccountRequest): Boolean = request == currentScope()

    private fun decodeReadings(items: JsonArray): List<Reading> = items.mapNotNull { element ->
        runCatching { Api.json.decodeFromJsonElement(SavedReadingDto.serializer(), element) }
            .getOrNull()
            ?.let { Reading(it.id, it.kind, it.title, it.created, it.profileId ?: "", it.readingTopic, it.relook) }
    }

    /** Shows the cached readings and dashboard of the signed-in user until fresh data arrives. */
    private suspend fun restoreCachedState() {
        val request = currentScope()
        val email = request.email ?: return
        val application = getApplication<Application>()
        // Cached books only fill an empty, not-yet-loaded list, so they never overwrite fresh
        // data.
        if (!_readingsLoaded.value && _readingList.value.isEmpty()) {
            val books = SnapshotStore.load(application, email, "books")
            if (books != null) {
                // A sign-out or switch during the load means the snapshot belongs to someone else.
                if (!isCurrentAccount(request)) return
                val items = books["items"] as? JsonArray
                if (items != null) {
                    _readingList.value = decodeReadings(items)
                }
            }
        }
        if (_dashboardState.value != null) return
        val json = SnapshotStore.load(application, email, "dashboard")
        if (json != null && isCurrentAccount(request)) {
            val dashboard = Dashboard.fromJson(json)
            var today = dashboard.todayItem
            // A cached today item from another day is dropped; the rest of the dashboard is still
            // shown.
            if (today == null || !SnapshotStore.isSameDay(today.dayKey, SnapshotStore.todayKey())) {
                today = null
            }
            _dashboardState.value = dashboard.copy(todayItem = today)
        }
    }

    /** Clears the dashboard state and cancels a running dashboard load. */
    fun clearSession() {
        dashboardLoadJob?.cancel()
        dashboardLoadJob = null
        concernCache.clear()
        _dashboardState.value = null
        _dashboardLoaded.value = false
        _dashboardChanged.value = false
        _dashboardLoading.value = false
        _dashboardError.value = null
    }

    suspend fun loadReadings(force: Boolean): Boolean {
        val request = currentScope()
        if (!force && _readingsLoaded.value) return true
        val json = runCatching { _isReadingLoading.value = true; Api.fetch("/api/my-readings") }.also { _isReadingLoading.value = false }.getOrElse { return false }
        // The account may have changed during the fetch; results for a previous account are
        // dropped before touching state.
        if (!isCurrentAccount(request)) return false
        val items = json["items"] as? JsonArray ?: return false
        _readingList.value = decodeReadings(items)
        val recentId = _selectedReadingId.value
        // The remembered recent reading no longer exists on the server, so its stored key is
        // removed along with the selection.
        if (recentId != null && _readingList.value.none { it.id == recentId }) {
            val email = _currentUser.value?.email
            if (email != null) {
                getApplication<Application>().getSharedPreferences("wm_recent_reading", Context.MODE_PRIVATE)
                    .edit().remove(hashCacheKey(email)).apply()
            }
            _selectedReadingId.value = null
        }
        _readingsLoaded.value = true
        saveSnapshot(request, "books", json)
        // Checked again because saveSnapshot suspends and the account may switch in between.
        return isCurrentAccount(request)
    }

    suspend fun loadDashboard(force: Boolean): Dashboard? {
        val request = currentScope()
        val dayKey = dashboardDayKey
        // After midnight the loaded dashboard no longer counts as loaded, so even a non-forced
        // call below refetches it.
        if (dayKey != null && dayKey != SnapshotStore.todayKey()) {
            _dashboardLoaded.value = false
        }
        if (!force) {
            val current = _dashboardState.value
            if (current != null && _dashboardLoaded.value) return current
        }
        val running = dashboardLoadJob
        // Callers that arrive while a load runs wait for it instead of issuing a second fetch;
        // they get null if it fails or the account changed meanwhile.
        if (running != null) {
            // Share the load already in flight.
            val shared = runCatching { running.await() }.getOrNull()
            return if (shared != null && isCurrentAccount(request)) shared else null
        }
        _dashboardLoading.value = true
        _dashboardError.value = null
        val job = viewModelScope.async {
            val json = Api.fetch("/api/dashboard")
            saveSnapshot(request, "dashboard", json)
            Dashboard.fromJson(json)
        }
        dashboardLoadJob = job
        try {
            val dashboard = job.await()
            // Identity check, not equality: clearSession or refreshAll nulls dashboardLoadJob, so
            // a load that was replaced or cancelled meanwhile publishes nothing.
            if (!isCurrentAccount(request) || dashboardLoadJob !== job) return null
            _dashboardState.value = dashboard
            _sessionActive.value = dashboard.profile == null
            _dashboardLoaded.value = true
            _dashboardChanged.value = true
            // A blank or missing day key falls back to today, so isDashboardStale compares against
            // the day the data was fetched.
            dashboardDayKey = dashboard.todayItem?.dayKey?.takeUnless { it.isBlank() } ?: SnapshotStore.todayKey()
            val today = dashboard.todayItem
            if (today != null) {
                TodayWidgetUpdater.saveSnapshot(getApplication(), today)
                TodayWidgetUpdater.updateAllWidgets(getApplication())
            }
            PillarsWidgetUpdater.saveSnapshot(getApplication(), dashboard.pillars)
            return if (isCurrentAccount(request)) dashboard else null
        } catch (e: Throwable) {
            if (!isCurrentAccount(request) || dashboardLoadJob !== job) return null
            _dashboardError.value = (e as? Api.ApiException)?.message ?: e.message
            return null
        } finally {
            // Only the caller that still owns the job resets the shared loading state, so a newer
            // load's spinner and slot are left alone.
            if (isCurrentAccount(request) && dashboardLoadJob === job) {
                dashboardLoadJob = null
                _dashboardLoading.value = false
            }
        }
    }

    fun mainThreadFor(reading: Reading): AskThread {
        // When no thread exists yet a placeholder is returned. It is not added to threadList.
        return _threadList.value.firstOrNull { it.threadId == AskThread.mainThreadId(reading.id) }
            ?: AskThread(AskThread.mainThreadId(reading.id), reading.id, reading.title, reading.kind, "main", "既往续问")
    }

    /** Posts a concern change for a profile; returns the message to show, or null on success. */
    suspend fun postConcernMutation(
        path: String,
        refresh: Boolean,
        profileId: String?,
        onResult: (ConcernItem?) -> Unit,
        body: JsonObjectBuilder.(String) -> Unit,
    ): String? {
        val targetId = profileId ?: currentProfile()?.id ?: return "请先建立档案，再添加关注的事情。"
        val request = currentScope()
        val result = runCatching { Api.postJson(path, buildJsonObject { body(targetId) }) }
        val fallback = "没能保存，请稍后再试。"
        val error = result.exceptionOrNull()
        if (error != null) {
            return (error as? Api.ApiException)?.message ?: error.message ?: fallback
        }
        val json = result.getOrThrow()
        // Matches only a JSON boolean false. A string "false" prints with quotes and does not
        // match.
        if (json["ok"]?.toString() == "false") {
            return (json["error"] as? JsonPrimitive)?.content?.takeUnless { it.isBlank() } ?: fallback
        }
        if (!isCurrentAccount(request)) return "档案已切换，请重试。"
        // The target must still be the current profile or one of the listed profiles, otherwise
        // the result belongs to a switched-away profile.
        if (currentProfile()?.id != targetId && profiles().none { it.id == targetId }) {
            return "档案已切换，请重试。"
        }
        val mutation = ConcernMutation.fromJson(json)
        if (mutation.changed) {
            // The cache is updated for any listed profile, but the dashboard below only when the
            // target is the one on screen.
            val cached = concernCache[targetId]
            concernCache[targetId] = (cached ?: ConcernsResponse()).copy(items = mutation.concerns)
        }
        onResult(mutation.result)
        if (currentProfile()?.id != targetId) return null
        if (mutation.changed) {
            _dashboardState.value = _dashboardState.value?.copy(concerns = mutation.concerns)
        }
        _dashboardChanged.value = true
        if (refresh) {
            // Refreshes coalesce. While one runs, further mutations only set the flag, and any
            // number of them costs one extra pass.
            val job = refreshJob
            if (job != null && job.isActive) {
                refreshQueued = true
            } else {
                refreshJob = viewModelScope.launch {
                    do {
                        // The flag is cleared before the load, not after, so a request arriving
                        // during loadDashboard triggers another pass rather than being lost.
                        refreshQueued = false
                        loadDashboard(true)
                    } while (refreshQueued)
                }
            }
        }
        return null
    }

    suspend fun findReading(id: String): Reading? {
        matchReading(id, _readingList.value, _selectedReading.value, false)?.let { return it }
        // On fetch or decode failure the local list is matched again, this time with the last flag
        // true. Elements that are not objects are skipped.
        val fetched = runCatching<List<Reading>?> {
            val items = Api.fetch("/api/my-readings")["items"] as? JsonArray ?: return@runCatching null
            val dtos = items.mapNotNull { element ->
                (element as? JsonObject)?.let { obj ->
                    runCatching { Api.json.decodeFromJsonElement(SavedReadingDto.serializer(), obj) }.getOrNull()
                }
            }
            dtos.map { Reading(it.id, it.kind, it.title, it.created, it.profileId ?: "", it.readingTopic, it.relook) }
        }.getOrNull()
        return matchReading(id, fetched ?: _readingList.value, _selectedReading.value, true)
    }

    suspend fun openReading(id: String, anchor: String?): Boolean {
        val reading = findReading(id) ?: return false
        readingOpenRequest.value = ReadingOpenRequest(reading, anchor)
        return true
    }

    /** Force a fresh readings + dashboard load. */
    fun requestRefresh() {
        viewModelScope.launch { refreshAll() }
    }

    suspend fun loadCurrentUser() {
        val request = currentScope()
        // A session the server no longer knows (HTTP 401) signs the app out.
        val resp = runCatching { Api.fetch("/api/auth/me") }.getOrElse { if ((it as? Api.ApiException)?.code == 401 && isCurrentAccount(request)) clearAllData(); return }
        if (!isCurrentAccount(request)) return
        val userObj = resp["user"] as? JsonObject ?: return
        val user = runCatching { Api.json.decodeFromJsonElement(AccountUser.serializer(), userObj) }.getOrNull()
        // A user object that fails to decode keeps the previous user rather than signing out.
        _currentUser.value = user ?: _currentUser.value
        if (_currentUser.value != null) _authState.value = AuthState.READY
    }

    /** Email sign-in and registration of LoginForm, run by AuthSubmitRequest; a failure carries the text to show. */
    suspend fun signInWithEmail(email: String, password: String): Result<Unit> = submitAuth(false, email, password, "")

    suspend fun registerWithEmail(email: String, password: String, code: String): Result<Unit> = submitAuth(true, email, password, code)

    private suspend fun submitAuth(register: Boolean, email: String, password: String, code: String): Result<Unit> {
        val error = mutableStateOf<String?>(null)
        AuthSubmitRequest(mutableStateOf(false), error, mutableStateOf(register), mutableStateOf(email), mutableStateOf(password), mutableStateOf(code), this)()
        return error.value?.let { Result.failure(IllegalStateException(it)) } ?: Result.success(Unit)
    }

    suspend fun refreshAll() {
        loadReadings(true)
        val selected = _selectedReading.value
        if (selected != null) {
            // Swaps in the freshly loaded copy of the selected reading. If the reading has gone
            // from the list, the old object stays selected.
            _selectedReading.value = _readingList.value.firstOrNull { it.id == selected.id } ?: selected
        }
        // Cancels any in-flight dashboard load so the forced load starts a fresh fetch instead of
        // sharing an older one.
        dashboardLoadJob?.cancel()
        dashboardLoadJob = null
        loadDashboard(true)
    }

    suspend fun loadChatThreads(): Boolean {
        val request = currentScope()
        val resp = runCatching { Api.fetch("/api/chat-threads") }.getOrElse { return false }
        if (!isCurrentAccount(request)) return false
        val threads = resp["threads"] as? JsonArray ?: return false
        _threadList.value = threads.mapNotNull { element ->
            runCatching { Api.json.decodeFromJsonElement(AskThread.serializer(), element) }.getOrNull()
        }
        _threadsLoaded.value = true
        return true
    }

    /** Saves the reply to today's daily question; returns the message to show, or null. */
    suspend fun submitDailyReply(dayKey: String, questionKey: String, optionKey: String, text: String): String? {
        val profile = currentProfile() ?: return "请先建立档案。"
        val request = currentScope()
        val result = runCatching {
            Api.postJson("/api/daily-reply", buildJsonObject {
                put("profileId", profile.id)
                put("dayKey", dayKey)
                put("questionKey", questionKey)
                put("optionKey", optionKey)
                put("text", text)
            })
        }
        val fallback = "没能记下，请稍后再试。"
        val error = result.exceptionOrNull()
        if (error != null) {
            return (error as? Api.ApiException)?.message ?: error.message ?: fallback
        }
        val json = result.getOrThrow()
        if (json["ok"]?.toString() == "false") {
            return (json["error"] as? JsonPrimitive)?.content?.takeUnless { it.isBlank() } ?: fallback
        }
        if (!isCurrentAccount(request)) return "账号已切换，请重试。"
        val reply = json["reply"] as? JsonObject ?: return null
        val dashboard = _dashboardState.value ?: return null
        val today = dashboard.todayItem ?: return null
        val daily = today.daily as? JsonObject ?: return null
        // The reply is merged only if the screen still shows the same profile and day. Map plus
        // replaces any earlier "reply" key.
        if (dashboard.profile?.id == profile.id && today.dayKey == dayKey) {
            _dashboardState.value = dashboard.copy(
                todayItem = today.copy(daily = JsonObject(daily + ("reply" to reply)))
            )
        }
        return null
    }

    /** Runs an AI action now if the reader has agreed to the notice, else defers it and raises the gate. */
    fun runAfterConsent(action: () -> Any?) {
        if (_aiConsent.value) { action(); return }
        // Only one action is held; a second call before consent replaces the first.
        deferredAction = action
        _pendingActionFlag.value = true
    }

    suspend fun saveSnapshot(request: AccountRequest, section: String, json: JsonObject) {
        val email = request.email ?: return
        if (!isCurrentAccount(request)) return
        // The predicate lets the store abandon the write if the account changes while saving.
        SnapshotStore.save(getApplication(), email, section, json) { isCurrentAccount(request) }
    }

    /** The user explicitly changed the display language; persists it and re-localizes the widgets. */
    fun setLanguage(preference: Language) {
        getApplication<Application>().getSharedPreferences("wm_display", Context.MODE_PRIVATE).edit()
            .putString("language", preference.code).apply()
        // The stored preference may be a choice like follow-system; the resolved concrete language
        // is what gets applied.
        LanguageHelper.currentLanguage = LanguageHelper.resolveLanguage(preference)
        _languagePreference.value = preference
        TodayWidgetUpdater.updateAllWidgets(getApplication())
        PillarsWidgetUpdater.updateAllWidgets(getApplication())
    }

    /** Signs out and clears every locally cached piece of the user's data. */
    fun clearAllData() {
        BookThreadRoutes.routes.clear()
        BookThreadRoutes.lastOpened.clear()
        getApplication<Application>().getSharedPreferences("wm_consultation_draft", Context.MODE_PRIVATE).edit().clear().apply()
        // Despite the name this is the email; the reading and thread caches below are keyed by it.
        // It is captured before the user is cleared.
        val profileId = _currentUser.value?.email.orEmpty()
        // Captured before the session is wiped so the server logout below can still name it.
        val sessionAtClear = Api.session
        SessionIdProvider.saveSession(getApplication(), null)
        WebSession2.clear()
        _currentUser.value = null
        _selectedReading.value = null
        _sessionActive.value = false
        historyList.value = emptyList()
        _threadList.value = emptyList()
        _threadsLoaded.value = false
        lastError.value = null
        _pendingDraft.value = null
        pendingNote.value = null
        draftSummary.value = null
        pendingQuestion.value = null
        resultMessage.value = null
        readingOpenRequest.value = null
        aiPanelOpen.value = false
        panelTarget.value = null
        pendingReadingId = null
        _selectedReadingId.value = null
        _readingList.value = emptyList()
        _readingsLoaded.value = false
        clearSession()
        SnapshotStore.clear(getApplication())
        val context: Context = getApplication()
        try {
            context.getSharedPreferences("wm_ask_inflight", Context.MODE_PRIVATE).edit().remove("records").apply()
        } catch (_: Throwable) { }
        // Bumping the epoch lets draft writers started before the clear see they are stale.
        AskDraftStore.epoch += 1
        getApplication<Application>().getSharedPreferences("wm_ask_draft", Context.MODE_PRIVATE).edit().clear().apply()
        if (profileId.isNotEmpty()) {
            ReadingCache.clearAll(getApplication(), profileId)
        }
        if (profileId.isNotEmpty()) {
            try {
                ThreadCache.cacheDir(getApplication(), profileId).deleteRecursively()
            } catch (_: Throwable) { }
        }
        AtomicFile(File(getApplication<Application>().filesDir, "today-widget-v1.json")).delete()
        TodayWidgetUpdater.updateAllWidgets(getApplication())
        val application = getApplication<Application>()
        // The pillars file is deleted and widgets redrawn only when a snapshot exists.
        if (PillarsWidgetUpdater.loadSnapshot(application) != null) {
            AtomicFile(File(application.filesDir, "pillars-widget-v1.json")).delete()
            PillarsWidgetUpdater.updateAllWidgets(application)
        }
        _authState.value = AuthState.LOGGED_OUT
        if (sessionAtClear != null) {
            // Logout runs last and its failure is ignored; local data is already gone.
            viewModelScope.launch { runCatching { Api.logout(sessionAtClear) } }
        }
    }

    fun resolveReadingRoute(reading: Reading?): AskRoute? {
        val target = reading ?: run {
            val idx = BookThreadIndex(_readingList.value, _threadList.value)
            val profileId = currentProfile()?.id
            // Order of choice: the pending reading, then a reading with a recorded last time, then
            // the current profile's newest report. Equal creation times keep list order.
            idx.books.firstOrNull { it.id == pendingReadingId }
                ?: idx.booksFor(null).firstOrNull { idx.lastTimes[it.id] != null }
                ?: profileId?.takeIf { it.isNotEmpty() }?.let { pid ->
                    idx.books.withIndex()
                        .filter { it.value.kind == "report" && it.value.profileId == pid }
                        .sortedWith(compareByDescending<IndexedValue<Reading>> { it.value.created }.thenBy { it.index })
                        .firstOrNull()
                        ?.value
                }
                ?: return null
        }
        val question = pendingQuestion.value
        // The pending question is consumed by exactly one route.
        pendingQuestion.value = null
        return AskRoute(newAskThread(target), target, question)
    }

    fun checkLoginState() {
        if (!SessionIdProvider.loadSession(getApplication()).isNullOrEmpty()) {
            viewModelScope.launch {
                // The cached state is shown once the user is loaded, since it is keyed by the
                // user's email. authState is not changed on this path.
                loadCurrentUser()
                restoreCachedState()
            }
        } else {
            _authState.value = AuthState.LOGGED_OUT
        }
    }

    fun dismissAiPanel() { aiPanelOpen.value = false; panelTarget.value = null }

    suspend fun closeConcern(concern: ConcernItem, reason: String?, profileId: String?): Result<ConcernItem?> {
        var closed: ConcernItem? = null
        val error = postConcernMutation(
            "/api/concern-close",
            true,
            profileId,
            { closed = it },
        ) { pid ->
            put("profileId", pid)
            put("concernId", concern.id)
            put("reason", reason)
        }
        // The message from postConcernMutation becomes the failure's message. Success carries the
        // closed item, which may be null.
        return if (error != null) Result.failure(IllegalStateException(error)) else Result.success(closed)
    }

    fun dailyThreadFor(reading: Reading): AskThread {
        val threadId = AskThread.dailyThreadId(reading.id)
        return _threadList.value.firstOrNull { it.threadId == threadId }
            ?: AskThread(threadId, reading.id, reading.title, reading.kind, "daily", "日签续问")
    }

    /** True when the dashboard is not loaded or belongs to an earlier day. */
    fun isDashboardStale(): Boolean {
        var stale = true
        if (_dashboardLoaded.value) {
            val dayKey = dashboardDayKey
            // A null day key counts as current, so only a known earlier day makes a loaded
            // dashboard stale.
            if (dayKey == null || dayKey == SnapshotStore.todayKey()) {
                stale = false
            }
        }
        return stale
    }

    fun todayCards() = _dashboardState.value?.cards ?: emptyList()

    /**
     * Zero when signed out or when the user is not loaded yet.
     */
    fun currentCredits(): Int = _currentUser.value?.credits ?: 0

    fun listedReadings(): List<Reading> = _readingList.value.filter { isListed(it) }

    fun currentProfile(): ProfileSummary? = _dashboardState.value?.profile

    fun profiles() = _dashboardState.value?.profiles ?: emptyList()

    // ── Members the signed-in shell (app/books/reader/ReadingScreen) uses ──

    /** The deep-link destination waiting for the shell: the one MainActivity puts into pendingLink. */
    val pendingDestination: StateFlow<Destination?> get() = pendingLink

    /** The shell has opened [destination]; a newer link that arrived meanwhile stays pending. */
    fun consumeDestination(destination: Destination) {
        pendingLink.compareAndSet(destination, null)
    }

    private val _isReadingLoading = MutableStateFlow(false)
    /** True while the reading list is being fetched. */
    val isReadingLoading: StateFlow<Boolean> = _isReadingLoading

    /** The error text on screen (null when there is none). */
    val errorTextFlow: StateFlow<String?> get() = lastError

    /** A thread to open in the ask panel once the reader has agreed to the AI notice. */
    val pendingThread = MutableStateFlow<AskThread?>(null)

    /** A reading to ask about (with a draft or a quote) once the reader has agreed to the AI notice. */
    val pendingNavigation = MutableStateFlow<PendingReadingAskLaunch?>(null)

    /** Opens the ask panel on the pending thread or reading launch (ReadingStateAction 0), through the AI notice. */
    fun handlePendingAsk(reading: Reading?, thread: AskThread?, launch: PendingReadingAskLaunch?) {
        if (reading == null && thread == null && launch == null) return
        runAfterConsent(ReadingStateAction(this, 0))
    }

    /** The Q&A thread now on screen; the shell marks it seen when one becomes active. */
    val activeQaThread = MutableStateFlow<AskThread?>(null)

    /** Records the active thread's last update as seen (pref wm_qa_seen, keyed by thread id). */
    fun markQaThreadSeen() {
        val thread = activeQaThread.value ?: return
        getApplication<Application>().getSharedPreferences("wm_qa_seen", Context.MODE_PRIVATE).edit()
            .putLong(thread.id, thread.updated).apply()
    }

    /** The reader agreed to the AI notice: consent is stored and the deferred action runs once. */
    fun confirmPrompt() {
        runCatching {
            getApplication<Application>().getSharedPreferences("wm_ai_data_consent", Context.MODE_PRIVATE)
                .edit().putInt("version", 1).apply()
        }
        _aiConsent.value = true
        _pendingActionFlag.value = false
        val action = deferredAction
        deferredAction = null
        action?.invoke()
    }

    /** The reader declined the AI notice: the deferred action is dropped. */
    fun dismissPrompt() {
        deferredAction = null
        _pendingActionFlag.value = false
    }

    private val _refreshRequested = MutableStateFlow(false)
    /** Raised on each sign-in: the shell then loads readings, dashboard and threads afresh. */
    val refreshRequested: StateFlow<Boolean> = _refreshRequested

    init {
        viewModelScope.launch {
            authState.collect { if (it == AuthState.READY) _refreshRequested.value = true }
        }
    }

    /** Lowers refreshRequested and reloads readings, the dashboard and the chat threads. */
    fun retryRefreshAll() {
        _refreshRequested.value = false
        viewModelScope.launch {
            refreshAll()
            loadChatThreads()
        }
    }

    // ── Members the today page (app/reading TodayScreen) uses ──

    /** The current profile's chart: its newest "report" reading; null while it has none. */
    val chart: StateFlow<Reading?> = combine(readingList, dashboardState) { readings, dashboard ->
        val profileId = dashboard?.profile?.id
        readings.filter { it.kind == "report" && it.profileId == profileId }.maxByOrNull { it.created }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Concerns are followed per profile, so they are on once the dashboard has a current profile. */
    val concernsEnabled: StateFlow<Boolean> =
        dashboardState.map { it?.profile != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Loads the current profile's concerns into concernCache and, while that profile is still on
     * screen, into the dashboard (list, starters, limit). A failed load keeps what is shown.
     */
    suspend fun syncConcerns() {
        val profileId = currentProfile()?.id ?: return
        val request = currentScope()
        val json = runCatching { Api.fetch("/api/concerns?profileId=$profileId") }.getOrElse { return }
        if (!isCurrentAccount(request)) return
        val concerns = ConcernsResponse.parse(json)
        concernCache[profileId] = concerns
        val dashboard = _dashboardState.value ?: return
        if (dashboard.profile?.id != profileId) return
        _dashboardState.value = dashboard.copy(
            concerns = concerns.items,
            concernStarters = concerns.starters,
            concernLimit = concerns.limit,
        )
    }

    // ── Members the followed-concerns screen (app/concern ConcernScreen) uses ──

    /** The dashboard the concern screen patches with a loaded profile's concerns. */
    val mutableDashboard: MutableStateFlow<Dashboard?> get() = _dashboardState

    /** Raised when the concern screen replaced the dashboard's concerns. */
    val concernsChanged: MutableStateFlow<Boolean> get() = _dashboardChanged

    /** The current profile's active concerns, as the dashboard holds them. */
    fun activeConcerns(): List<ConcernItem> = _dashboardState.value?.concerns.orEmpty()

    /**
     * Creates a concern for [profileId] (or, for an [app.concern.EditAction] draft, changes that
     * concern) with [text] and [horizon]; throws with the message to show when the post fails.
     */
    suspend fun saveConcern(source: app.concern.PageDataSource?, draft: app.concern.StateHolder, profileId: String?, text: String, horizon: String) {
        val error = postConcernMutation("/api/concerns", true, profileId, {}) { pid ->
            put("profileId", pid)
            draft.stateRef?.let { put("concernId", it.id) }
            put("text", text)
            put("horizon", horizon)
            (draft as? app.concern.NewAction)?.starter?.domain?.takeIf { it.isNotEmpty() }?.let { put("domain", it) }
        }
        if (error != null) throw IllegalStateException(error)
    }

    /**
     * Reopens the closed [item] of [profileId]; returns that profile's closed list without it, or
     * the list unchanged (with the message in lastError) when the post fails.
     */
    suspend fun reopenConcern(source: app.concern.PageDataSource?, profileId: String?, item: ConcernItem): List<ConcernItem> {
        val closed = profileId?.let { concernCache[it]?.closed }.orEmpty()
        val error = postConcernMutation("/api/concern-reopen", true, profileId, {}) { ConcernMutator(item, 0)(this, it) }
        lastError.value = error
        if (error != null) return closed
        val remaining = closed.filterNot { it.id == item.id }
        profileId?.let { pid -> concernCache[pid]?.let { concernCache[pid] = it.copy(closed = remaining) } }
        return remaining
    }

    companion object {
        fun newAskThread(reading: Reading): AskThread = AskThread(
            AskThread.newThreadId(), reading.id, reading.title, reading.kind, "ask", "新的续问",
        )

        /** Pref key for the recent reading: `reading.` + hex of the first 12 bytes of SHA-256 of the normalized value. */
        fun hashCacheKey(id: String): String {
            val s = id.trim().lowercase(Locale.ROOT)
            val d = MessageDigest.getInstance("SHA-256").digest(s.toByteArray(Charsets.UTF_8))
            // 12 bytes give 24 hex digits, so keys are "reading." plus 24 characters, 32 in all.
            return "reading." + d.take(12).joinToString("") { "%02x".format(it) }
        }
    }

    // Book reader (com.welnorio.app.books: ReaderScreen, BookRegeneration, Refresh*)
    /** The signed-in user, as the reader's regeneration job watches it. */
    val userFlow: StateFlow<AccountUser?> get() = currentUser

    /** The application context, for the reader's preferences (wm_recent_reading). */
    val appContext: Context get() = getApplication()

    /** Marks [id] as the reading on screen (the recent reading loadReadings keeps or clears). */
    fun selectReadingId(id: String) {
        _selectedReadingId.value = id
    }

    /**
     * Reloads the reading list from the server: [reset] after a switch or a regenerated book,
     * [silent] after a rename or delete; with neither, only a list not loaded yet is fetched.
     */
    suspend fun refreshReadings(reset: Boolean = false, silent: Boolean = false): Boolean =
        loadReadings(force = reset || silent)

    /** A reader's "ask about this book" request: the shell opens the ask panel on it (pendingNavigation). */
    val askRequest: MutableStateFlow<PendingReadingAskLaunch?> get() = pendingNavigation

    /** Runs [action] only for a signed-in account (a quote is asked about under the account). */
    fun requireAccount(action: () -> Unit) {
        if (_currentUser.value != null) action()
    }

    /** A confirmed book order (ResetAndLaunch) runs, as [requireAccount] says, only for a signed-in account. */
    fun runAction(action: () -> Unit) = requireAccount(action)

    /** The consultation a reader asked to return to; the shell opens it and clears this. */
    val consultationRequest = MutableStateFlow<ConsultationRequest?>(null)

    // ask (the conversation list, app/ask/ConversationScreensKt.kt)
    /** Renames [thread] on the server and reloads the thread list; throws with the server's message when refused. */
    suspend fun renameThread(thread: AskThread, title: String) {
        val error = mutableStateOf<String?>(null)
        app.ask.renameThreadJob(thread, title, this, error)
        error.value?.let { throw java.io.IOException(it) }
    }

    /** Drops [thread] from the list at once and deletes it on the server; a refused delete reloads the list and throws. */
    suspend fun deleteThread(thread: AskThread) {
        _threadList.value = _threadList.value.filter { it.id != thread.id }
        val error = mutableStateOf<String?>(null)
        app.ask.deleteChatThread(thread, this, error)
        error.value?.let { throw java.io.IOException(it) }
    }

    // Personal book and chart (com.welnorio.app.books: ProfileChartLoader, TopUpResumeObserver)
    /** The signed-in user's credit balance, as the top-up resume checks it against a book's 100. */
    val creditBalance: Int get() = currentCredits()

    // ── Members the profile screens (app/concern ProfileScreen, ProfileBirthEditScreen) use ──

    /** The profiles changed on the server: the loaded dashboard (profile, profiles) no longer counts as current. */
    fun markProfilesChanged() {
        _dashboardLoaded.value = false
    }

    /** Reloads the dashboard, and with it the current profile and the profile list ([force]: even when loaded). */
    suspend fun reloadProfiles(force: Boolean) {
        loadDashboard(force)
    }

    // periodic books (the follow-up screen, com/welnorio/app/books/PeriodicFollowup.kt)
    /** Whether an account is signed in. */
    val signedIn: StateFlow<Boolean> by lazy {
        currentUser.map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, currentUser.value != null)
    }

    /** After a top-up: reloads the account and tells whether its credits now cover [order]'s cost. */
    suspend fun refreshRecharge(order: app.ask.FollowupCreditsBlock): Boolean {
        loadCurrentUser()
        return currentCredits() >= order.cost
    }

    // The reading jobs of app/reading (ReadingStateCoroutine, BookOpener)
    /** The personal book of the profile [profileId]: its newest "report" reading, the list loaded first; null when it has none. */
    suspend fun findReadingById(profileId: String): Reading? {
        loadReadings(force = false)
        return _readingList.value.filter { it.kind == "report" && it.profileId == profileId }.maxByOrNull { it.created }
    }

    // The members ArchiveReadingCoroutine (app/reading) uses
    /** The error text on screen, written by jobs: the flow behind [errorTextFlow]. */
    val errorText: MutableStateFlow<String?> get() = lastError

    /** A thread emitted here opens in the ask panel (the shell hands [pendingThread] to [handlePendingAsk]). */
    val navigation: MutableStateFlow<AskThread?> get() = pendingThread

    /** The daily thread of [reading], as [dailyThreadFor] finds or builds it. */
    fun getDailyThread(reading: Reading): AskThread = dailyThreadFor(reading)

    /** The settings' language pick (app/ask/UiCallback.kt kind 10): [setLanguage] under its caller's name. */
    fun selectLanguage(option: app.language.LanguageOption) = setLanguage(option)
}

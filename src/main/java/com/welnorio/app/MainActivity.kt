/*
 * Android entry activity that applies the saved language before any resources load, turns incoming
 * VIEW intents into a pending in-app link on the shared AccountViewModel, and holds the splash
 * screen while login state resolves. attachBaseContext runs before onCreate, so the locale is
 * already set when onCreate sets the theme and content. Deep links come from the launch intent in
 * onCreate and from onNewIntent, and both go through handleIntentLink. Only a non-null result is
 * written to viewModel.pendingLink, where AppRoot can read it. Drawing stays blocked until
 * authentication leaves LAUNCHING or SPLASH_MAX_MS passes.
 */
package com.welnorio.app

import app.account.AccountViewModel
import app.account.AppLogin
import app.account.BlockGroup
import app.account.BoldTitle
import app.account.CardData
import app.account.Consultation
import app.account.EvidenceSection
import app.account.AuthState
import app.account.SynastryInvite

import app.books.ui.CityRepository
import app.books.ui.LunarCalendar

import app.language.LanguageHelper

import app.net.ConsultationRoute

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels

import androidx.navigation.compose.rememberNavController

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.LocaleList
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

import java.util.Locale

class MainActivity : ComponentActivity() {
    /**
     * Scoped to the activity through viewModels(), so the same instance, with its pendingLink and
     * authState, survives configuration recreation.
     */
    val viewModel: AccountViewModel by viewModels()

    // 按保存的语言偏好设置 Locale 和 Configuration
    override fun attachBaseContext(base: Context) {
        val lang = LanguageHelper.resolveLanguage(LanguageHelper.loadPreference(base))
        LanguageHelper.currentLanguage = lang
        Locale.setDefault(lang.locale)
        // Copies the base configuration, so the context passed to super is changed and the
        // original is not.
        val config = Configuration(base.resources.configuration)
        config.setLocale(lang.locale)
        config.setLocales(LocaleList(lang.locale))
        super.attachBaseContext(base.createConfigurationContext(config))
    }

    // VIEW インテントのディープリンクを解析し、pendingLink に渡す
    fun handleIntentLink(intent: Intent?) {
        // Non-VIEW intents, such as a plain launcher start, return here and leave any pending link
        // unchanged.
        if (intent?.action != Intent.ACTION_VIEW) return
        val data = intent?.data

        // runCatching is needed because Uri.getQueryParameter throws on non-hierarchical URIs;
        // such links yield null parameters instead of a crash.
        val inviteFromQuery = runCatching { data?.getQueryParameter("invite") }.getOrNull()
        val idFromQuery = runCatching { data?.getQueryParameter("id") }.getOrNull()
        val scheme = data?.scheme
        val host = data?.host
        val path = data?.path
        val query = data?.query
        val book = runCatching { data?.getQueryParameter("book") }.getOrNull()

        // A blank invite becomes null, so a synastry link without a usable token produces no
        // pending link.
        val inviteToken = inviteFromQuery?.trim()?.takeIf { it.isNotEmpty() }
        // An id that fails CardData.idValidator becomes null, and the app-login routes then yield
        // null.
        val appLoginId = idFromQuery
            ?.trim()
            ?.takeIf { CardData.idValidator.isValidId(it) }

        val pendingLink = when (scheme?.lowercase()) {
            "welnorio" -> when (host?.lowercase()) {
                "chart" -> BoldTitle
                "today" -> EvidenceSection
                "synastry" -> inviteToken?.let { SynastryInvite(it) }
                "app-login" -> appLoginId?.let { AppLogin(it) }
                "consultation" -> idFromQuery?.let { id ->
                    // ブックIDのバリデーション（カスタムスキーム用）
                    val bookId = id.takeIf { it.matches(Regex("^[A-Za-z0-9_-]{1,80}$")) }
                    if (bookId == null) {
                        null
                    } else {
                        // 明示的な book 指定があれば使う
                        val explicitBook = book?.takeIf { it.isNotBlank() }
                        Consultation(
                            ConsultationRoute(id = bookId, bookId = explicitBook)
                        )
                    }
                }
                else -> null
            }
            "https" -> if (
                host != null &&
                host.lowercase().removePrefix("www.") in CardData.hosts
            ) {
                // Dropping ".html" makes "/he.html" and "/he" route the same way.
                when (path?.removeSuffix(".html")) {
                    "/app-login" -> appLoginId?.let { AppLogin(it) }
                    "/he" -> inviteToken?.let { SynastryInvite(it) }
                        ?: BlockGroup(query.orEmpty())
                    else -> null
                }
            } else {
                null
            }
            else -> null
        }

        // Unrecognised links leave a pending link that is already set untouched, rather than
        // clearing it.
        if (pendingLink != null) {
            viewModel.pendingLink.value = pendingLink
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash theme must be applied before super.onCreate, so it is in effect when the
        // window is first shown.
        setTheme(R.style.Theme_App_Splash)
        super.onCreate(savedInstanceState)

        // システムバーを透明にしてエッジトゥーエッジ表示にする
        enableEdgeToEdge()

        // 预加载 LunarCalendar 和 CityRepository
        LunarCalendar.loadLunarData(this)
        CityRepository.loadCities(this)

        // On recreation the ViewModel already holds any link from this intent, so it is parsed
        // only on a fresh start.
        if (savedInstanceState == null) {
            handleIntentLink(intent)
        }

        // ログイン状態確認はスプラッシュ表示中にも動かす。
        if (viewModel.authState.value == AuthState.LAUNCHING) {
            // Starts the check only while still LAUNCHING, so recreation after the state has
            // resolved does not trigger it again.
            viewModel.checkLoginState()
        }

        // ログイン状態が確定するまで最初の描画を止めてスプラッシュを保つ。
        // 最大 SPLASH_MAX_MS 経過したら描画を許可する。
        val startTime = SystemClock.uptimeMillis()

        val contentView: View = findViewById<View>(android.R.id.content)!!
        var splashTimedOut = false
        // Invalidating after the timeout forces another pre-draw pass, so the listener sees the
        // timeout even if nothing else requests a redraw.
        contentView.postDelayed({
            splashTimedOut = true
            contentView.invalidate()
        }, SPLASH_MAX_MS)
        contentView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Returning false cancels the frame and keeps the splash visible. Any one of the
                // three conditions allows drawing.
                val ready = splashTimedOut ||
                    SystemClock.uptimeMillis() - startTime >= SPLASH_MAX_MS ||
                    viewModel.authState.value != AuthState.LAUNCHING
                if (ready) {
                    // Removed once ready, so later frames are never gated.
                    contentView.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return ready
            }
        })

        setContent {
            val navController = rememberNavController()
            AppRoot(navController = navController, viewModel = viewModel)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the activity's stored intent, so later reads of intent return this
        // new one.
        setIntent(intent)
        handleIntentLink(intent)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        /**
         * The upper bound on splash time in milliseconds, used both by the delayed post and by the
         * elapsed-time check.
         */
        private const val SPLASH_MAX_MS = 2500L
    }
}

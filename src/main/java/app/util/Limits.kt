package app.util

/** Addresses of the site's terms and privacy pages (the same pages LinkOpenerLambda opens). */
object Limits {
    const val TERMS_URL = "https://site.example/terms"
    const val PRIVACY_URL = "https://site.example/privacy"
}

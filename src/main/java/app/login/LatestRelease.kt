package app.login

import android.content.Context
import app.net.LinkHelper

/** Opens the download page of the latest release (the update notice's button). */
fun openLatestReleasePage(context: Context) = LinkHelper.openUrl(context, "https://site.example/download")

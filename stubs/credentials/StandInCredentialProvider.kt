/*
 * STAND-IN GOOGLE SIGN-IN — not Google's. Google's credential provider (Play services) cannot run here, so
 * this plain androidx.credentials provider answers Credential Manager in its place: asked with a
 * GetGoogleIdOption, it hands back a GoogleIdTokenCredential for the stand-in Google account [account],
 * whose ID token is one that stubs/server/StubServer.kt accepts for the same client id.
 * Credential Manager finds such providers through a service's meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY
 * in the app's package when the platform has no credential service of its own; [register] adds such a service
 * to Robolectric's package manager and takes away Robolectric's platform credential service, which never answers.
 */
package stubs.credentials

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import stubs.server.StubServer

class StandInCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        executor.execute {
            if (option == null) {
                callback.onError(NoCredentialException("no Google ID option asked for"))
            } else {
                val token = StubServer.googleIdToken(option.serverClientId, account)
                callback.onResult(GetCredentialResponse(GoogleIdTokenCredential.Builder().setId(account).setIdToken(token).build()))
            }
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialNoCreateOptionException()) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    companion object {
        /** The stand-in Google account the provider signs in as. */
        @Volatile var account = "google.user@example.com"

        /** Declares the provider in the app's package, as a provider app's manifest would. */
        fun register(context: Context) {
            val service = ServiceInfo().apply {
                name = StandInCredentialProvider::class.java.name
                packageName = context.packageName
                metaData = Bundle().apply {
                    putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", StandInCredentialProvider::class.java.name)
                }
            }
            shadowOf(context.packageManager).addOrUpdateService(service)
            for (start in listOf(context, context.applicationContext)) {
                var base: Context = start
                while (base is ContextWrapper) base = base.baseContext
                Shadow.extract<ShadowContextImpl>(base).removeSystemService(Context.CREDENTIAL_SERVICE)
            }
        }
    }
}

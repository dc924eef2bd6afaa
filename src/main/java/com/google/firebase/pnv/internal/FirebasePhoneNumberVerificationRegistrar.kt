/*
 * Registers FirebasePnvApi in the Firebase component system. getComponents returns a single
 * component that declares FirebaseApp as a required dependency. The container runs the component's
 * factory, which builds FirebasePnvApiImpl from parts of that app: its application context, a
 * PnvApiClient with no API options and default settings, new input-checker and request helpers,
 * and its application id and API key.
 */
package com.google.firebase.pnv.internal

import androidx.annotation.Keep

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.firebase.FirebaseApp
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency

import pnv.FirebasePnvApi
import pnv.FirebasePnvApiImpl
import pnv.PnvApiClient
import pnv.PnvApiConstants
import pnv.RequestUtil

import validation.UnvalidatedInputChecker

/** Registers the FirebasePnv API in the FirebaseApp component system  */
@Keep
public class FirebasePhoneNumberVerificationRegistrar : ComponentRegistrar {
  override fun getComponents(): List<Component<*>> {
    val componentBuilder = Component.builder(
      FirebasePnvApi::class.java
    )
    // The factory can fetch only declared dependencies from the container, so this line must stay
    // in step with the get call below.
    componentBuilder.add(Dependency.required(FirebaseApp::class.java))
    componentBuilder
      .factory { componentsContainer: ComponentContainer ->
        val app = componentsContainer.get(
          FirebaseApp::class.java
        )
        FirebasePnvApiImpl(
          app.applicationContext,
          PnvApiClient(
            app.applicationContext,
            PnvApiConstants.API,
            Api.ApiOptions.NO_OPTIONS,
            GoogleApi.Settings.DEFAULT_SETTINGS
          ),
          UnvalidatedInputChecker(),
          RequestUtil(),
          app.options.applicationId,
          app.options.apiKey
        )
      }
    return listOf(componentBuilder.build())
  }
}

package com.solrivia.mobile

/** Mediation framework that hosts the SDK. */
enum class SdkPlugin { SDK, GAM }

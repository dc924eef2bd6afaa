/*
 * Holds an error code with an optional message that defaults to null.
 */
package com.evvilio.network

import androidx.annotation.Keep

@Keep
data class AdError(
  val errorCode: Int,
  val errorMessage: String? = null
)

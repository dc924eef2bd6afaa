/*
 * Declares two POST calls; each returns an unsent Call that the caller must execute or enqueue.
 */
package com.evvilio.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Endpoints for reporting impressions and errors.
 */
interface APInterface {

  /**
   * The path is relative to the Retrofit base URL.
   */
  @POST("impression")
  fun impressionRequest(@Body impressionRequest: ImpressionRequest): Call<ImpressionResponse>

  @POST("error-report")
  fun errorReport(@Body errorReportBody: ErrorReportBody): Call<ErrorReportModel>
}

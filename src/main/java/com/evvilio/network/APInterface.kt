package com.evvilio.network

import px.d_2
import rx.a_2
import rx.o_2

/**
 * Endpoints for reporting impressions and errors.
 */
interface APInterface {

  /**
   * Impression and error reports each return their own response model, never a shared type.
   */
  @o_2("impression")
  fun impressionRequest(@a_2 impressionRequest: ImpressionRequest): d_2<ImpressionResponse>

  @o_2("error-report")
  fun errorReport(@a_2 errorReportBody: ErrorReportBody): d_2<ErrorReportModel>
}

package pnv

import com.google.android.gms.common.api.CommonStatusCodes

/** Status names of phone number verification results. */
object PnvStatusCode {
    @JvmStatic
    fun getStatusFromInternalStatusCode(code: Int): String = CommonStatusCodes.getStatusCodeString(code)
}

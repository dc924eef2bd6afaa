package com.solrivia.mobile

/** Nulls the win, loss and expiry callbacks of this bid result. */
internal fun BidResult.Success.clearActions() {
    // Nulling the lambdas drops the references they captured.
    notifyWinAction = null
    notifyLossAction = null
    onExpired = null
}

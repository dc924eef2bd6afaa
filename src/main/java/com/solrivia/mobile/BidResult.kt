package com.solrivia.mobile

/** Outcome of a bid. */
sealed class BidResult {
    /** A won bid with the callbacks still to run on win, loss or expiry. */
    class Success : BidResult() {
        var notifyWinAction: (() -> Unit)? = null
        var notifyLossAction: (() -> Unit)? = null
        var onExpired: (() -> Unit)? = null
    }
}

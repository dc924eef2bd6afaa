package com.evvilio.ads.reward

import android.os.Bundle

import androidx.annotation.Keep

import com.evvilio.adapter.listener.IxveTiaAdapterError

/**
 * Reward-specific callbacks reported by rewarded ad adapters.
 */
@Keep
interface IxveTiaRewardedAdapterListener {

    /** Ad loaded (no bundle). */
    fun onRewardedAdLoaded()

    /** Ad loaded, with [extraInfo]. */
    fun onRewardedAdLoaded(extraInfo: Bundle?)

    /** Ad failed to load. */
    fun onRewardedAdLoadFailed(error: IxveTiaAdapterError)

    /** Ad is now on screen (no bundle). */
    fun onRewardedAdDisplayed()

    /** Ad is now on screen, with [extraInfo]. */
    fun onRewardedAdDisplayed(extraInfo: Bundle)

    /** Ad could not be rendered. */
    fun onRewardedAdDisplayFailed(error: IxveTiaAdapterError?)

    /** Ad could not be rendered, with [extraInfo]. */
    fun onRewardedAdDisplayFailed(error: IxveTiaAdapterError?, extraInfo: Bundle?)

    /** User tapped on the ad (without bundle). */
    fun onRewardedAdClicked()

    /** User tapped on the ad, with [extraInfo]. */
    fun onRewardedAdClicked(extraInfo: Bundle?)

    /** Ad dismissed (without bundle). */
    fun onRewardedAdHidden()

    /** Ad dismissed, with [extraInfo]. */
    fun onRewardedAdHidden(extraInfo: Bundle?)

    /** User has earned reward (no bundle). */
    fun onUserRewarded(reward: IxveTiaReward)

    /** User has earned reward, with [extraInfo]. */
    fun onUserRewarded(reward: IxveTiaReward?, extraInfo: Bundle?)
}

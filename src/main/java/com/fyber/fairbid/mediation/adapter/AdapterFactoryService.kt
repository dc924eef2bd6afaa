/*
 * Builds a network adapter from shared services: the activity and context providers, screen
 * utilities, a scheduled executor, a UI executor and the user. The implementation picks the
 * concrete adapter, and callers see only the INetworkAdapter interface.
 */
package com.fyber.fairbid.mediation.adapter

import com.fyber.fairbid.internal.ActivityProvider
import com.fyber.fairbid.internal.ContextProvider
import com.fyber.fairbid.internal.user.IUser
import com.fyber.fairbid.internal.utils.ScreenUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

interface AdapterFactoryService {
    /**
     * Creates an instance of a particular Ad network SDK's adapter [INetworkAdapter].
     */
    fun createAdapter(
        activityProvider: ActivityProvider,
        contextProvider: ContextProvider,
        screenUtils: ScreenUtils,
        scheduledExecutorService: ScheduledExecutorService,
        uiExecutorService: ExecutorService,
        user: IUser
    ): INetworkAdapter
}

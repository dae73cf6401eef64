package com.dornetia.sdk.customercenter

import com.dornetia.sdk.dependencies.DependencyContainer
import kotlinx.coroutines.withContext

/** Restores purchases through the transaction manager on the IO dispatcher. */
internal class LiveRestorer(
    private val container: DependencyContainer,
) : CustomerCenterRestoring {

    /**
     * Runs the restore on the container's IO dispatcher and returns its result to the caller
     * unchanged.
     */
    override suspend fun restorePurchases() = withContext(container.io) {
        container.transactionManager.tryToRestorePurchases(null, false)
    }
}

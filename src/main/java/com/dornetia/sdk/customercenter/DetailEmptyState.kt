package com.dornetia.sdk.customercenter

/** What the recovery / detail panes show when there are no actions. */
sealed class DetailEmptyState {
    /**
     * Purchases exist but are managed elsewhere. `storeLabelKey` is the raw store
     * label key name, or null when none is known.
     */
    data class ManagedElsewhere(val storeLabelKey: String?) : DetailEmptyState()

    /** There are no actions to show. */
    object NothingToDo : DetailEmptyState()
}

package com.dornetia.sdk.customercenter

/**
 * Opens a URL the user activated.
 */
interface CustomerCenterUrlOpening {
    /** Whether URLs can be opened at all. */
    val canOpenUrls: Boolean

    /** Returns whether the URL was opened. */
    fun open(
        url: String,
        external: Boolean = false,
    ): Boolean
}

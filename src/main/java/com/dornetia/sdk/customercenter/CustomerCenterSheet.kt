/*
 * Three sheet kinds the customer center can raise; two carry one string each, the third carries
 * nothing.
 */
package com.dornetia.sdk.customercenter

/** Transient confirmation sheets / non-fatal messages. */
sealed class CustomerCenterSheet {
    data class NoMailApp(val email: String) : CustomerCenterSheet()
    data class Survey(val pathId: String) : CustomerCenterSheet()
    /**
     * A singleton, since it holds no data.
     */
    object WebManageUnavailable : CustomerCenterSheet()
}

package com.dornetia.sdk.customercenter

/** Combined UI state for the screen. */
data class CustomerCenterUiState(
    val screen: CustomerCenterScreenState = CustomerCenterScreenState.LOADING,
    val purchases: List<PurchasePresentation> = emptyList(),
    val sheet: CustomerCenterSheet? = null,
    val restoreState: CustomerCenterRestoreState = CustomerCenterRestoreState.IDLE,
    val refundResult: Pair<Boolean, String?>? = null,
    /** Whether the "update available" banner is shown. */
    val showsUpdateBanner: Boolean = false,
    /** Whether the duplicate subscription banner is shown. */
    val showsDuplicateBanner: Boolean = false,
    /** pathId of the purchase whose actions are busy right now. Null when nothing is busy. */
    val busyPathId: String? = null,
)

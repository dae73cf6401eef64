package billing

/**
 * Registered in BillingManager.listeners; code is the billing library's response code when there
 * is one.
 */
interface BillingListener {
    fun onBillingEvent(event: BillingEvent, message: String?, code: Int?, subCode: Int?)
}

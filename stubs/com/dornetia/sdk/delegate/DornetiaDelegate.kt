/*
 * Stand-in for the paywall SDK (com.dornetia.sdk), which no registry serves: the delegate interface
 * that MainActivity implements, with the methods it overrides. Nothing calls them here.
 */
package com.dornetia.sdk.delegate

import android.net.Uri
import com.dornetia.sdk.analytics.dornetia.DornetiaEventInfo
import com.dornetia.sdk.models.customer.CustomerInfo
import com.dornetia.sdk.models.entitlements.SubscriptionStatus
import com.dornetia.sdk.models.internal.RedemptionResult
import com.dornetia.sdk.paywall.presentation.PaywallInfo
import java.net.URI

interface DornetiaDelegate {
    fun subscriptionStatusDidChange(oldStatus: SubscriptionStatus, newStatus: SubscriptionStatus)
    fun didRedeemLink(result: RedemptionResult)
    fun willRedeemLink()
    fun paywallWillOpenURL(uri: URI)
    fun paywallWillOpenDeepLink(uri: Uri)
    fun handleCustomPaywallAction(name: String)
    fun customerInfoDidChange(oldInfo: CustomerInfo, newInfo: CustomerInfo)
    fun userAttributesDidChange(attributes: Map<*, *>)
    fun didPresentPaywall(info: PaywallInfo)
    fun didDismissPaywall(info: PaywallInfo)
    fun willPresentPaywall(info: PaywallInfo)
    fun willDismissPaywall(info: PaywallInfo)
    fun handleDornetiaEvent(info: DornetiaEventInfo)
    fun handleLog(level: String, scope: String, message: String?, info: Map<*, *>?, error: Throwable?)
}

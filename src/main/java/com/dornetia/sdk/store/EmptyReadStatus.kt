package com.dornetia.sdk.store

import com.dornetia.sdk.billing.DecomposedProductIds
import com.dornetia.sdk.models.entitlements.Entitlement
import com.dornetia.sdk.models.entitlements.SubscriptionStatus
import com.dornetia.sdk.models.product.Store

import java.util.Date

/**
 * Resolves the subscription status to use when a read of purchases came back empty.
 * Entitlements missing an expiry, store or product ids fall back to the matching
 * entry (by id) in [entitlementSet].
 */
fun resolveStatusForEmptyRead(
    status: SubscriptionStatus,
    entitlementSet: Set<Entitlement>,
    purchasedProductIds: Set<String>,
    isLocal: Boolean,
    isRemote: Boolean,
    date: Date = Date()
): SubscriptionStatus {
    if (!isRemote && !isLocal) {
        return SubscriptionStatus.Inactive
    }

    if (status !is SubscriptionStatus.Active) {
        return SubscriptionStatus.Inactive
    }

    // Lapse guard: entitlements whose expiry is not after `date` are lapsed and are not
    // kept. The status stays active only if at least one active entitlement has a known
    // future expiry and is not refuted by the purchased products.
    val entitlementsById = entitlementSet.associateBy { it.id }
    val now = date

    fun expiresAtFor(entitlement: Entitlement): Date? =
        entitlement.expiresAt ?: entitlementsById[entitlement.id]?.expiresAt

    fun isLapsed(entitlement: Entitlement): Boolean {
        val expiresAt = expiresAtFor(entitlement) ?: return false
        // An expiry equal to now counts as lapsed.
        return !expiresAt.after(now)
    }

    // A Play Store entitlement is refuted when none of its subscription ids were purchased.
    fun isRefuted(entitlement: Entitlement): Boolean {
        // Remote reads never refute an entitlement.
        if (isRemote) return false
        val store = entitlement.store ?: entitlementsById[entitlement.id]?.store
        if (store != Store.PLAY_STORE) return false
        // Own product ids win; the set's ids are used only when these are empty. Ids are reduced
        // to subscription ids before matching.
        val entitlementProductIds = entitlement.productIds
            .ifEmpty { entitlementsById[entitlement.id]?.productIds ?: emptySet() }
            .map { DecomposedProductIds.from(it).subscriptionId }
            .toSet()
        // With no product ids there is nothing to refute against.
        if (entitlementProductIds.isEmpty()) return false
        return entitlementProductIds.none { it in purchasedProductIds }
    }

    val entitlements = status.entitlements
    val untouched = entitlements.isEmpty() ||
        entitlements.none { it.isActive && expiresAtFor(it) != null && !isLapsed(it) && !isRefuted(it) }
    if (untouched) return SubscriptionStatus.Inactive

    val activeEntitlements = status.entitlements
        .filter { it.isActive && !isRefuted(it) && !isLapsed(it) }
        .toSet()

    return SubscriptionStatus.Active(activeEntitlements)
}

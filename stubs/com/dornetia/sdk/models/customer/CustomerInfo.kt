/*
 * Stand-in for the paywall SDK (com.dornetia.sdk), which no registry serves: only the type that
 * MainActivity names, with no members.
 */
package com.dornetia.sdk.models.customer

class CustomerInfo

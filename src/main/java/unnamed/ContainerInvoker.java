/*
 * Two-argument function object whose kind, fixed at construction, picks the target: kind 0
 * forwards to CustomerCenterManager.e with a configuration and a callback, and any other kind
 * forwards to DependencyContainer.h with a string and view-state updates; the stored container is
 * passed first either way.
 */
package unnamed;

import com.dornetia.sdk.customercenter.CustomerCenterConfiguration;
import com.dornetia.sdk.customercenter.CustomerCenterManager;
import com.dornetia.sdk.dependencies.DependencyContainer;
import com.dornetia.sdk.paywall.view.PaywallViewState;

import kotlin.jvm.functions.Function0;

// Lambda: dispatches to CustomerCenterManager or DependencyContainer by kind
public final class ContainerInvoker implements ActorFunction {
    public final int kind;
    public final DependencyContainer container;

    public ContainerInvoker(final DependencyContainer container, final int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Arguments are cast without checks, so arguments that don't match the kind fail with
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                return CustomerCenterManager.e(this.container, (CustomerCenterConfiguration) first, (Function0) second);
            }
            default:
                return DependencyContainer.h(this.container, (String) first, (PaywallViewState.Updates) second);
        }
    }
}

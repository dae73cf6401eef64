/*
 * A zero-argument callback that defers a call on a DeepLinkReferrer. invoke() passes the stored
 * referrer and argument to one of two static methods, chosen by caseId.
 */
package unnamed;

import com.dornetia.sdk.web.DeepLinkReferrer;

public final class DeepLinkReferrerLambda implements Function0 {
    public final int caseId;
    public final DeepLinkReferrer referrer;
    public final int argument;

    public DeepLinkReferrerLambda(DeepLinkReferrer deepLinkReferrer, int argument, int caseId) {
        this.caseId = caseId;
        this.referrer = deepLinkReferrer;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return DeepLinkReferrer.a(this.referrer, this.argument);
            // Every caseId other than 0 takes this branch.
            default:
                return DeepLinkReferrer.b(this.referrer, this.argument);
        }
    }
}

/*
 * Holds the arguments of one of two show calls and runs it on invoke. Kind 0 calls
 * LegacyShowUseCase.e with listeners, key, status and use case. Kind 1 calls the paywall activity
 * companion's a with context, view, key and presentation style. The constructor used sets the
 * kind, which fixes the types that invoke casts back.
 */
package unnamed;

import android.content.Context;

import com.dornetia.sdk.models.paywall.PaywallPresentationStyle;
import com.dornetia.sdk.paywall.view.PaywallView;
import com.dornetia.sdk.paywall.view.DornetiaPaywallActivity;
import com.unity3d.ads.adplayer.model.ShowStatus;
import com.unity3d.ads.core.data.model.Listeners;
import com.unity3d.ads.core.domain.LegacyShowUseCase;

public final class ShowTask implements Invokable {
    public final int kind;
    /**
     * Typed as Object so that both constructors can share these fields; invoke casts them back
     * according to kind.
     */
    public final Object option;
    public final Object subject;
    public final String key;
    public final Object target;

    public ShowTask(Listeners target, String key, ShowStatus subject, LegacyShowUseCase option) {
        this.kind = 0;
        this.target = target;
        this.key = key;
        this.subject = subject;
        this.option = option;
    }

    public ShowTask(Context target, PaywallView subject, String key, PaywallPresentationStyle option) {
        this.kind = 1;
        this.target = target;
        this.subject = subject;
        this.key = key;
        this.option = option;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        String key = this.key;
        Object subject = this.subject;
        Object option = this.option;
        switch (this.kind) {
            case 0:
                return LegacyShowUseCase.e((Listeners) target, key, (ShowStatus) subject, (LegacyShowUseCase) option);
            // Any kind other than 0 lands here; only the second constructor sets a different
            // value, namely 1.
            default:
                Context context = (Context) target;
                PaywallView paywallView = (PaywallView) subject;
                PaywallPresentationStyle paywallPresentationStyle = (PaywallPresentationStyle) option;
                return DornetiaPaywallActivity.Companion.a(context, paywallView, key, paywallPresentationStyle);
        }
    }
}

/*
 * Holds one string argument and an index and passes that argument to one of two static calls on
 * invoke: index 0 selects AndroidUpdateAdQualitySessionToken.a, and any other index selects
 * WebViewAdPlayer.i.
 */
package unnamed;

import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.domain.adquality.AndroidUpdateAdQualitySessionToken;

public final class ArgumentSupplier implements NullaryFunction {
    public final  String  argument;
    public final int index;

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return AndroidUpdateAdQualitySessionToken.a(this.argument);
            default:
                return WebViewAdPlayer.i(this.argument);
        }
    }

    public ArgumentSupplier(String argument, int i) {
        this.index = i;
        this.argument = argument;
    }

}

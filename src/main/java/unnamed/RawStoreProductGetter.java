/*
 * Turns a stored index into a Function0, so a single RawStoreProduct value can be read lazily
 * through invoke. Each index from 0 to 11 calls a different static accessor on the product. Every
 * index above 10, and every negative one, falls to the default branch. The class adds no caching,
 * so each invoke calls the accessor again.
 */
package unnamed;

import com.dornetia.sdk.store.abstractions.product.RawStoreProduct;

import kotlin.jvm.functions.Function0;

public final class RawStoreProductGetter implements Function0 {
    /**
     * The index is fixed at construction, so each instance always returns the same value.
     */
    public final int index;

    public final RawStoreProduct product;

    public RawStoreProductGetter(RawStoreProduct product, int index) {
        this.index = index;
        this.product = product;
    }

    public Object invoke() {
        Object value;
        switch (this.index) {
            case 0:
                // Index 0 returns at once. Every other branch stores its result in value and
                // returns after the switch, which gives the same outcome.
                return RawStoreProduct.R(this.product);
            case 1:
                value = RawStoreProduct.J(this.product);
                break;
            case 2:
                value = RawStoreProduct.O(this.product);
                break;
            case 3:
                value = RawStoreProduct.t(this.product);
                break;
            case 4:
                value = RawStoreProduct.C(this.product);
                break;
            case 5:
                value = RawStoreProduct.H(this.product);
                break;
            case 6:
                value = RawStoreProduct.P(this.product);
                break;
            case 7:
                value = RawStoreProduct.Q(this.product);
                break;
            case 8:
                value = RawStoreProduct.I(this.product);
                break;
            case 9:
                value = RawStoreProduct.s(this.product);
                break;
            case 10:
                value = RawStoreProduct.E(this.product);
                break;
            // Any index not listed above, including negative ones, reaches this branch.
            default:
                value = RawStoreProduct.m(this.product);
        }
        return value;
    }
}

/*
 * Overrides only setInsets, passing the mask and value, each converted first, to the inherited
 * platformBuilder through InsetsBuilderCalls.
 */
package unnamed;

public class InsetsBuilderImpl30 extends InsetsBuilderImpl29 {
    public InsetsBuilderImpl30() {}

    @Override public void setInsets(int typeMask, InsetsValue insets) {
        InsetsBuilderCalls.setInsets(platformBuilder, InsetsTypeMapper.toPlatformType(typeMask), insets.toPlatform());
    }

    public InsetsBuilderImpl30(WindowInsetsCompat insets) {
        super(insets);
    }
}

package unnamed;

public class Notifier extends InsetsBuilderBase {
    public Notifier() {}

    @Override public void notifyEvent(int typeMask, InsetsValue stats) {
        // Both the type mask and the value are converted to platform form first.
        InsetsBuilderCalls.setInsets(platformBuilder, InsetsTypeMapper.toPlatformType(typeMask), stats.toPlatform());
    }

    public Notifier(WindowInsetsCompat insets) {
        super(insets);
    }
}

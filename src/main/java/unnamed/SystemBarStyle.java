package unnamed;

public final class SystemBarStyle {
  public final Payload detectDarkMode;
  public final int nightMode, lightScrim, darkScrim;

  /**
   * Parameter order is lightScrim, darkScrim, nightMode, unlike the field declaration order.
   */
  public SystemBarStyle(int lightScrim, int darkScrim, int nightMode, Payload detectDarkMode) {
    this.lightScrim = lightScrim;
    this.darkScrim = darkScrim;
    this.nightMode = nightMode;
    this.detectDarkMode = detectDarkMode;
  }
}

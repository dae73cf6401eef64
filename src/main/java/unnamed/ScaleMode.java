package unnamed;

/** How AspectSizer fits content into a width and height; any other mode fills, cropping. */
public enum ScaleMode {
    FIT_CENTER, FIT_WIDTH, FIT_HEIGHT, CENTER_CROP
}

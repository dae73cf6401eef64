package unnamed;

/**
 * Reads values from text and appends values to text.
 */
public interface TextScanner {

    /**
     * Scans text starting at a position.
     * @param spec Context of the scan.
     * @param text Text to read from.
     * @param startPos Position to start from.
     * @return The resulting position.
     */
    int scanSpan(FeatureSpec spec, CharSequence text, int startPos);

    /**
     * Appends a value from a source to a StringBuilder.
     *
     * @param supplier The ValueSource that provides the value.
     * @param stringBuilder The StringBuilder to append the value to.
     */
    boolean appendValue(ValueSource supplier, StringBuilder stringBuilder);
}

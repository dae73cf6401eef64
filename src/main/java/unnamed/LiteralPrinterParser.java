/*
 * Prints a fixed literal and matches it while parsing, returning the position after the match on
 * success and the bitwise complement of the start position on failure.
 */
package unnamed;

public final class LiteralPrinterParser implements TextScanner {
    public final String literal;

    public LiteralPrinterParser(String str) {
        this.literal = str;
    }

    @Override
    public final int scanSpan(FeatureSpec featureSpec, CharSequence charSequence, int i) {
        if (i > charSequence.length() || i < 0) {
            throw new IndexOutOfBoundsException();
        }
        String str = this.literal;
        // For the literal "ab" at position 3, a match returns 5 and a mismatch returns ~3, which
        // is -4.
        return !featureSpec.regionMatches(charSequence, i, str, 0, str.length()) ? ~i : str.length() + i;
    }

    @Override
    public final boolean appendValue(PrintContext printContext, StringBuilder sb) {
        sb.append(this.literal);
        return true;
    }

    @Override
    public final String toString() {
        String str = this.literal;
        // Each single quote is doubled before the text is wrapped in quotes, so it's becomes it''s
        // inside the quotes.
        if (str.contains("'")) {
            str = str.replace("'", "''");
        }
        return ev.wrap("'", str, "'");
    }
}

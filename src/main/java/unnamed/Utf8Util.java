package unnamed;

public abstract class Utf8Util {
	public static final byte[] HEX_DIGITS;

	static {
		HEX_DIGITS = "0123456789abcdef".getBytes(TextCharsets.utf8);
	}

	/**
	 * newline is the index of '\n' in source. For "ab\r\n", newline is 3, so 2 bytes are read and
	 * 2 skipped.
	 */
	public static final String readUtf8Line(long newline, DataBuffer source) {
		if (newline > 0L && source.getByte(newline - 1L) == 13) {
			// Read everything until '\r\n', then skip the '\r\n'.
			var result = source.readString(newline - 1L, TextCharsets.utf8);
			source.skip(2L);
			return result;
		} else {
			// Read everything until '\n', then skip the '\n'.
			var result = source.readString(newline, TextCharsets.utf8);
			source.skip(1L);
			return result;
		}
	}
}

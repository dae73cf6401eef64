/*
 * Collects text in a StringBuilder, appending each snippet decrypted by one AES/CBC cipher holder
 * shared by all instances, or unchanged when decryption fails; toString returns the collected
 * text. The shared holder is built once in the static initializer, using MainActivity.snippetKey
 * as the IV bytes.
 */
package unnamed;

import com.syvofen.tapee.MainActivity;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;

public final class SnippetDecryptor {

    public static final TaggedHolder sharedCipher;

    public final StringBuilder output = new StringBuilder();

    public final TaggedHolder cipher = sharedCipher;

    // Appends the decrypted snippet, or the input as-is when it cannot be decrypted
    public final void appendDecrypted(String str) {
        String decrypted = null;
        StringBuilder output = this.output;
        // StringBuilder appends the four characters null for a null string.
        if (str == null) {
            output.append((String) null);
            return;
        }
        TaggedHolder cipher = this.cipher;
        try {
            decrypted = cipher.decryptString(str);
        } catch (Exception e) {
            Logger2.logError("Encryption", "decrypt fallita: snippet GLSL cifrato non leggibile", e);
        }
        // A failure is logged and leaves decrypted null, so the original string is appended
        // instead.
        output.append(decrypted != null ? decrypted : str);
    }

    @Override
    public final String toString() {
        return SnippetDecryptor.this.output.toString();
    }

    static {
        // If SHA1PRNG is unavailable the exception is logged and sharedCipher stays null.
        TaggedHolder taggedHolder = null;
        byte[] bytes = MainActivity.snippetKey;
        try {
            CipherConfig config = new CipherConfig(0);
            config.ivBytes = bytes;
            config.key = "YOUR_SNIPPET_KEY";
            config.keyAlgorithm = "AES";
            config.charsetName = "UTF-8";
            config.base64Mode = 2;
            config.algorithm = "AES/CBC/PKCS5Padding";
            config.secureRandom = SecureRandom.getInstance("SHA1PRNG");
            config.ivParameterSpec = new IvParameterSpec((byte[]) config.ivBytes);
            taggedHolder = new TaggedHolder(config, 27);
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError("Encryption", "AES non disponibile: gli snippet cifrati non si decifrano", e);
        }
        sharedCipher = taggedHolder;
    }
}

/*
 * Checks whether an SSLSocket fits this platform and builds a TlsSocketAdapter for it; creating
 * the adapter may throw NoSuchMethodException.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

// Платформенно-зависимые операции над SSL-сокетом
public interface SocketPlatform {
    boolean matchesSocket(SSLSocket sslSocket);
    TlsSocketAdapter createAdapter(SSLSocket sslSocket) throws NoSuchMethodException;
}

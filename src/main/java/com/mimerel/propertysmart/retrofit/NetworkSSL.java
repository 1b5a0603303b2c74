/*
 * Wraps a TLS SSLContext built around the given trust manager and delegates every socket creation
 * to it. Each resulting SSLSocket's enabled protocols are then replaced with a list computed once
 * at class load. That list holds every protocol the platform default factory supports whose name
 * does not contain "SSL", ignoring case. NetworkManager passes the platform trust manager, so
 * certificate checks follow the system defaults.
 */
package com.mimerel.propertysmart.retrofit;

import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.utils.CommUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class NetworkSSL extends SSLSocketFactory {
    private SSLSocketFactory defaultFactory;

    static String[] cipherSuites = null;
    /**
     * Filled by the static block below; stays null only if the default factory returns no socket,
     * and then upgradeTLS leaves sockets unchanged.
     */
    static String[] protocols = null;

    static {
        // An unconnected socket is created only to query supported protocols. An IOException here
        // becomes a RuntimeException, which fails class initialization, so every later use of
        // NetworkSSL fails too.
        try {
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (socket != null) {
                // 禁用SSL协议
                List<String> allowProtocols = new LinkedList<>();
                String[] supportedProtocols = socket.getSupportedProtocols();
                for (String protocol : supportedProtocols) {
                    // Case-insensitive filter. Example: supported {"SSLv3", "TLSv1", "TLSv1.2"} →
                    // allowed {"TLSv1", "TLSv1.2"}.
                    if (!protocol.toUpperCase().contains("SSL")) {
                        allowProtocols.add(protocol);
                    }
                }
                protocols = allowProtocols.toArray(new String[allowProtocols.size()]);
                try {
                    // The socket was only needed for the query, so a failure to close it is
                    // ignored.
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With a null tm the context falls back to default trust managers. A setup failure is logged
     * through CommUtils.addLog and then thrown as AssertionError, an Error that catch (Exception)
     * blocks do not intercept.
     */
    public NetworkSSL(X509TrustManager tm) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm != null ? new X509TrustManager[]{tm} : null, null);
            defaultFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("key", "空参数的post~");
            CommUtils.addLog(Utils.getApp(), "TSL", "POST", data, e.getMessage());
            throw new AssertionError();
        }
    }

    /**
     * Sets rather than intersects, so every supported non-SSL protocol becomes enabled, including
     * any the delegate had off by default.
     */
    private void upgradeTLS(SSLSocket ssl) {
        if (protocols != null)
            ssl.setEnabledProtocols(protocols);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return cipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return cipherSuites;
    }

    /**
     * Layers TLS over an existing connected socket (for example one opened through a proxy); like
     * the other overloads, it filters protocols only when the delegate actually returns an
     * SSLSocket.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket ssl = defaultFactory.createSocket(s, host, port, autoClose);
        if (ssl instanceof SSLSocket)
            upgradeTLS((SSLSocket) ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket ssl = defaultFactory.createSocket(host, port);
        if (ssl instanceof SSLSocket)
            upgradeTLS((SSLSocket) ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket ssl = defaultFactory.createSocket(host, port, localHost, localPort);
        if (ssl instanceof SSLSocket)
            upgradeTLS((SSLSocket) ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket ssl = defaultFactory.createSocket(host, port);
        if (ssl instanceof SSLSocket)
            upgradeTLS((SSLSocket) ssl);
        return ssl;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket ssl = defaultFactory.createSocket(address, port, localAddress, localPort);
        if (ssl instanceof SSLSocket)
            upgradeTLS((SSLSocket) ssl);
        return ssl;
    }
}

/*
 * Stand-in for the com.sd.core network library (not served by any registry): the blocking HTTP client
 * every action posts through, over Apache httpclient. One client for the whole app, so cookies carry
 * from one request to the next; it honours the JVM's proxy settings (https.proxyHost/https.proxyPort).
 * The app's servers are https; the client's TLS is the JDK's own (its trust store, host name checked), as
 * it avoids the SSL classes that Android's runtime also ships under the same names.
 */
package com.sd.core.network.http;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public class HttpManager {

    private static HttpManager instance;
    private final DefaultHttpClient httpClient;

    private HttpManager() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", 443, new TlsSocketFactory()));
        httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(registry));
        httpClient.setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
    }

    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /** Posts the params as a form (multipart when it holds files) and returns the reply body. */
    public String post(Context context, String url, RequestParams params) throws HttpException {
        HttpPost post = new HttpPost(url);
        HttpEntity entity;
        if (params.files.isEmpty()) {
            List<NameValuePair> pairs = new ArrayList<>();
            for (Map.Entry<String, String> e : params.values.entrySet()) {
                pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
            entity = new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8);
        } else {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
            for (Map.Entry<String, String> e : params.values.entrySet()) {
                builder.addTextBody(e.getKey(), e.getValue(), ContentType.create("text/plain", StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, File> e : params.files.entrySet()) {
                builder.addBinaryBody(e.getKey(), e.getValue());
            }
            entity = builder.build();
        }
        post.setEntity(entity);
        try {
            synchronized (httpClient) {
                HttpResponse response = httpClient.execute(post);
                String body = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
                if (response.getStatusLine().getStatusCode() != 200) {
                    throw new HttpException(response.getStatusLine() + " " + url);
                }
                return body;
            }
        } catch (java.io.IOException e) {
            throw new HttpException(e);
        }
    }

    /** TLS over the given socket (the proxy's tunnel), with the JDK's default context and the host name checked. */
    private static class TlsSocketFactory implements SchemeLayeredSocketFactory {

        public Socket createSocket(HttpParams params) {
            return new Socket();
        }

        public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local, HttpParams params)
                throws IOException {
            socket.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
            return createLayeredSocket(socket, remote.getHostName(), remote.getPort(), params);
        }

        public boolean isSecure(Socket socket) {
            return socket instanceof SSLSocket;
        }

        public Socket createLayeredSocket(Socket socket, String host, int port, HttpParams params) throws IOException {
            SSLSocket tls = (SSLSocket) ((javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault())
                    .createSocket(socket, host, port, true);
            SSLParameters checks = tls.getSSLParameters();
            checks.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(checks);
            tls.startHandshake();
            return tls;
        }
    }
}

// Stand-in for the Bugtags agent (io.bugtags.agent): its HTTP hook hands the connection back unchanged.
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}

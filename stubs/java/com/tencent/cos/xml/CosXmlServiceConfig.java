/* Stand-in for the Tencent COS XML SDK (not served): where the service sends uploads. */
package com.tencent.cos.xml;

/**
 * Scheme, host and port of the storage server; build it with {@link Builder}.
 */
public class CosXmlServiceConfig {

    private final boolean https;
    private final String host;
    private final int port;

    private CosXmlServiceConfig(Builder builder) {
        https = builder.https;
        host = builder.host;
        port = builder.port;
    }

    public boolean isHttps() {
        return https;
    }

    public String getHost() {
        return host;
    }

    /**
     * -1 means the scheme's default port.
     */
    public int getPort() {
        return port;
    }

    public static class Builder {
        private boolean https = true;
        private String host;
        private int port = -1;

        public Builder isHttps(boolean isHttps) {
            https = isHttps;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}

// Stand-in for the WeChat Pay merchant client's logging and host choice (billing, not rebuilt).
package wxpay;

public interface WxLogListener {

    void onLog(String tag, long elapsedTime, Exception e);

    HostConfig getHostConfig(WxPayConfig config);

    class HostConfig {
        public final String host;
        public final boolean primary;

        public HostConfig(String host, boolean primary) {
            this.host = host;
            this.primary = primary;
        }
    }
}

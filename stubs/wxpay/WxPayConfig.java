// Stand-in for the WeChat Pay merchant client's settings (billing, not rebuilt): the members that
// PayConfig overrides.
package wxpay;

import java.io.InputStream;

public abstract class WxPayConfig {

    public abstract String getAppId();

    public abstract String getMchId();

    public abstract String getApiKey();

    public abstract InputStream getCertStream();

    public int getConnectTimeout() {
        return 6000;
    }

    public int getReadTimeout() {
        return 8000;
    }

    public abstract WxLogListener getLogListener();
}

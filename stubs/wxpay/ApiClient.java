// Billing stand-in for the WeChat Pay merchant client: it never touches the network and always
// answers unpaid, with a FAIL reply as the unified-order API gives one.
package wxpay;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiClient {

    private final WxPayConfig config;

    public ApiClient(WxPayConfig config) {
        this.config = config;
    }

    public String post(String url, String uuid, String xml, boolean autoReport) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("return_code", "FAIL");
        reply.put("return_msg", "unpaid: no merchant server here");
        return ApiUtils.mapToXml(reply);
    }
}

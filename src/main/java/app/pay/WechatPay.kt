/*
 * Places an in-app WeChat payment. startPay stores the result listener, shows a loading dialog and
 * starts runPayTask on a new thread. runPayTask finds a device IP, builds the order fields and
 * calls sendWechatPay, which posts a signed unified order and, on a SUCCESS reply, signs and sends
 * a PayReq. Either way, message 0 then goes to a main-looper handler that dismisses the dialog,
 * and onPaySuccess later runs the stored listener.
 */
package app.pay

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.dialog.LoadingDialogHelper
import com.lantetia.game.PayConfig
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.statistics.common.DeviceConfig
import wxpay.ApiClient
import wxpay.ApiUtils
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.LinkedHashMap
import org.apache.http.conn.util.InetAddressUtils

object WechatPay {

    /**
     * Each startPay call replaces this value, and only onPaySuccess reads it.
     */
    private var payResultListener: ((() -> Unit)?) = null
    private var nonceStr = ""

    private fun runPayTask(context: Context, orderBean: OrderBean, handler: Handler) {
        //获取本地连接方式的IP，得到空时改用DeviceConfig获取
        val ip = getLocalIp(context) ?: DeviceConfig.getIPAddress(context)
        nonceStr =  ApiUtils.getUUIDStr()
        //获取当前的时间戳（秒）
        val timeStamp = (System.currentTimeMillis() / 1000).toString()
        //订单号沿用上面生成的随机串
        val outTradeNo = nonceStr

        sendWechatPay(
            context,
            orderBean,
            timeStamp,
            outTradeNo,
            ip
        ) {
            // Runs on the background thread once sendWechatPay returns, and the handler moves the
            // dialog dismissal onto the main looper.
            handler.sendEmptyMessage(0)
        }
    }

    private fun getLocalIp(context: Context): String? {
        var ipAddress: String? = null
        val cm =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // Mobile data is checked first, so when both are connected the interface scan is used.
        // With neither connected the result is null, and runPayTask falls back to DeviceConfig.
        if (gprs?.isConnected == true) {
            ipAddress = getInterfaceIpv4()
        } else if (wifi?.isConnected == true) {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ipAddressInt = wifiInfo.ipAddress
            ipAddress = intToIp(ipAddressInt)
        }
        return ipAddress
    }

    private fun getInterfaceIpv4(): String? {
        try {
            val nilist: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            // Returns the first non-loopback IPv4 address in interface order, and a
            // SocketException or no match yields null.
            for (ni in nilist) {
                val ialist: List<InetAddress> = Collections.list(ni.inetAddresses)
                for (ia in ialist) {
                    if (!ia.isLoopbackAddress) { //loopback地址即本机地址，IPv4的loopback范围是127.0.0.0 ~ 127.255.255.255
                        val hostAddress = ia.hostAddress
                        //屏蔽IPv6地址
                        if (InetAddressUtils.isIPv4Address(hostAddress)) return hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            e.toString()
        }
        return null
    }

    private fun intToIp(ipInt: Int): String = ((ipInt and 0xFF).toString() + "." + (ipInt shr 8 and 0xFF) + "." + (ipInt shr 16 and 0xFF) + "." + (ipInt shr 24 and 0xFF))

    private fun sendWechatPay(
                              context: Context,
                              orderBean: OrderBean,
                              timestamp: String,
                              out_trade_no: String,
                              ip: String,
                              inlineConsumer: (() -> Unit)) {
        //微信参数配置类
        val config = PayConfig()

        val api = WXAPIFactory.createWXAPI(context, config.getAppId(), false)
        //用LinkedHashMap来装这些信息值，设置给微信支付类
        val packageParams = LinkedHashMap<String, String>()
        packageParams["appid"] = config.getAppId()
        packageParams["mch_id"] = config.getMchId()
        //随机字符串值
        packageParams["nonce_str"] = ApiUtils.generateNonceStr()
        //阐述详情
        packageParams["body"] = orderBean.desc
        //商户订单号
        packageParams["out_trade_no"] = out_trade_no

        //价格（1分=0.01人民币）
        packageParams["total_fee"] = orderBean.amount
        packageParams["spbill_create_ip"] = ip
        //回调地址notify_url
        packageParams["notify_url"] = "http://www.paynotify.example/"
        //支付类型
        packageParams["trade_type"] = "APP"
        // The signature covers every field set above, using the API key. Fields added after this
        // line are not signed, and sign itself is added last.
        val sign = ApiUtils.sign(packageParams, config.getApiKey())
        packageParams["sign"] = sign
        val xml: String = ApiUtils.mapToXml(packageParams)
        val url = "/pay/unifiedorder"  ////微信统一下单的固定地址
        val client = ApiClient(config)
        // This call blocks, which is why startPay runs the whole task on a separate thread.
        val ret = client.post(url, ApiUtils.getUUIDStr(), xml,false)
        val map = ApiUtils.xmlToMap(ret)
        val returnCode = map?.get("return_code").toString() //返回的状态码
        val returnPrepayId = map?.get("result_code").toString() //业务结果
        // Both the communication result and the business result must contain SUCCESS. A null map
        // turns both codes into "null" and takes the failure branch.
        if (map != null && returnCode.contains("SUCCESS") && returnPrepayId.contains("SUCCESS")) {
            val req = PayReq()
            req.appId = config.getAppId()
            req.partnerId = config.getMchId()
            req.prepayId = map["prepay_id"] //就是前面请求返回的预付单信息，（不是Map）
            req.nonceStr = map["nonce_str"]
            req.packageValue = "Sign=WXPay"
            req.timeStamp = timestamp
            //生成新的签名
            val signMap = LinkedHashMap<String, String>()
            signMap["appid"] = config.getAppId()
            signMap["partnerid"] = config.getMchId()
            signMap["prepayid"] = map["prepay_id"].toString() //这个必须跟上面一样
            signMap["package"] = "Sign=WXPay"
            signMap["noncestr"] = map["nonce_str"].toString() //这个必须跟上面一样
            signMap["timestamp"] = timestamp
            val signNew = ApiUtils.sign(signMap, config.getApiKey())
            req.sign = signNew //存入新的签名
            api.sendReq(req)
            // The dialog is dismissed as soon as the request is handed over, before the payment
            // outcome is known.
            inlineConsumer()
        } else {
            ThirdPartyInit.showToastOnMainThread("支付失败！")
            inlineConsumer()
        }
    }

    fun startPay(context: Context, orderBean: OrderBean, resultListener: (() -> Unit)) {
        // The listener is stored before the network check, so it replaces the previous one even
        // when this call returns early.
        payResultListener =  resultListener
        if (!com.umeng.socialize.utils.DeviceConfig.isNetworkAvailable(context)) {
            ThirdPartyInit.showToastOnMainThread("网络不通,请稍候再试!")
            return
        }
        val popupView = LoadingDialogHelper.create(context).setMessage("正在跳转微信支付")
        // Built on the main looper so the background thread can dismiss the dialog through it. Any
        // message dismisses the dialog and is reported as handled.
        val handler = Handler(Looper.getMainLooper()) { message -> dismissOnMessage(popupView, message) }
        popupView.show()
        Thread { runPayTask(context, orderBean, handler) }.start()
    }

    /**
     * Runs the listener from the latest startPay, if there is one, then shows a toast and finishes
     * the activity. The listener is not cleared, so a repeated call runs it again.
     */
    fun onPaySuccess(activity: Activity) {
        val resultListener = payResultListener
        resultListener?.invoke()
        ThirdPartyInit.showToastOnMainThread("支付成功")
        activity.finish()
    }

    private fun dismissOnMessage(loadingDialog: LoadingDialogHelper, message: Message): Boolean {
        loadingDialog.dismiss()
        return true
    }

}

/*
 * Runs a third-party login through the Umeng share API and passes on its result. login builds a
 * LoginListener that takes the platform callbacks. On completion the listener hands the returned
 * user info to VipModel.checkUserIdentity along with the caller's onResult, and on cancel or error
 * it calls onFailed. The platform field is shared state that records which platform last
 * completed.
 */
package app.pay

import android.app.Activity
import com.google.gson.Gson
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.lantetia.game.VipModel

object LoginHelper {

    val gson = Gson()
    /**
     * Defaults to "weixin" until a login completes with user info.
     */
    var platform = "weixin"

    class LoginListener(private val media: SHARE_MEDIA,
                        private val activity: Activity,
                        private val onResult: ((id: Int) -> Unit),
                        private val onFailed: (() -> Unit)
    ) : UMAuthListener {

        override fun onComplete(shareMedia: SHARE_MEDIA?, action: Int, userInfo: MutableMap<String, String>?) {
            // A completion without user info ends here, so neither onResult nor onFailed is
            // called.
            if (userInfo == null) return
            // Uses the media given at construction rather than the callback argument, and any
            // media other than QQ is recorded as "weixin".
            platform = if (media == SHARE_MEDIA.QQ) "qq" else "weixin"
            ThirdPartyInit.showToastOnMainThread("正在登录中...")
            VipModel.checkUserIdentity(activity, userInfo, onResult)
        }

        override fun onCancel(shareMedia: SHARE_MEDIA?, action: Int) {
            onFailed()
        }

        override fun onStart(shareMedia: SHARE_MEDIA?) {}

        override fun onError(shareMedia: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
            onFailed()
        }
    }

    fun login(
        context: Activity,
        shareMedia: SHARE_MEDIA,
        onResult: ((id: Int) -> Unit),
        onFailed: (() -> Unit)
    ) {
        UMShareAPI.get(context).getPlatformInfo(
            context,
            shareMedia,
            LoginListener(shareMedia, context, onResult, onFailed)
        )
    }

    fun saveUserInfo(context: Activity,
                     name:String, icon: String,
                     snsType:String,accessToken :String,
                     expiresIn:String, userId: String,
                     consumer: ((id: Int) -> Unit)) {
    }

}

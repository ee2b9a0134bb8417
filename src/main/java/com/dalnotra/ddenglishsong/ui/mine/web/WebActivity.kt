/*
 * Shows a web page in a WebView under a top bar whose title comes from the launching intent, or
 * from the page when that is empty. start() packs the URL and title into the intent, and initView
 * reads them back, sets up the WebView and its two clients, then loads the URL. Requests send
 * api-key and device-key headers only to hosts that pass checkURL. File picks the page asks for
 * open a system chooser, and onActivityResult hands the chosen Uri to whichever callback is
 * pending. Back steps through web history before closing.
 */
package com.dalnotra.ddenglishsong.ui.mine.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityWebBinding
import com.dalnotra.ddenglishsong.util.ChannelUtil
import com.dalnotra.ddenglishsong.util.DeviceUtils
import java.net.URL

class WebActivity :  BaseActivity<WebContract.IWebPresenter,ActivityWebBinding>(),WebContract.IWebView {

    override fun obtainPresenter(): WebContract.IWebPresenter {
        return WebPresenter()
    }

    override fun getViewBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }
 companion object{
  private const val LAUNCH_URL = "LAUNCH_URL"
  const val PARAM_TITLE = "PARAM_TITLE"
  /**
   * A null context makes this a no-op; a non-Activity context has no task to join, so NEW_TASK is
   * added.
   */
  fun start(context:Context?,url: String?,title:String?) {
   if (context == null) return
   val intent = Intent(context, WebActivity::class.java).apply {
    putExtra(LAUNCH_URL,url)
    if (context !is Activity) {
     flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    putExtra(PARAM_TITLE,title)
   }
   context.startActivity(intent)
  }
 }
 private var mUrl: String? = null
 private var mContent: String? = null
 /**
  * Request code that matches the chooser result in onActivityResult.
  */
 private val FILECHOOSER_RESULTCODE = 1
 /**
  * Pending single-Uri callback from the openFileChooser variants; onShowFileChooser uses the array
  * field below instead.
  */
 private var mUploadMessage: ValueCallback<Uri?>? = null
 private var mUploadMessages: ValueCallback<Array<Uri?>>? = null

 override fun initView() {

  val title = intent.getStringExtra(PARAM_TITLE)
  // An empty string keeps the bar blank so onReceivedTitle can fill it in later.
  initDefaultTitle(title?:"")
  mMYTopBarLeftActionFrame.setOnClickListener {
   onBackPressed()
  }

  binding.webView.settings.apply {
   // 启用javascript
   javaScriptEnabled = true
   // 启用dom storage api
   domStorageEnabled = true
   //禁用文件访问
   allowFileAccess = false
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    allowFileAccessFromFileURLs = false
   }

  }
  val webView=binding.webView
  mUrl = intent?.extras?.getString(LAUNCH_URL)

    // The header map is filled once here, and every load to a trusted host passes this same map.
    header["api-key"] = ChannelUtil.APIKEY
    header["device-key"] = DeviceUtils.getDeviceId(this)


  webView.webViewClient = object : WebViewClient() {

   // Until a page has started, links go to the default handling.
   private var startUrl: String? = null
   override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    startUrl = url
   }

   override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    if (startUrl.isNullOrEmpty()) {
     return super.shouldOverrideUrlLoading(view, url)
    }

     // 仅对可信域名附带请求头
     if (url != null && view != null)
       view.loadUrl(url,if (checkURL(url)) header else hashMapOf())

    return true
   }

  }

  webView.webChromeClient = object : WebChromeClient() {

   fun openFileChooser(uploadMsg: ValueCallback<Uri?>) {
    mUploadMessage = uploadMsg
    val i = Intent(Intent.ACTION_GET_CONTENT)
    i.addCategory(Intent.CATEGORY_OPENABLE)
    i.type = "image/*"
    startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE)
   }

   // Unlike the other variants, this one accepts any MIME type.
   fun openFileChooser(uploadMsg: ValueCallback<Uri?>, acceptType: String?) {
    mUploadMessage = uploadMsg
    val i = Intent(Intent.ACTION_GET_CONTENT)
    i.addCategory(Intent.CATEGORY_OPENABLE)
    i.type = "*/*"
    startActivityForResult(
     Intent.createChooser(i, "File Browser"),
     FILECHOOSER_RESULTCODE
    )
   }

   override fun openFileChooser(
    uploadMsg: ValueCallback<Uri?>,
    acceptType: String?,
    capture: String?
   ) {
    mUploadMessage = uploadMsg
    val i = Intent(Intent.ACTION_GET_CONTENT)
    i.addCategory(Intent.CATEGORY_OPENABLE)
    i.type = "image/*"
    startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE)
   }

   // Returning true claims the callback, so it must later get a value, even null, in
   // onActivityResult.
   override fun onShowFileChooser(
    webView: WebView,
    uploadMsgs: ValueCallback<Array<Uri?>>,
    fileChooserParams: FileChooserParams
   ): Boolean {
    mUploadMessages = uploadMsgs
    val i = Intent(Intent.ACTION_GET_CONTENT)
    i.addCategory(Intent.CATEGORY_OPENABLE)
    i.type = "image/*"
    startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE)
    return true
   }


   override fun onReceivedTitle(view: WebView, titleStr: String) {
    super.onReceivedTitle(view, titleStr)
    // A title from the intent is kept; the page title only fills an empty bar.
    if (TextUtils.isEmpty(mMYTopBarTitle.text.toString()) && !TextUtils.isEmpty(titleStr)) {
     mMYTopBarTitle.text = titleStr
    }
   }

   override fun onProgressChanged(view: WebView, newProgress: Int) {
    super.onProgressChanged(view, newProgress)
    //加载进度
    if (newProgress == 100) {
     binding.pbarNetworkErrorLoading.visibility= View.GONE
    }
   }
  }
  // A URL takes priority over inline HTML content.
  if (!mUrl.isNullOrEmpty()) {
      mUrl?.let {
          webView.loadUrl(it,if (checkURL(it)) header else hashMapOf())
      }
  } else {
   if (!mContent.isNullOrEmpty())
    {mContent?.let {
     webView.loadData(it, "text/html;charset=UTF-8", null)
     }
    }
  }
 }

 override fun initData(savedInstanceState: Bundle?) {
  Log.i("TAG", "initData: ")
 }

 private val header= hashMapOf<String,String>()
 private fun checkURL(urlString: String): Boolean {
  return try {
   val url = URL(urlString)
   url.host == "app.example" || url.host.endsWith(".app.example")
  } catch (e: Exception) {
   false
  }
 }




 override fun onBackPressed() {
  if (binding.webView != null&&binding.webView.canGoBack()) {
   binding.webView.goBack()
  }else{
    super.onBackPressed()

  }
 }

 override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
  super.onActivityResult(requestCode, resultCode, intent)

  if (requestCode == FILECHOOSER_RESULTCODE) {
   // A cancelled or empty pick yields null. The multi-file callback then receives null.
   var result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
   if (mUploadMessage != null) {
    mUploadMessage!!.onReceiveValue(result)
   }
   if (mUploadMessages != null) {
    // The single Uri is wrapped in a one-element array; the cast lets null through for a cancelled
    // pick.
    val data = if (result == null) null else arrayOf<Uri?>(result)
    @Suppress("UNCHECKED_CAST")
    val callback = mUploadMessages as ValueCallback<Array<Uri?>?>
    callback.onReceiveValue(data)
   }
   // Both callbacks are cleared so a later result cannot reach a callback that was already
   // answered.
   mUploadMessages = null
   mUploadMessage = null
  }
 }

}

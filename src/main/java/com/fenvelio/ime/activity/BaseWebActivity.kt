/*
 * Hosts a WebView screen that later subclasses drive through the protected helpers, using the
 * launching intent for its start URL (the intent data), title extra and header extra. onCreate
 * must run first, since it assigns the binding that every loader, applyTitle and onBackPressed
 * touch. File inputs from pages leave through WebChromeClient.onShowFileChooser, which parks the
 * page's callback and starts a chooser with request code 1. onActivityResult then answers that
 * parked callback and clears it. Back navigation treats the start URL as the root and finishes
 * there instead of walking further back.
 */
package com.fenvelio.ime.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.MenuItem
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import ime.BaseActivity
import app.databinding.WebViewBinding

abstract class BaseWebActivity : BaseActivity() {
    companion object

    /**
     * Assigned in onCreate; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: WebViewBinding
    /**
     * Pending page callback between onShowFileChooser and onActivityResult; null means no chooser
     * is outstanding.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Fallback URI source when a chooser result carries no data; if this is also null the page
     * receives null.
     */
    private var cameraPhotoPath: String? = null
    /**
     * Title from the intent extra; while it stays null, page titles reported by the WebView are
     * shown instead.
     */
    private var title: String? = null

    /**
     * Read lazily from the intent data on first use, then fixed; onBackPressed compares the
     * current page against it.
     */
    private val startUrl by lazy {
        intent?.dataString
    }

    /**
     * Starts as an empty map but onCreate replaces it, leaving null when the headers extra is
     * absent or not a Map.
     */
    private var headers: Map<String, String>? = kotlin.collections.HashMap()

    protected fun getHeaders() = headers

    protected fun getTitleText() = title

    protected fun getDefaultUrl(): String? = startUrl

    /**
     * A null URL is ignored rather than passed to the WebView.
     */
    protected fun loadUrl(url: String?) {
        if (url == null) return
        binding.webView.loadUrl(url)
    }

    protected fun loadUrlWithHeaders(url: String?, headers: Map<String, String>) {
        if (url == null) return
        binding.webView.loadUrl(url, headers)
    }

    /**
     * Null becomes an empty string on both the action bar and the toolbar title view, so the
     * previous title is cleared.
     */
    protected fun applyTitle(title: String?) {
        setActionBarTitle(title ?: "")
        binding.titleBar.tvTitle.text = title ?: ""
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    /**
     * Only request code 1 with a parked callback is consumed here; anything else goes to super. A
     * non-OK result sends null, which the WebView takes as a cancelled pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // a picked file comes back as the intent's data, otherwise the camera photo path is used
        fun getSelectedFiles(data: Intent?): Array<Uri>? {
            // A picked item yields a one-element array built from the intent's data string.
            if (data != null && data.data != null) {
                return data.dataString?.let { dataString ->
                    arrayOf(Uri.parse(dataString))
                }
            }
            return cameraPhotoPath?.let { path ->
                arrayOf(Uri.parse(path))
            }
        }
        val callback = fileCallback
        if (requestCode == 1 && callback != null) {
            val result =
                if (resultCode != Activity.RESULT_OK) null else getSelectedFiles(data)
            callback.onReceiveValue(result)
            // Cleared so the next chooser starts without a stale callback.
            this.fileCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * On the start URL the screen closes even if earlier history exists; elsewhere it steps back
     * through WebView history, then falls back to default handling.
     */
    override fun onBackPressed() {
        if (binding.webView.url == startUrl) {
            finish()
        } else {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }

    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.tvTitle.visibility = View.VISIBLE
        binding.titleBar.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        binding.titleBar.toolbar.menu.setGroupVisible(0, false)

        this.title = intent.getStringExtra("android.intent.extra.TITLE")
        // The as? cast yields null for a non-Map extra; key and value types are not checked.
        this.headers = intent.getSerializableExtra(Browser.EXTRA_HEADERS) as? Map<String, String>


        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {

            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A page title is applied only when no title extra was supplied.
                if (getTitleText() == null) {
                    applyTitle(title)
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // An earlier request still waiting is answered with null before being replaced, so
                // each callback receives one value.
                if (fileCallback != null) {
                    fileCallback?.onReceiveValue(null)
                }
                this@BaseWebActivity.fileCallback = filePathCallback
                // If the params or intent are null, nothing starts yet true is returned, so the
                // new callback stays parked.
                fileChooserParams?.createIntent()?.let { startActivityForResult(it, 1) }
                return true
            }
        }
        // Cache and history are emptied before any page is loaded by a subclass.
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.pluginState = WebSettings.PluginState.ON
        // The three file-access settings below keep pages from reading local files.
        binding.webView.settings.allowFileAccess = false
        binding.webView.settings.allowFileAccessFromFileURLs = false
        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        // Remote WebView debugging follows the app's debuggable flag.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        binding.titleBar.tvTitle.text = this.title
        setActionBarShown(true)
        setHomeButtonVisible(true)
        setHideOnScrollEnabled(true)
    }

    /**
     * The home item finishes the screen and is still passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Subclasses supply page, which adds a path and query to serverUrl, and onPaid. The WebViewClient
 * is installed before loadUrl, so even the first page start is checked, and the intent's
 * key.external.transaction.token goes along as token when present.
 */
package kr.pelvara.common.toss

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.solrevel.paymentsdk.`R$id`
import com.solrevel.paymentsdk.`R$layout`
import kr.pelvara.common.utils.launchOnLifecycle
import kr.pelvara.common.utils.serverUrl
import kr.pelvara.common.utils.showToast

/**
 * Shows a payment page of the server in the payment SDK's web view, and closes once the page
 * reaches the server's success address (after onPaid) or its failure address (showing why).
 */
abstract class PaymentWebActivity : AppCompatActivity() {
    /** The page's path under the server's address, with what the page is asked for. */
    abstract fun page(builder: Uri.Builder): Uri.Builder

    abstract suspend fun onPaid()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(`R$layout`.activity_tosspayment)
        val token = intent.getStringExtra("key.external.transaction.token")
        val webView = findViewById<WebView>(`R$id`.webview_payment)!!
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Checked by prefix, so any query may follow; e.g. a start at serverUrl +
                // "pay/fail?message=Declined" toasts Declined and closes.
                if (url.startsWith(serverUrl + "pay/success")) {
                    launchOnLifecycle {
                        onPaid()
                        // finish waits for onPaid, so the subclass's server call and event post
                        // complete first; destroying the screen before then cancels both.
                        finish()
                    }
                } else if (url.startsWith(serverUrl + "pay/fail")) {
                    // A fail address without message shows an empty toast.
                    showToast(Uri.parse(url).getQueryParameter("message").orEmpty())
                    finish()
                }
            }
        }
        val uri = page(Uri.parse(serverUrl).buildUpon())
        // Appended after page's own parameters; without the extra, no token parameter is sent.
        token?.let { uri.appendQueryParameter("token", it) }
        webView.loadUrl(uri.build().toString())
    }
}

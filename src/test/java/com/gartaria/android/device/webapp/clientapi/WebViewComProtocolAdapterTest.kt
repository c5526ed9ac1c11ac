/*
 * Checks the JavaScript bridge that a TAP app page talks through. loadApp wires a
 * WebViewComProtocolAdapter over a MockProtocol into a GartaRiaWebView. Calls made through the
 * bridge's annotated methods then drive the connection and exchange bytes, and each answer checked
 * here is a JSON object with a type and a payload. The tests also check which URL loadTargetApp
 * loads for an asset path, a cloud path and a local file.
 */
package com.gartaria.android.device.webapp.clientapi

import android.webkit.JavascriptInterface
import com.gartaria.android.communication.client.impl.TapClient
import com.gartaria.android.communication.client.impl.testing.MockProtocol
import com.gartaria.android.device.webapp.ConfigAppPathToUrl
import com.gartaria.android.device.webapp.GartaRiaWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewComProtocolAdapterTest {
    private val mock = MockProtocol().setConnectDelay(0).setDisconnectDelay(0)
    private val webView = GartaRiaWebView(RuntimeEnvironment.getApplication(), null)

    /** Loads the TAP's app as the monitoring page does and returns the bridge the page sees. */
    private fun loadApp(appPath: String): Any {
        GartaRiaWebView.configure(webView)
        // The page uses this name, and the shadow looks the bridge up by the same name below.
        webView.addJavascriptInterface(WebViewComProtocolAdapter(TapClient.fromProtocol(mock)), "WebViewDeviceComAdapter")
        webView.loadTargetApp(ConfigAppPathToUrl.createFromConfigPath(appPath))
        return shadowOf(webView).getJavascriptInterface("WebViewDeviceComAdapter")
    }

    /** The page can call only the methods marked @JavascriptInterface. */
    private fun Any.call(name: String, vararg args: Any): JSONObject = JSONObject(javaClass.methods
        .single { it.name == name && it.isAnnotationPresent(JavascriptInterface::class.java) }
        .invoke(this, *args) as String)

    @Test
    fun thePageLoadedInTheWebViewTalksToTheTapThroughTheBridge() {
        val bridge = loadApp("\$6/monitoring/index.html")
        assertEquals("file:///android_asset/monitoring/index.html", shadowOf(webView).lastLoadedUrl)
        assertEquals(true, webView.settings.javaScriptEnabled)

        assertEquals("""{"type":"json","payload":false}""", bridge.call("isConnected").toString())
        assertEquals("""{"type":"json","payload":true}""", bridge.call("connect").toString())
        assertEquals("""{"type":"json","payload":"CONNECTED"}""", bridge.call("getConnectionState").toString())
        // The mock answers exactly these request bytes with these reply bytes. send takes the
        // request as hex and returns the reply as hex.
        mock.mapResponse(byteArrayOf(1, 2, 3), byteArrayOf(0x0A, 0xFF.toByte()))
        assertEquals("""{"type":"bytes","payload":"0AFF"}""", bridge.call("send", "010203").toString())
        assertEquals("""{"type":"json","payload":true}""", bridge.call("disconnect").toString())
        assertEquals("""{"type":"json","payload":"DISCONNECTED"}""", bridge.call("getConnectionState").toString())
    }

    @Test
    fun aFailedCallReachesThePageAsAnErrorAnswer() {
        // The 500 hex characters encode 250 bytes, the size the error message reports.
        val error = loadApp("\$2/user.cloud.example/monitoring.html").call("send", "00".repeat(250))
        assertEquals("https://user.cloud.example/monitoring.html", shadowOf(webView).lastLoadedUrl)
        assertEquals("error", error.getString("type"))
        assertEquals(0, error.getJSONObject("payload").getInt("code"))
        assertEquals("Maximum size of 250 bytes for an gartaria request has been exceeded (size is 250 bytes",
            error.getJSONObject("payload").getString("message"))
    }

    @Test
    fun aLocalAppLoadsFromItsFile() {
        // A plain file path is loaded as a file: URL.
        webView.loadTargetApp("/sdcard/tap/index.html")
        assertEquals("file:///sdcard/tap/index.html", shadowOf(webView).lastLoadedUrl)
    }
}

/*
 * Shows a web page inside the app and sends links on the site's own hosts to native detail
 * screens. start puts the URL into an extra. Setting the layout runs onContentChanged, which
 * configures the web view, attaches PageClient and ProgressChromeClient, and loads that URL,
 * adding a token header when the host is the site's own. PageClient passes each navigation to
 * handleInnerScheme, which either starts a detail activity or reloads the path with an openInApp
 * flag. Vertical scrolling slides the three floating buttons in or out, and the menu shares the
 * current page title and URL.
 */
package com.garvotro.app.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import com.garvotro.app.R
import com.garvotro.app.auth.ShareHelper
import com.garvotro.app.auth2.UserStore
import com.garvotro.app.model.persistent.ActivityModel
import com.garvotro.app.model.persistent.ArticleModel
import com.garvotro.app.model.persistent.BlogModel
import com.garvotro.app.model.persistent.BookmarkModel
import com.garvotro.app.model.persistent.DiscussionModel
import com.garvotro.app.model.persistent.LiveModel
import com.garvotro.app.model.persistent.NewsModel
import com.garvotro.app.model.persistent.NoteModel
import com.garvotro.app.model.persistent.QuestionModel
import com.garvotro.app.model.persistent.TagModel
import com.garvotro.app.model.persistent.UserModel
import com.garvotro.app.sheetdialog.ShareBottomSheetFragment
import com.garvotro.app.util.ActivityStarter
import com.garvotro.app.util.UrlUtils
import com.garvotro.app.view.WebView
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebViewClient
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import javax.inject.Inject

/**
 * Registers itself as the web view's scroll callback so onScroll can drive the floating buttons.
 */
class BrowserActivity : BaseActivity(), WebView.OnScrollChangedCallback {

    @Inject
    lateinit var mUserStore: UserStore

    /**
     * True while the floating buttons are on screen; onScroll checks it so each hide or show
     * animation starts once per change of scroll direction instead of on every scroll event.
     */
    private var isShowFab = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setContentView, because setting the layout calls
        // onContentChanged, which reads mUserStore; reading the lateinit field before injection
        // would throw.
        component().inject(this)
        setContentView(R.layout.activity_browser)
    }

    override fun onContentChanged() {
        super.onContentChanged()

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initWebView()
        var url = intent.getStringExtra(KEY_URL) ?: ""
        val uri = Uri.parse(url)
        // The host must match exactly; a subdomain takes the else branch and is loaded without the
        // token header.
        if (uri.host == "codeforum.example") {
            // Own site pages are loaded with the user's token header
            val headerMap = mutableMapOf<String, String>()
            headerMap["X-Token"] = mUserStore.getToken()
            findViewById<WebView>(R.id.webview_content).loadUrl(url, headerMap)
        } else {
            if (!url.startsWith("http")) {
                url = "http://$url"
            }
            findViewById<WebView>(R.id.webview_content).loadUrl(url)
        }

        findViewById<FloatingActionButton>(R.id.fab_top).setOnClickListener {
            // This runs scroll(0,0) inside the page, so it depends on the JavaScript setting
            // enabled in initWebView.
            findViewById<WebView>(R.id.webview_content).loadUrl("javascript:scroll(0,0)")
        }
        findViewById<FloatingActionButton>(R.id.fab_back).setOnClickListener {
            // On the first page there is no history, so the tap does nothing instead of leaving
            // the activity.
            if (findViewById<WebView>(R.id.webview_content).canGoBack()) {
                findViewById<WebView>(R.id.webview_content).goBack()
            }
        }
        findViewById<FloatingActionButton>(R.id.fab_refresh).setOnClickListener {
            findViewById<WebView>(R.id.webview_content).reload()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webview = findViewById<WebView>(R.id.webview_content)
        val settings: WebSettings = webview.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        }

        findViewById<WebView>(R.id.webview_content).setWebViewClient(PageClient())
        findViewById<WebView>(R.id.webview_content).setWebChromeClient(ProgressChromeClient())
        // Pinch zoom stays available without on-screen zoom buttons, and overview mode together
        // with the wide viewport fits the page's width to the screen.
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setSupportZoom(true)

        // The initial scale is given in percent, so 1 asks for the page to start zoomed out as far
        // as the engine allows.
        findViewById<WebView>(R.id.webview_content).setInitialScale(1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        }
        findViewById<WebView>(R.id.webview_content).setOnScrollChangedCallback(this)
    }

    /**
     * t and oldt are vertical offsets, so a positive difference means scrolling down the page. For
     * example, oldt 200 and t 260 hide the buttons if they are shown, and 260 back to 200 shows
     * them again. A purely horizontal scroll gives zero and changes nothing.
     */
    override fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (t - oldt > 0 && isShowFab) {
            isShowFab = false
            val fab_back = findViewById<FloatingActionButton>(R.id.fab_back)
            hideFab(fab_back)
            val fab_refresh = findViewById<FloatingActionButton>(R.id.fab_refresh)
            hideFab(fab_refresh)
            val fab_top = findViewById<FloatingActionButton>(R.id.fab_top)
            hideFab(fab_top)

        } else if (t - oldt < 0 && !isShowFab) {
            isShowFab = true
            val fab_back = findViewById<FloatingActionButton>(R.id.fab_back)
            showFab(fab_back)
            val fab_refresh = findViewById<FloatingActionButton>(R.id.fab_refresh)
            showFab(fab_refresh)
            val fab_top = findViewById<FloatingActionButton>(R.id.fab_top)
            showFab(fab_top)
        }
    }

    private fun hideFab(fab: FloatingActionButton) {
        // The cast requires the button's parent to be a CoordinatorLayout; any other parent throws
        // ClassCastException.
        val layoutParams = fab.layoutParams as CoordinatorLayout.LayoutParams
        val bottomMargin = layoutParams.bottomMargin
        // Moves the button down by its height plus its bottom margin, e.g. 56 + 16 = 72 px, so it
        // ends fully below the screen edge; the anticipate curve pulls it back a little before it
        // moves.
        fab.animate()
                .translationY((bottomMargin + fab.height).toFloat())
                .setInterpolator(AnticipateInterpolator())
                .start()
    }

    private fun showFab(fab: FloatingActionButton) {
        // Translation 0 returns the button to its laid-out position, overshooting slightly before
        // it settles.
        fab.animate()
                .translationY(0f)
                .setInterpolator(OvershootInterpolator())
                .start()
    }

    private inner class PageClient : WebViewClient() {
        /**
         * Returning true stops the web view from loading the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: com.tencent.smtt.sdk.WebView?, url: String?): Boolean {
            var rt = true
            // Authorization callback: hand the result back to the caller
            if (TextUtils.equals(url, "pocketappYOUR_POCKET_APP_ID:authorization")) {
                setResult(Activity.RESULT_OK, intent)
                finish()
                rt = false
            } else {
                rt = handleInnerScheme(url)
            }

            // Links handled in-app return true here; all other links return whatever the base
            // client returns.
            return rt || super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: com.tencent.smtt.sdk.WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            val bar = findViewById<SmoothProgressBar>(R.id.progressbar)
            // The bar stays visible from the start of a page load until onPageFinished hides it.
            bar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: com.tencent.smtt.sdk.WebView?, url: String?) {
            super.onPageFinished(view, url)
            val title = view!!.title
            // The page's title becomes the activity title, which the share menu and
            // onActivityResult read later.
            setTitle(title)

            val bar = findViewById<SmoothProgressBar>(R.id.progressbar)
            bar.visibility = View.GONE
        }

        override fun onReceivedSslError(view: com.tencent.smtt.sdk.WebView?, handler: SslErrorHandler?, error: SslError?) {
            // A certificate error cancels the load rather than continuing to the page.
            handler?.cancel()
        }
    }

    /**
     * Appends the openInApp flag, choosing the separator by whether a query exists, e.g. ".../x/1"
     * becomes ".../x/1?openInApp=1" and ".../x/1?a=b" becomes ".../x/1?a=b&openInApp=1". All
     * callers pass a base URL plus path only, so the original query is not carried over.
     */
    private fun loadOpenInApp(url: String) {
        val uri = Uri.parse(url)
        val query = uri.query
        val newUrl = url + (if (TextUtils.isEmpty(query)) "?openInApp=1" else "&openInApp=1")
        findViewById<WebView>(R.id.webview_content).loadUrl(newUrl)
    }

    // Opens the matching in-app screen for a site link; returns true when the link was handled
    private fun handleInnerScheme(url: String?): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host
        val scheme = uri.scheme
        val path = uri.path
        val query = uri.query

        // Only links whose host and scheme appear in the UrlUtils lists and that have a path are
        // handled; anything else returns false and loads normally in the web view.
        if (UrlUtils.TRUSTED_HOSTS.contains(host) &&
                UrlUtils.ALLOWED_SCHEMES.contains(scheme) &&
                !TextUtils.isEmpty(path)) {
            var type: String? = ""
            var value: String? = ""
            // Drops the leading slash and splits on "/", and dropLastWhile removes the empty piece
            // a trailing slash leaves. For example, "/q/123/" gives ["q","123"], so type is "q"
            // and value "123". A single segment such as "/about" leaves type empty, which falls to
            // the else branch.
            val valueStr = path!!.substring(1)
            val urlPaths = valueStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (urlPaths.size >= 2) {
                type = urlPaths[0]
                value = urlPaths[1]
            }

            val intent = Intent()
            // Numeric ids are parsed with toLong, so a path like "/a/abc" throws
            // NumberFormatException, which is caught and the page reloads with the flag instead.
            try {
                when (type) {
                    "a" -> {
                        intent.setClass(this, ArticleDetailActivity::class.java)
                        var article = ArticleModel()
                        article.id = value!!.toLong()
                        intent.putExtra("article", article)
                    }
                    "u" -> {
                        intent.setClass(this, PersonActivity::class.java)
                        var user = UserModel()
                        user.slug = value
                        intent.putExtra("user", user)
                    }
                    "l" -> {
                        // With four or more segments, a third segment "d" opens a discussion whose
                        // id is the fourth, e.g. "/l/5/d/42" opens discussion 42; any other
                        // four-segment path reloads with the flag, and shorter paths open the live
                        // detail for value.
                        if (urlPaths.size >= 4) {
                            if (TextUtils.equals(urlPaths[2], "d")) {
                                val id = urlPaths[3]
                                intent.setClass(this, DiscussionDetailActivity::class.java)
                                var discussion = DiscussionModel()
                                discussion.id = id.toLong()
                                intent.putExtra("discussion", discussion)
                            } else {
                                loadOpenInApp("https://codeforum.example" + path)
                                return true
                            }
                        } else {
                            intent.setClass(this, LiveDetailActivity::class.java)
                            var live = LiveModel()
                            live.id = value!!.toLong()
                            intent.putExtra("live", live)
                            if (!TextUtils.isEmpty(query)) {
                                // Splits the query on "=" and "&" and forwards only the first pair
                                // as a string extra, e.g. "from=home&x=1" adds extra "from" with
                                // value "home".
                                val params = query!!.split("[=&]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                if (params.size >= 2) {
                                    intent.putExtra(params[0], params[1])
                                }
                            }
                        }
                    }
                    "p" -> {
                        intent.setClass(this, NewsDetailActivity::class.java)
                        var news = NewsModel()
                        news.id = value!!.toLong()
                        intent.putExtra("news", news)
                    }
                    "q" -> {
                        intent.setClass(this, QuestionDetailActivity::class.java)
                        var question = QuestionModel()
                        question.id = value!!.toLong()
                        intent.putExtra("question", question)
                    }
                    "n" -> {
                        intent.setClass(this, NoteDetailActivity::class.java)
                        var note = NoteModel()
                        note.id = value!!.toLong()
                        intent.putExtra("note", note)
                    }
                    "blog" -> {
                        intent.setClass(this, BlogDetailActivity::class.java)
                        var blog = BlogModel()
                        blog.slug = value
                        intent.putExtra("blog", blog)
                    }
                    "e" -> {
                        intent.setClass(this, ActivityDetailActivity::class.java)
                        var activity = ActivityModel()
                        activity.id = value!!.toLong()
                        intent.putExtra("activity", activity)
                    }
                    "bookmark" -> {
                        intent.setClass(this, BookmarkDetailActivity::class.java)
                        var bookmark = BookmarkModel().apply {
                            id = value!!.toLong()
                        }
                        intent.putExtra("bookmark", bookmark)
                    }
                    "t" -> {
                        intent.setClass(this, TagDetailActivity::class.java)
                        val tag = TagModel().apply {
                            // Users, blogs and tags are identified by the raw segment, with no
                            // number parsing, so these branches cannot hit the catch.
                            name = value!!
                        }
                        intent.putExtra("tag", tag)
                    }
                    else -> {
                        loadOpenInApp("https://codeforum.example" + path)
                        return true
                    }
                }
            } catch (e: Exception) {
                loadOpenInApp("https://codeforum.example" + path)
                return true
            }

            // Returns true after handing the intent to ActivityStarter, so the web view stays on
            // the current page.
            ActivityStarter.startActivitySafely(this, intent, null)
            return true
        }

        // False lets PageClient fall back to the base client's handling.
        return false
    }

    private inner class ProgressChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: com.tencent.smtt.sdk.WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            val bar = findViewById<SmoothProgressBar>(R.id.progressbar)
            // newProgress, reported from 0 to 100, is copied straight into the bar.
            bar.progress = newProgress
        }
    }

    override fun onResume() {
        // The web view follows the activity's resume and pause; after destroy below it must not be
        // used again.
        findViewById<WebView>(R.id.webview_content).onResume()
        super.onResume()
    }

    override fun onPause() {
        findViewById<WebView>(R.id.webview_content).onPause()
        super.onPause()
    }

    override fun onDestroy() {
        findViewById<WebView>(R.id.webview_content).destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more -> {
                // The share sheet gets the page title as both title and excerpt, and the web
                // view's current URL as the link.
                val shareDialog = ShareBottomSheetFragment()
                val bundle = Bundle()
                bundle.putString("title", title.toString())
                val url = findViewById<WebView>(R.id.webview_content).url
                bundle.putString("link", url)
                bundle.putString("excerpt", title.toString())
                shareDialog.arguments = bundle
                shareDialog.show(supportFragmentManager, "share")
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Every result is passed to ShareHelper whatever its request code, with " - CodeForum"
     * appended to the title and the normalized current URL filled into the share text format.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val shareTitle = title.toString() + " - CodeForum"
        val url = UrlUtils.normalizeUrl(findViewById<WebView>(R.id.webview_content).url)

        val msgContent = getString(R.string.format_share_text, shareTitle, url)
        ShareHelper.getInstance(this).handleActivityResult(requestCode, resultCode, data, shareTitle, msgContent, url)

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_more, menu)
        return true
    }

    companion object {
        const val KEY_URL = "KEY_URL"

        /**
         * The URL passed here is read back under KEY_URL in onContentChanged.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }
}

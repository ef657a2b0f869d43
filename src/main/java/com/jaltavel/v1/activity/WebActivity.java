/*
 * Shows a page in an injected WebView: type 1 loads the fixed terms page, type 2 the fixed privacy
 * page, and any other type loads the url extra under the title extra. The two static starters put
 * these extras and initLayout reads them. bindListeners then picks the address, sets up the
 * WebView and shows a progress dialog that the chrome client closes once loading passes 90
 * percent.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.xutils.view.annotation.ContentView;
import com.bytsh.bytshlib.xutils.view.annotation.ViewInject;
import com.bytsh.bytshlib.xutils.x;
import com.jaltavel.v1.utility.Analytics;

import ultranotes.notebook.notepad.notes.R;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseFragmentActivity {
    @ViewInject(R.id.web)
    WebView webView;
    /**
     * Defaults to 0, which selects the title and url extras.
     */
    int type = 0;
    String title;
    String url;
    public static void startWithType(Context context, int type ) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    public static void startWithUrl(Context context, String title,String url ) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    @Override
    public void initLayout() {
        // launchIntent comes from the base activity, and a missing type extra gives 0.
        type = launchIntent.getIntExtra("type",0);

        // Injection fills webView; without it the field stays null and bindListeners takes the
        // fallback path.
        x.view().inject(this);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindListeners() {
        final String realUrl;
        if (type == 1) {
            Analytics.logEvent("TERMSOFUSE_DISPLAY");

            setTitleRes(R.string.terms);
            realUrl = "https://vendor-one.example/TIDYNOTES_TermsOfUse.html";
        } else if (type==2){
            Analytics.logEvent("PRIVACYPOLICY_DISPLAY");
            setTitleRes(R.string.privacy_policy);
            realUrl ="https://vendor-one.example/TIDYNOTES_PrivacyPolicy.html\n";
        } else {
            if (!Utility.isNullOrEmpty(title)) {
                setTitleText(title);
            }
            realUrl = "";
        }

        // With no WebView, the address is handed to an external viewer and this screen closes. For
        // types other than 1 and 2 that address is empty.
        if (webView==null){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(realUrl));
            startActivity(intent);
            finish();
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists from API 21, and on those versions HTTP content inside an
        // HTTPS page is blocked.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        this.webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Closes the dialog above 90 percent, so it can run for several progress updates,
                // e.g. 95 and 100.
                if (progress > 90){
                   progressDlg.closeProgressDlg();
                }
                super.onProgressChanged(view,progress);
            }
        });
        this.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view,url,favicon);

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return super.shouldOverrideUrlLoading(view,request);
            }
        });
        progressDlg.showDialog();
        if (type == 1){
            webView.loadUrl(realUrl);

        } else if (type==2){
            // trim removes the newline that ends the type-2 address.
            webView.loadUrl(realUrl.trim());

        }else{
            if (!Utility.isNullOrEmpty(url)){
                webView.loadUrl(url);
            }
        }
    }
}

/*
 * Shows one remote or bundled web page in a WebView, chosen by the server index that newInstance
 * stores in the fragment arguments so it survives recreation. onCreateView inflates the layout and
 * caches the progress and error views. setupWebView then wires progress reporting, error handling,
 * a reload button and touch focus before loading the chosen URL. On a load error the WebView loads
 * a bundled offline page and is hidden, while the error views show the error name and description
 * until reload makes the WebView visible again.
 */
package com.calnotro.phfreetxtlite;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebPageFragment extends Fragment {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView errorMessage;
    private ImageView errorImage, reloadImage;
    private static final String SERVER_ID = "serverid";

    /**
     * Indexed by the server id: 0 and 1 are the pages used by the main screen's tabs and 2 is a
     * bundled asset; any other id throws when indexed.
     */
    private static final String[] urls = new String[]{"http://www.magtxt.org/messenger.html",
            "http://www.txtmyt.com/sms/index.php","file:///android_asset/donate.html"};

    /**
     * Storing the id in the arguments rather than in a field lets the system recreate the fragment
     * showing the same page.
     */
    static WebPageFragment newInstance(int serverId) {
        WebPageFragment webPageFragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putInt(SERVER_ID,serverId);
        webPageFragment.setArguments(args);
        return webPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.server_webview_fragment, container, false);
        webView = view.findViewById(R.id.webview_content);
        progressBar = view.findViewById(R.id.progressBar);
        // The chrome client reports progress from 0 to 100, so the bar's maximum matches that
        // range.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        errorMessage = view.findViewById(R.id.errorMessage);
        errorImage = view.findViewById(R.id.errorImage);
        reloadImage = view.findViewById(R.id.reloadImage);
        setupWebView();
        return view;
    }

    @SuppressLint("ClickableViewAccessibility") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the superclass result keeps the default behaviour of loading links
                // inside this WebView.
                return super.shouldOverrideUrlLoading(view,url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
                // The offline asset loads into the WebView even though it is hidden below; the
                // visible feedback comes from errorImage and errorMessage.
                webView.loadUrl("file:///android_asset/noInternet.html");
                errorImage.setImageResource(R.drawable.no_internet);
                String error = "";
                // Turns the WebViewClient error constant into its name, and a code not listed
                // leaves error empty. For example, ERROR_TIMEOUT with description "timeout"
                // produces "ERROR_TIMEOUT \n-timeout" on two lines.
                switch (errorCode) {
                    case ERROR_AUTHENTICATION:
                        error = "ERROR_AUTHENTICATION";
                        break;

                    case ERROR_BAD_URL:
                        error = "ERROR_BAD_URL";
                        break;

                    case ERROR_CONNECT:
                        error = "ERROR_CONNECT";
                        break;

                    case ERROR_FAILED_SSL_HANDSHAKE:
                        error = "ERROR_FAILED_SSL_HANDSHAKE";
                        break;

                    case ERROR_FILE:
                        error = "ERROR_FILE";
                        break;

                    case ERROR_FILE_NOT_FOUND:
                        error = "ERROR_FILE_NOT_FOUND";
                        break;

                    case ERROR_HOST_LOOKUP:
                        error = "ERROR_HOST_LOOKUP";
                        break;

                    case ERROR_IO:
                        error = "ERROR_IO";
                        break;

                    case ERROR_PROXY_AUTHENTICATION:
                        error = "ERROR_PROXY_AUTHENTICATION";
                        break;

                    case ERROR_REDIRECT_LOOP:
                        error = "ERROR_REDIRECT_LOOP";
                        break;

                    case ERROR_TIMEOUT:
                        error = "ERROR_TIMEOUT";
                        break;

                    case ERROR_TOO_MANY_REQUESTS:
                        error = "ERROR_TOO_MANY_REQUESTS";
                        break;

                    case ERROR_UNKNOWN:
                        error = "ERROR_UNKNOWN";
                        break;

                    case ERROR_UNSUPPORTED_AUTH_SCHEME:
                        error = "ERROR_UNSUPPORTED_AUTH_SCHEME";
                        break;

                    case ERROR_UNSUPPORTED_SCHEME:
                        error = "ERROR_UNSUPPORTED_SCHEME";
                        break;

                }
                errorMessage.setText(error + " \n-" + description);
                webView.setVisibility(View.GONE);
            }
        });
        // Final so the reload listener can capture it; this relies on the arguments set by
        // newInstance.
        final int  serverId = getArguments().getInt(SERVER_ID);
        webView.loadUrl(urls[serverId]);
        reloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the hiding done in onReceivedError before retrying the same URL.
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(urls[serverId]);
            }
        });
        webView.requestFocus(View.FOCUS_DOWN);
        // Requests focus on press and release when the WebView lacks it. Returning false leaves
        // the event to the WebView's own handling, so scrolling and taps still work.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
    }
}

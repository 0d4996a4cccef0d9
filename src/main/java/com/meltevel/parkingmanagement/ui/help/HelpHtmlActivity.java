/*
 * Shows one HTML help page in a WebView. initView sets the title and ties the progress bar to the
 * WebView's load progress. initData picks a string from the help_html array by the Integer extra
 * and loads it as inline HTML. The bar's back button goes back through onBackPressed.
 */
package com.meltevel.parkingmanagement.ui.help;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;

/**
 * The help page in a WebView. The Integer extra "HelpHtmlActivity" picks the page: 0 the app's help
 * (settings), 1 the berth list's help (CarportActivity).
 */
public class HelpHtmlActivity extends BaseActivity {

    @BindView(R.id.pb_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.web_help_view)
    WebView mWebView;
    @BindView(R.id.bar_title)
    TextView bar_title;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_help_html);
    }

    @Override
    protected void initView() {
        bar_title.setText(R.string.use_help);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows while loading and hides once progress reaches 100; for example, 40
                // shows it at 40% and 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        String[] pages = getResources().getStringArray(R.array.help_html);
        // Without the extra the index is 0; a value outside the array's bounds throws
        // ArrayIndexOutOfBoundsException on the next line.
        int page = getIntent().getIntExtra("HelpHtmlActivity", 0);
        // The array entry is the HTML text itself, not an address; no base URL or history URL is
        // given.
        mWebView.loadDataWithBaseURL(null, pages[page], "text/html", "utf-8", null);
    }

    @OnClick(R.id.bar_back)
    public void onClick(View view) {
        onBackPressed();
    }
}

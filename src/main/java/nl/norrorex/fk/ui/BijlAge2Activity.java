/*
 * Shows an HTML page bundled as an asset in a web view, with a back button that runs the normal
 * back handling. A background thread reads the whole asset into memory, then posts to the UI
 * thread, which loads the page, makes the web view visible and hides the loading view. If reading
 * fails, the stack trace is printed and the loading view stays up.
 */
package nl.norrorex.fk.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.drug.ArticleLinkClient;

import res.LayoutIds;
import res.ViewIds;

public class BijlAge2Activity extends BaseActivity {
    private String html;
    private View loadingView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.bijlage2Activity);
        findViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BijlAge2Activity.this.onBackPressed();
            }
        });
        webView = (WebView)findViewById(ViewIds.webView);
        webView.setWebViewClient(new ArticleLinkClient(this));
        loadingView = findViewById(ViewIds.loadingView);
        // Read the bundled page off the main thread, then show it in the web view
        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream stream = BijlAge2Activity.this.getResources().getAssets().open("bijlage2/index.html");
                    byte buffer[] = new byte[4096];
                    int read;
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    do
                    {
						read = stream.read(buffer);
						if(read == -1)
						{
							stream.close();
							html = bytes.toString();
		
							// Views may only be changed on the UI thread, so the finished page is
							// posted there.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The asset folder as base URL lets relative links and images
									// in the page resolve to files beside index.html.
									webView.loadDataWithBaseURL("file:///android_asset/bijlage2/", html, "text/html", "utf-8", null);
									webView.setVisibility(View.VISIBLE);
									loadingView.setVisibility(View.GONE);
								}
							});
							// End of stream is the only normal way out of the loop; an IOException
							// leaves through the catch instead.
							return;
						}
						// Chunks of up to 4096 bytes are collected and decoded at the end with the
						// platform charset, so a character split between two chunks stays whole.
						bytes.write(buffer, 0, read);
                    } while(true);
                }
                catch( IOException ioexception) {
                    ioexception.printStackTrace();
                }
            }

		}
		)).start();
    }


}

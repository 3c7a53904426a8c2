/*
 * Shows the server's About page in a WebView while a progress dialog runs. It first loads a local
 * HTML note asking the user to check the connection. If a network is present, it then loads the
 * remote page over that note and hides the progress views when the page finishes. Otherwise it
 * hides them at once so the note stays visible.
 */
package com.dorvatec.app.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dorvatec.app.R;
import com.dorvatec.app.activity.MainNewActivity;
import com.dorvatec.app.util.Constant;
import com.dorvatec.app.util.CustomProgressBar;

public class AboutUsFragment extends Fragment {

    View view;
    WebView webview;
    ProgressBar pb;
    CustomProgressBar customProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about_us, container, false);
        webview = view.findViewById(R.id.web_webview);
        customProgressBar = new CustomProgressBar(getActivity());
        pb = view.findViewById(R.id.pb);

        customProgressBar.show();
        String mimeType = "text/html; charset=utf-8";
        String encoding = "utf-8";
        String html = "<html><body ><h1  align='center' style='color:gray;'>" + "Please check your internet connection" + "</h1></body></html>";
        // The note is loaded before the network check so it is already in place when there is no
        // connection. The later loadUrl replaces it.
        webview.loadData(html, mimeType, encoding);
        if (isNetworkConnected() == true) {
            initalizaWebview();
        } else {
            customProgressBar.dismiss();
            pb.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes to static views of the host activity, so MainNewActivity must have set them
        // before this fragment resumes.
        MainNewActivity.tv_title.setText("About us");
        MainNewActivity.image_search.setVisibility(View.GONE);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected, even one without internet access.
        return cm.getActiveNetworkInfo() != null;
    }

    private void initalizaWebview() {
        // The address is Constant.BASE_URL followed by "about".
        webview.loadUrl(Constant.BASE_URL+"about");

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webview.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                customProgressBar.dismiss();
            }
        });
    }

}

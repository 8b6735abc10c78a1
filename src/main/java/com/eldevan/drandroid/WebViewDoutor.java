package com.eldevan.drandroid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Mostra a página url num WebView; tela diz a MainActivity.onKeyUp para onde o Back volta.
 */
public class WebViewDoutor extends Fragment {

	String url;
	int tela;

	public WebViewDoutor(String url, int tela, int codigo) {
		this.url = url;
		this.tela = tela;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MainActivity.tela = tela;
		WebView web = new WebView(getActivity());
		// Os links seguidos abrem dentro do próprio WebView.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url);
		return web;
	}
}

package com.eldevan.drandroid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Mostra a página url num WebView; tela diz a MainActivity.onKeyUp para onde o Back volta. Os dois
 * vão nos argumentos, que o sistema guarda ao recriar o fragmento pelo construtor vazio.
 */
public class WebViewDoutor extends Fragment {

	/**
	 * Keep this public and empty, because the system uses it when it rebuilds the fragment, for
	 * example after a rotation.
	 */
	public WebViewDoutor() {
	}

	public WebViewDoutor(String url, int tela, int codigo) {
		Bundle argumentos = new Bundle();
		argumentos.putString("url", url);
		argumentos.putInt("tela", tela);
		setArguments(argumentos);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This is set on every view creation, so the Back target is restored after recreation as
		// well.
		MainActivity.tela = getArguments().getInt("tela");
		WebView web = new WebView(getActivity());
		// Os links seguidos abrem dentro do próprio WebView.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getArguments().getString("url"));
		return web;
	}
}

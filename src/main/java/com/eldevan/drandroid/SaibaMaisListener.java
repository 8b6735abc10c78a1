package com.eldevan.drandroid;

import android.net.Uri;
import android.view.View;

/**
 * Botão saiba mais de Detalhes: pesquisa o nome do sintoma na web; a tela 3 faz o Back voltar a
 * Detalhes.
 */
class SaibaMaisListener implements View.OnClickListener {

	private final MainActivity.Detalhes detalhes;

	SaibaMaisListener(MainActivity.Detalhes detalhes) {
		this.detalhes = detalhes;
	}

	@Override
	public void onClick(View v) {
		// Uri.encode escapes spaces and accents in the name. For example, "Febre" becomes
		// "...search?q=Febre".
		String url = "https://www.google.com/search?q=" + Uri.encode(detalhes.nome.getText().toString());
		// The replace is not added to the back stack, so Back depends on screen 3 to return.
		detalhes.getFragmentManager().beginTransaction().replace(R.id.container, new WebViewDoutor(url, 3, 0)).commit();
	}
}

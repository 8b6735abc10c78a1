/*
 * Returns from the details screen by replacing whatever occupies R.id.container with a fresh
 * MainActivity.Lista.
 */
package com.eldevan.drandroid;

import android.view.View;

/**
 * Botão voltar de Detalhes: volta para a lista.
 */
class VoltarListener implements View.OnClickListener {

	private final MainActivity.Detalhes detalhes;

	VoltarListener(MainActivity.Detalhes detalhes) {
		this.detalhes = detalhes;
	}

	@Override
	public void onClick(View v) {
		detalhes.getFragmentManager().beginTransaction().replace(R.id.container, new MainActivity.Lista()).commit();
	}
}

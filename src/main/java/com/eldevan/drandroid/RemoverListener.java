/*
 * Asks for confirmation when the edit dialog's remove button is pressed. Only the Sim answer hands
 * this listener, the parameterised delete and the edit dialog to ConfirmarRemocao; Não just
 * dismisses the question.
 */
package com.eldevan.drandroid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Botão remover do diálogo de edição: pede confirmação e então ConfirmarRemocao apaga o sintoma.
 */
class RemoverListener implements View.OnClickListener {

	/**
	 * Row _id of the symptom to delete, left package-visible, unlike the other fields.
	 */
	final long id;
	private final Context context;
	private final Dialog dialog;

	RemoverListener(long id, Context context, Dialog dialog) {
		this.id = id;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(context)
		.setMessage("deseja mesmo remover?")
		.setPositiveButton("Sim", new ConfirmarRemocao(this, "delete from sintomas where _id = ?", dialog))
		.setNegativeButton("Não", null)
		.show();
	}
}

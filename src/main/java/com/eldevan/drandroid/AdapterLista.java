package com.eldevan.drandroid;

import android.content.Context;
import android.database.Cursor;

/**
 * Uma linha por sintoma, mostrando o nome; o id da linha é o _id.
 */
public class AdapterLista extends AdapterFontes {

	public AdapterLista(Context context, Cursor c, int flags) {
		// The cursor must select both the nome column and _id.
		super(context, c, "nome", flags);
	}
}

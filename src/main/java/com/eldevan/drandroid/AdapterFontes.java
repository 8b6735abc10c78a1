package com.eldevan.drandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.support.v4.widget.SimpleCursorAdapter;

/**
 * Uma linha por registro, mostrando a coluna 1 (nome da fonte, ou a dica); o id da linha é o _id.
 */
public class AdapterFontes extends SimpleCursorAdapter {

	public AdapterFontes(Context context, Cursor c) {
		// Column 1 is shown, so column 0 should be _id, since SimpleCursorAdapter takes each row
		// id from the _id column.
		this(context, c, c.getColumnName(1), 0);
	}

	AdapterFontes(Context context, Cursor c, String coluna, int flags) {
		super(context, android.R.layout.simple_list_item_1, c, new String[] { coluna }, new int[] { android.R.id.text1 }, flags);
	}

	/**
	 * Fecha o cursor e a conexão em que ele lê, quando a tela da lista é destruída.
	 */
	void fecha() {
		getCursor().close();
		((SQLiteCursor) getCursor()).getDatabase().close();
	}
}

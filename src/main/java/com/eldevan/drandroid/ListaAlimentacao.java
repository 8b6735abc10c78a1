package com.eldevan.drandroid;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class ListaAlimentacao extends Fragment {

	AdapterFontes adapter;

	Database db;

	ListView lista;
	TextView aviso;

	String SQL = "";
	
	String titulo = "";
	
	/**
	 * Fragments normally need an empty constructor for re-creation; this one has only this
	 * constructor, and the query and title are kept only in fields.
	 */
	public ListaAlimentacao(String SQL, String titulo) {
		this.SQL = SQL;
		this.titulo = titulo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lista, container,
				false);
		
		// Flags for MainActivity that the food list screen is showing.
		MainActivity.tela=2;

		db = new Database(getActivity());
		aviso = (TextView) rootView
				.findViewById(R.id.textView_titulo);
aviso.setText(titulo);
		lista = (ListView) rootView.findViewById(R.id.lista_listview);

		carrega();

		return rootView;
	}

	public void carrega() {
		// Carregar Listview
		try {
			db.abribanco();
			Cursor cursor = Database.BancoDados
					.rawQuery(SQL, null);
			adapter = new AdapterFontes(getActivity(), cursor);
			lista.setAdapter(adapter);
		} catch (SQLException e) {
			Log.e("Aviso", "Erro ao carregar lista" + e.getMessage());
		}
		// Closes the shared connection right after handing the cursor to the adapter, and also
		// runs after an SQLException.
		db.fechabanco();
	}

}

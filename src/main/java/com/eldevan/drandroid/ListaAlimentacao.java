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
	 * The query and title also go into the arguments, which the system keeps when it re-creates
	 * the fragment through the empty constructor.
	 */
	public ListaAlimentacao(String SQL, String titulo) {
		this.SQL = SQL;
		this.titulo = titulo;
		Bundle argumentos = new Bundle();
		argumentos.putString("SQL", SQL);
		argumentos.putString("titulo", titulo);
		setArguments(argumentos);
	}

	public ListaAlimentacao() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lista, container,
				false);
		
		// Flags for MainActivity that the food list screen is showing.
		MainActivity.tela=2;
		SQL = getArguments().getString("SQL");
		titulo = getArguments().getString("titulo");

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
			aviso.setText("Erro ao carregar lista");
			// The connection stays open while the adapter reads the cursor (onDestroyView closes
			// both), so it is closed here only when the query fails.
			db.fechabanco();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adapter != null)
			adapter.fecha();
	}

}

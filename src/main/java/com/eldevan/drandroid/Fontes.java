/*
 * Shows every row of the fontes table in a list through AdapterFontes and opens a browser on the
 * URL of the tapped row. The list's cursor stays open until onDestroyView, while retornaURL runs
 * its own lookup by row id and closes it.
 */
package com.eldevan.drandroid;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class Fontes extends Fragment{
	
	AdapterFontes adapter;
	
	Database db;
	
	
	ListView lista;
	
	public Fontes() {
		// Empty constructor required for fragment subclasses
	}
	
	   @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View rootView = inflater.inflate(
	                R.layout.fonte, container, false);
	        
	        db = new Database(getActivity());
	        
	        lista = (ListView) rootView.findViewById(R.id.lista_listview);
			
	      //Carregar Listview
			try {
				db.abribanco();
				// The connection stays open while the adapter reads the cursor, so it is not
				// closed here but in onDestroyView.
				Cursor cursor = Database.BancoDados.rawQuery("select * from fontes", null);
				adapter = new AdapterFontes(getActivity(), cursor);
				lista.setAdapter(adapter);
			} catch (SQLException e) {
				Log.e("Aviso", "Erro ao carregar lista" + e.getMessage());
			}
		
			lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> parent, View view, int posição,
			                long id) {

			    Uri uriUrl = Uri.parse(retornaURL(id));
			    // ACTION_VIEW on the parsed URL lets the system choose an app to open the source.
			    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			    startActivity(launchBrowser);

			        }
			});
			
	        return rootView;
	    }

	/**
	 * Looks up one row by its _id and reads the third column, returning null when no row matches
	 * or the query fails.
	 */
	protected String retornaURL(long id) {
		String url = null;
		
		try {
			db.abribanco();
			// id is the row id the adapter reports, matched against _id; column index 2 must
			// hold the URL.
			Cursor cursor = Database.BancoDados.rawQuery("select * from fontes where _id = "+id+" "  , null);
			if (cursor.moveToNext())
				url = cursor.getString(2);
			cursor.close();
			db.fechabanco();
		} catch (SQLException e) {
			Log.e("Aviso", "Erro ao carregar lista" + e.getMessage());
		}
		
		return url;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adapter != null)
			adapter.fecha();
	}
		
}

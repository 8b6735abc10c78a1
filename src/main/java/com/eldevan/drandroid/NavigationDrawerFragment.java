/*
 * Builds the side menu as a white ListView of the TITULOS entries and passes each tapped position
 * to the hosting activity, which must implement NavigationDrawerCallbacks or the cast fails. setUp
 * must run before any tap, because it stores the drawer and container view that each selection
 * closes. It then selects position 0 at once, so the first screen opens without a tap.
 */
package com.eldevan.drandroid;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Menu lateral: lista os TITULOS na ordem do switch de MainActivity.onNavigationDrawerItemSelected.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * The index in this array is the position sent to onNavigationDrawerItemSelected, so
	 * reordering entries changes which screen each one opens.
	 */
	static String[] TITULOS = { "Meu Perfil", "Sintomas", "Bulas de remédios", "ABC da Medicina", "Fontes" };

	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lista = new ListView(getActivity());
		lista.setBackgroundColor(Color.WHITE);
		lista.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, TITULOS));
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posição, long id) {
				selecionaItem(posição);
			}
		});
		return lista;
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		selecionaItem(0);
	}

	/**
	 * Only setUp assigns both fields, and this closes the drawer before the activity switches
	 * screens.
	 */
	private void selecionaItem(int posição) {
		mDrawerLayout.closeDrawer(mFragmentContainerView);
		((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(posição);
	}
}

/*
 * Starts MainActivity through Robolectric's full lifecycle, drains the main looper so queued
 * fragment transactions finish, and then reads or taps the current screen. Helpers that return the
 * visible fragment call espera first, so a pending replace has already taken effect.
 */
package com.eldevan.drandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Passos comuns dos testes: abrir o app como o Android abre e agir nas telas. */
class Auxiliar {

	static MainActivity abre() {
		// doubleBack is static and outlives each activity, so it is reset before every start to
		// keep a previous Back press from leaking in.
		MainActivity.doubleBack = false;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void espera() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Fragment tela(MainActivity a) {
		espera();
		return a.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Toca a entrada do menu lateral. */
	static Fragment menuLateral(MainActivity a, int posicao) {
		ListView menu = (ListView) a.findViewById(R.id.navigation_drawer);
		// Drawer entries have no database id, so the position doubles as the id.
		menu.performItemClick(null, posicao, posicao);
		return tela(a);
	}

	static void toca(ListView lista, int posicao) {
		// The adapter's row id, the _id for database lists, goes with the click as a real tap
		// would send it.
		lista.performItemClick(null, posicao, lista.getAdapter().getItemId(posicao));
	}

	static List<String> linhas(ListView lista) {
		List<String> linhas = new ArrayList<String>();
		ListAdapter adapter = lista.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			linhas.add(((TextView) adapter.getView(i, null, lista)).getText().toString());
		return linhas;
	}

	static String texto(android.view.View raiz, int id) {
		return ((TextView) raiz.findViewById(id)).getText().toString();
	}
}

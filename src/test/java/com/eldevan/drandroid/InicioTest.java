/*
 * Checks first launch, the drug web pages, the source list, the e-mail backup and the about
 * dialog, each on a fresh MainActivity. The expectations rest on the bundled database holding six
 * symptoms and three sources in the listed order. conta counts sintomas rows in any database file,
 * which lets the backup check prove the attachment is a full copy.
 */
package com.eldevan.drandroid;

import static com.eldevan.drandroid.Auxiliar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Início, páginas de remédios, fontes, backup por e-mail e sobre. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	/**
	 * Opens read-only and closes in finally, so a failed count does not leave the connection open.
	 */
	static long conta(File banco) {
		SQLiteDatabase bd = SQLiteDatabase.openDatabase(banco.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return android.database.DatabaseUtils.queryNumEntries(bd, "sintomas");
		} finally {
			bd.close();
		}
	}

	@Test
	public void primeiroInicioCopiaOBancoEAbreNoPerfil() {
		MainActivity a = abre();
		// Six rows show the bundled database was copied to the app's database path on first start.
		assertEquals(6, conta(a.getDatabasePath("doutor.db")));
		assertEquals("Bem vindo ao Dr. Android", ShadowToast.getTextOfLatestToast());
		assertTrue(tela(a) instanceof Perfil);
		assertEquals(NavigationDrawerFragment.TITULOS[0], a.getSupportActionBar().getTitle());
	}

	@Test
	public void paginasDeRemediosCarregamSeusEnderecos() {
		MainActivity a = abre();
		WebView web = (WebView) menuLateral(a, 2).getView();
		assertEquals("http://app.bulas.med.br/bulas/", shadowOf(web).getLastLoadedUrl());
		web = (WebView) menuLateral(a, 3).getView();
		assertEquals("http://app.bulas.med.br/abcmed/", shadowOf(web).getLastLoadedUrl());
		assertEquals(NavigationDrawerFragment.TITULOS[3], a.getSupportActionBar().getTitle());
		// Girar a tela recria a atividade e os fragmentos da tela
		a.recreate();
		// Draining the looper after recreate lets the rebuilt fragments create their views;
		// nothing is asserted afterwards, so only an exception fails here.
		espera();
	}

	@Test
	public void fontesListaOsNomesEAbreAUrl() {
		MainActivity a = abre();
		ListView lista = (ListView) menuLateral(a, 4).getView().findViewById(R.id.lista_listview);
		assertEquals(Arrays.asList("Ministério da Saúde", "Organização Mundial da Saúde", "ANVISA"), linhas(lista));
		// Position 1 is the second source, so the opened address must be that source's URL.
		toca(lista, 1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.who.int", i.getDataString());
	}

	@Test
	public void backupPorEmailAnexaUmaCopiaDoBanco() throws Exception {
		MainActivity a = abre();
		File pasta = new File(Database.pastabackup);
		pasta.mkdirs();
		// A stray empty file is placed in the backup folder first; finding exactly one file
		// afterwards shows it does not remain beside the new copy.
		new File(pasta, "1.db").createNewFile();
		shadowOf(a).clickMenuItem(R.id.action_enviarporemail);
		File[] copias = pasta.listFiles();
		assertEquals(1, copias.length);
		// Six rows prove the remaining file is a real copy of the database, not the empty
		// placeholder.
		assertEquals(6, conta(copias[0]));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals(copias[0], new File(((Uri) i.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));

		// Pasta que não pode ser lida (um arquivo no lugar dela): avisa o erro e não envia
		copias[0].delete();
		// A plain file with the folder's name makes the backup fail, which must show an error
		// dialog and start no activity.
		pasta.delete();
		pasta.createNewFile();
		shadowOf(a).clickMenuItem(R.id.action_enviarporemail);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Erro"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void sobreMostraAMensagemEAvalieAbreALoja() {
		MainActivity a = abre();
		shadowOf(a).clickMenuItem(R.id.action_sobre);
		AlertDialog sobre = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(sobre).getMessage().toString().startsWith("O Aplicativo foi desenvolvido"));
		// The positive button of the about dialog opens the store page for this package.
		sobre.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		espera();
		assertEquals("market://details?id=com.eldevan.drandroid", shadowOf(a).getNextStartedActivity().getDataString());
	}
}

/*
 * Drives the symptom screens through MainActivity: the common list, typed and spoken search,
 * details with its back and learn-more buttons, adding, editing and removing symptoms, and the
 * Back key. Expectations rely on the bundled database listing Dor de cabeça, Febre, Gripe and Azia
 * as the common symptoms in that order. pesquisa types a term and presses Enter in the search
 * field; sim accepts the newest alert, the confirmation used before saving, cancelling and
 * removing.
 */
package com.eldevan.drandroid;

import static com.eldevan.drandroid.Auxiliar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sintomas: mais comuns, pesquisa escrita e falada, detalhes, cadastro, edição e remoção. */
@RunWith(RobolectricTestRunner.class)
public class SintomasTest {

	static Fragment pesquisa(MainActivity a, String termo) {
		EditText campo = (EditText) a.findViewById(R.id.editText_falar);
		campo.setText(termo);
		// Only the ACTION_DOWN of Enter is sent, which must start the search; tela then drains the
		// looper so the result screen is in place.
		campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		return tela(a);
	}

	static void sim() {
		// espera lets work queued by the confirmation, such as a screen change, finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		espera();
	}

	@Test
	public void maisComunsListaOsSintomasComuns() {
		MainActivity a = abre();
		MainActivity.Lista lista = (MainActivity.Lista) menuLateral(a, 1);
		assertEquals("Mais comuns", lista.titulo.getText().toString());
		assertEquals(Arrays.asList("Dor de cabeça", "Febre", "Gripe", "Azia"), linhas(lista.lista));
	}

	@Test
	public void pesquisaMostraResultadosDetalhesOuNenhum() {
		MainActivity a = abre();
		MainActivity.Lista lista = (MainActivity.Lista) pesquisa(a, "febre alta");
		assertEquals("Resultados referentes ao termo febre alta pesquisado.", lista.titulo.getText().toString());
		// febre alta matches two symptoms, so a list titled with the term is shown.
		assertEquals(Arrays.asList("Febre", "Gripe"), linhas(lista.lista));

		lista = (MainActivity.Lista) pesquisa(a, "xyz");
		// No match keeps the list screen with the no-result title.
		assertEquals("Nenhum resultado encontrado", lista.titulo.getText().toString());

		// A single match opens the details screen directly instead of a one-row list.
		assertEquals("Azia", texto(pesquisa(a, "azia").getView(), R.id.TextView_nome_sintoma));
	}

	@Test
	public void pesquisaPorVozUsaOPrimeiroResultado() {
		MainActivity a = abre();
		a.findViewById(R.id.imageButton_falar).performClick();
		Intent pedido = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, pedido.getAction());
		ArrayList<String> falado = new ArrayList<String>(Arrays.asList("azia", "asia"));
		// Recognition is started for a result; of the two candidates returned, the first, azia, is
		// the one searched.
		shadowOf(a).receiveResult(pedido, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, falado));
		assertEquals("Azia", texto(tela(a).getView(), R.id.TextView_nome_sintoma));

		// checkActivities(true) makes starting an unresolvable intent fail, which the app must
		// answer with a toast.
		shadowOf(a.getApplication()).checkActivities(true);
		a.findViewById(R.id.imageButton_falar).performClick();
		assertEquals("Aplicação de voz não instalada", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detalhesVoltarESaibaMais() {
		MainActivity a = abre();
		// Position 1 of the common list is Febre.
		toca(((MainActivity.Lista) menuLateral(a, 1)).lista, 1);
		View detalhes = tela(a).getView();
		assertEquals("Febre", texto(detalhes, R.id.TextView_nome_sintoma));
		assertEquals("Aumento da temperatura do corpo acima de 37,8 graus.", texto(detalhes, R.id.TextView_sobre));
		assertTrue(texto(detalhes, R.id.TextView_causas).startsWith("Infecções"));
		assertTrue(texto(detalhes, R.id.TextView_indicacoes).startsWith("Antitérmicos"));
		assertTrue(texto(detalhes, R.id.TextView_prevencao).startsWith("Lavar as mãos"));

		// Learn more replaces details with a web search for the symptom name; Back from that page
		// must rebuild the same symptom's details.
		detalhes.findViewById(R.id.saibamais).performClick();
		WebView web = (WebView) tela(a).getView();
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("?q=Febre"));
		a.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		detalhes = tela(a).getView();
		assertEquals("Febre", texto(detalhes, R.id.TextView_nome_sintoma));

		// The voltar button replaces details with a new list.
		detalhes.findViewById(R.id.voltar).performClick();
		assertTrue(tela(a) instanceof MainActivity.Lista);
	}

	@Test
	public void cadastroDeSintomaEntraNaPesquisa() {
		MainActivity a = abre();
		shadowOf(a).clickMenuItem(R.id.action_cad);
		Dialog cadastro = ShadowDialog.getLatestDialog();
		((EditText) cadastro.findViewById(R.id.EditText_nomesintoma)).setText("Enxaqueca");
		((EditText) cadastro.findViewById(R.id.EditText_causasintoma)).setText("Luz forte e estresse");
		cadastro.findViewById(R.id.button_salvar_sintoma).performClick();
		assertFalse(cadastro.isShowing());
		// The new symptom is found by words from its causes, so the search must match that text,
		// not only the name.
		assertEquals("Enxaqueca", texto(pesquisa(a, "luz forte").getView(), R.id.TextView_nome_sintoma));
	}

	@Test
	public void cancelarCadastroPerguntaAntes() {
		MainActivity a = abre();
		shadowOf(a).clickMenuItem(R.id.action_cad);
		Dialog cadastro = ShadowDialog.getLatestDialog();
		// Cancel only asks first; the dialog closes after the question is accepted.
		cadastro.findViewById(R.id.Button_cancelar).performClick();
		assertTrue(cadastro.isShowing());
		sim();
		assertFalse(cadastro.isShowing());
	}

	@Test
	public void edicaoERemocaoPeloToqueLongo() {
		MainActivity a = abre();
		ListView lista = ((MainActivity.Lista) menuLateral(a, 1)).lista;
		// The long-click listener is called directly with position 3 and that row's _id, which
		// opens the edit dialog for Azia with the remove button visible.
		lista.getOnItemLongClickListener().onItemLongClick(lista, null, 3, lista.getAdapter().getItemId(3));
		Dialog edicao = ShadowDialog.getLatestDialog();
		EditText nome = (EditText) edicao.findViewById(R.id.EditText_nomesintoma);
		assertEquals("Azia", nome.getText().toString());
		assertEquals(View.VISIBLE, edicao.findViewById(R.id.Button_remover).getVisibility());
		nome.setText("Queimação");
		edicao.findViewById(R.id.button_salvar_sintoma).performClick();
		// Saving an edit also asks for confirmation; afterwards the symptom is found under its new
		// name.
		sim();
		assertFalse(edicao.isShowing());
		assertEquals("Queimação", texto(pesquisa(a, "queimação").getView(), R.id.TextView_nome_sintoma));

		// The list is reopened so its adapter reads the renamed row; position 3 is still the same
		// symptom.
		lista = ((MainActivity.Lista) menuLateral(a, 1)).lista;
		lista.getOnItemLongClickListener().onItemLongClick(lista, null, 3, lista.getAdapter().getItemId(3));
		edicao = ShadowDialog.getLatestDialog();
		edicao.findViewById(R.id.Button_remover).performClick();
		sim();
		assertFalse(edicao.isShowing());
		// Confirmed removal deletes the row, leaving three common symptoms.
		assertEquals(Arrays.asList("Dor de cabeça", "Febre", "Gripe"), linhas(((MainActivity.Lista) menuLateral(a, 1)).lista));
	}

	@Test
	public void voltarNaListaSaiNoSegundoToqueENosDetalhesVoltaALista() {
		MainActivity a = abre();
		toca(((MainActivity.Lista) menuLateral(a, 1)).lista, 0);
		assertTrue(tela(a) instanceof MainActivity.Detalhes);
		// Back on details returns to the list; on the list the first Back only warns and the
		// second finishes the activity.
		a.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertTrue(tela(a) instanceof MainActivity.Lista);
		a.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertEquals("Pressione novamente para sair", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertTrue(a.isFinishing());
	}
}

/*
 * Covers the profile screen: range checks in the registration dialog, BMI text, bar and water
 * glasses, tip lists, the water reminder alarm with its notification, and rescheduling on boot.
 * State passes through the minhapreferencia shared preferences, which the helpers seed or read
 * directly, and through the Robolectric alarm and notification shadows. The 30-year, 70 kg, 1.75 m
 * profile used throughout yields BMI 22.9 and 8 glasses.
 */
package com.eldevan.drandroid;

import static com.eldevan.drandroid.Auxiliar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Perfil: cadastro, IMC e água, barra do IMC, dicas, lembrete de água, notificação e boot. */
@RunWith(RobolectricTestRunner.class)
public class PerfilTest {

	/**
	 * The twelve glass images, which coposVisiveis checks one by one for VISIBLE.
	 */
	static final int[] COPOS = { R.id.I1, R.id.I2, R.id.I3, R.id.I4, R.id.I5, R.id.I6, R.id.I7, R.id.I8, R.id.I9, R.id.I10, R.id.I11, R.id.I12 };

	static SharedPreferences preferencias() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("minhapreferencia", Context.MODE_PRIVATE);
	}

	/** Perfil de 30 anos, 70 kg e 1,75 m, já salvo antes do início. */
	static Perfil abreComPerfil() {
		// commit writes synchronously, so the values exist before the activity starts and reads
		// them.
		preferencias().edit().putInt("idade", 30).putFloat("peso", 70).putFloat("altura", 1.75f).commit();
		return (Perfil) tela(abre());
	}

	static void preenche(Dialog cadastro, String idade, String peso, String altura) {
		((EditText) cadastro.findViewById(R.id.EditText_idade)).setText(idade);
		((EditText) cadastro.findViewById(R.id.EditText_peso)).setText(peso);
		((EditText) cadastro.findViewById(R.id.EditText_altura)).setText(altura);
		cadastro.findViewById(R.id.button_salvar).performClick();
	}

	static int coposVisiveis(View perfil) {
		int visiveis = 0;
		for (int id : COPOS)
			if (perfil.findViewById(id).getVisibility() == View.VISIBLE)
				visiveis++;
		return visiveis;
	}

	static ShadowAlarmManager alarmes() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	static void confereAlarmeDaAgua() {
		ShadowAlarmManager.ScheduledAlarm alarme = alarmes().peekNextScheduledAlarm();
		// 1800000 ms is a 30-minute repeat, and the alarm's PendingIntent must target
		// AlarmReceiver.
		assertEquals(1800000, alarme.interval);
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarme.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void cadastroRecusaForaDaFaixaESalvaOValido() {
		abre();
		Dialog cadastro = ShadowDialog.getLatestDialog();
		assertTrue(cadastro.isShowing());
		// Each rejected entry shows its own toast and keeps the dialog open: age 5, weight 150 and
		// height 2.5 each fail a range check, and an empty age gives the numbers message.
		preenche(cadastro, "5", "70", "1.75");
		assertEquals("Idade inválida, idades apartir de 12 anos.", ShadowToast.getTextOfLatestToast());
		preenche(cadastro, "30", "150", "1.75");
		assertEquals("Peso inválido", ShadowToast.getTextOfLatestToast());
		preenche(cadastro, "30", "70", "2.5");
		assertEquals("Altura inválida", ShadowToast.getTextOfLatestToast());
		preenche(cadastro, "", "70", "1.75");
		assertEquals("Preencha idade, peso e altura com números (decimais com ponto).", ShadowToast.getTextOfLatestToast());
		// None of the four rejected attempts saved anything.
		assertFalse(preferencias().contains("idade"));
		assertTrue(cadastro.isShowing());

		preenche(cadastro, "30", "70", "1.75");
		assertFalse(cadastro.isShowing());
		assertEquals(30, preferencias().getInt("idade", 0));
		assertEquals(70f, preferencias().getFloat("peso", 0), 0);
		assertEquals(1.75f, preferencias().getFloat("altura", 0), 0);
	}

	@Test
	public void imcECoposSeguemOPerfilSalvo() {
		MainActivity a = abre();
		preenche(ShadowDialog.getLatestDialog(), "30", "70", "1.75");
		View perfil = tela(a).getView();
		// 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown with one decimal as 22.9.
		assertEquals("Seu IMC é de 22.9", texto(perfil, R.id.textView_result));
		assertEquals(a.getString(R.string.pesoideal), texto(perfil, R.id.TextView_aviso));
		assertEquals(a.getString(R.string.pesoidealalimentacao), texto(perfil, R.id.TextView_alimenta));
		// Bar progress is the BMI times ten, truncated: 22.857 gives 228.
		assertEquals(228, ((SeekBar) perfil.findViewById(R.id.seekBar1)).getProgress());
		// 70 kg gives 8 glasses of 250 ml, so exactly 8 of the 12 images are visible.
		assertTrue(texto(perfil, R.id.textView1).endsWith("Ou seja 8 copos de agua (de 250ml)"));
		assertEquals(8, coposVisiveis(perfil));

		perfil.findViewById(R.id.button1).performClick();
		// Saving 45 kg from the edit button updates the same view to 5 glasses, and the sixth
		// image is GONE rather than invisible.
		preenche(ShadowDialog.getLatestDialog(), "30", "45", "1.75");
		assertEquals(5, coposVisiveis(perfil));
		assertEquals(View.GONE, perfil.findViewById(R.id.I6).getVisibility());
	}

	@Test
	public void barraDoImcMostraACategoriaEVoltaAoPerfil() {
		Perfil perfil = abreComPerfil();
		SeekBar barra = perfil.seek;
		SeekBar.OnSeekBarChangeListener ouvinte = shadowOf(barra).getOnSeekBarChangeListener();
		// Progress 320 stands for BMI 32.0, whose category text is pesoob1; releasing the bar
		// restores the saved profile's category and progress 228.
		ouvinte.onProgressChanged(barra, 320, true);
		assertEquals(perfil.getString(R.string.pesoob1), perfil.aviso.getText().toString());
		assertEquals("32.0", perfil.avisomeuimc.getText().toString());
		ouvinte.onStopTrackingTouch(barra);
		assertEquals(perfil.getString(R.string.pesoideal), perfil.aviso.getText().toString());
		assertEquals(228, barra.getProgress());
	}

	@Test
	public void dicasListamACategoriaDoPerfilEVoltamAoPerfil() {
		Perfil perfil = abreComPerfil();
		MainActivity a = (MainActivity) perfil.getActivity();
		perfil.verdicasalimentacao.performClick();
		ListaAlimentacao dicas = (ListaAlimentacao) tela(a);
		assertEquals("Dicas de alimentação", dicas.aviso.getText().toString());
		assertEquals(Arrays.asList("Mantenha o prato colorido: frutas, verduras, legumes, arroz e feijão."), linhas(dicas.lista));
		// Back from the tips list must rebuild the profile screen; the key event itself is null,
		// so only the key code matters.
		a.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		perfil = (Perfil) tela(a);

		perfil.verdicasexercicios.performClick();
		dicas = (ListaAlimentacao) tela(a);
		assertEquals(Arrays.asList("30 minutos de caminhada, corrida ou bicicleta por dia."), linhas(dicas.lista));
		// Girar a tela recria a atividade e os fragmentos da tela
		a.recreate();
		// Recreating while the tips list is shown checks that ListaAlimentacao can be rebuilt;
		// only an exception fails here.
		espera();
	}

	@Test
	public void lembreteDeAguaAgendaECancela() throws Exception {
		Perfil perfil = abreComPerfil();
		// The first tap turns the reminder on and schedules the repeating alarm.
		perfil.lembraragua.performClick();
		assertTrue(preferencias().getBoolean("agua", false));
		confereAlarmeDaAgua();

		// Como depois de o processo reiniciar: o PendingIntent guardado em startAt ainda não existe
		java.lang.reflect.Field guardado = AlarmReceiver.class.getDeclaredField("pendingIntent");
		// Clearing the static pendingIntent mimics a fresh process; the second tap must still
		// remove every scheduled alarm, turn agua off and show the cancel toast.
		guardado.setAccessible(true);
		guardado.set(null, null);
		perfil.lembraragua.performClick();
		assertFalse(preferencias().getBoolean("agua", true));
		assertTrue(alarmes().getScheduledAlarms().isEmpty());
		assertEquals("Avisos cancelados", ShadowToast.getTextOfLatestToast());
	}

	/** Entrega o alarme com o relógio do aparelho na hora dada. */
	static List<Notification> alarmeAs(int hora) {
		TimeZone original = TimeZone.getDefault();
		// Sets a zone whose offset from UTC equals hora minus the current UTC hour, so local time
		// reads hora; at 15h UTC, hora 12 gives −3 hours, −10800000 ms.
		int horaUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(new SimpleTimeZone((hora - horaUtc) * 3600000, "Teste"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			app.sendBroadcast(new Intent(app, AlarmReceiver.class));
			espera();
		} finally {
			// The real default zone is restored in finally so later code sees the normal clock
			// even if delivery throws.
			TimeZone.setDefault(original);
		}
		// Returns every notification posted so far, not just the one from this broadcast.
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void alarmeNotificaSoComAguaLigadaEntreNoveEVinteETres() {
		// With agua unset nothing is posted, even at noon.
		assertTrue(alarmeAs(12).isEmpty());
		preferencias().edit().putBoolean("agua", true).commit();
		// At 5h agua is on, but the hour is outside the window, so still nothing.
		assertTrue(alarmeAs(5).isEmpty());
		List<Notification> avisos = alarmeAs(12);
		// One notification in total shows that the two earlier deliveries posted none.
		assertEquals(1, avisos.size());
		assertTrue(avisos.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().endsWith("Que tal se hidratar agora?"));
	}

	@Test
	public void bootReagendaOAlarmePeloPesoSalvo() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		espera();
		// With no saved weight boot schedules nothing; once peso is stored the same broadcast
		// schedules the 30-minute water alarm, without agua being set.
		assertTrue(alarmes().getScheduledAlarms().isEmpty());
		preferencias().edit().putFloat("peso", 70).commit();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		espera();
		confereAlarmeDaAgua();
	}
}

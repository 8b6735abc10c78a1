/*
 * Shows a health profile screen that loads age, sex, weight and height from the "minhapreferencia"
 * shared preferences and derives a body mass index (weight divided by height squared) and a daily
 * water amount, writing category advice into text views. onCreateView binds the views, copies
 * stored values into static fields, opens the profile dialog when no age is stored, and ends with
 * atualizaperfil, which runs calcularimc and then calculaAgua. The seek bar previews the advice
 * for a dragged index value and restores the computed one when released. The profile dialog
 * validates and saves new values, copies them into the static fields and reruns atualizaperfil,
 * while the water checkbox stores its state and schedules or cancels reminders through
 * AlarmReceiver.
 */
package com.eldevan.drandroid;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class Perfil extends Fragment {
TextView aviso,avisomeuimc,avisoagua,avisoalimentacao,avisoexerciceo;
SeekBar seek;
CheckBox lembraragua;
Button editar_perfil,verdicasalimentacao,verdicasexercicios;
boolean lembrar_agua;
DecimalFormat formatter = new DecimalFormat("#0.0");
ImageView image,image2,image3,image4,image5,image6,image7,image8,image9,image10,image11,image12;
/**
 * Static, so the values are shared by every instance. The listeners read them when an event fires,
 * so they see whatever the save dialog last wrote.
 */
static int sexo,idade;
static float peso,altura;
/**
 * Last index written by calcularimc.
 */
static float imc;
private SharedPreferences mPreferences;
private static final String storage = "minhapreferencia";
private SharedPreferences.Editor mEditPrefs;
/**
 * Uses 30 ml per kg and 250 ml cups, with the cup count truncated. For example, 70 kg gives 2.1
 * litres, 2.1 / 0.25 = 8.4, so 8 cups are shown.
 */
private void calculaAgua(float peso) {
	ImageView[] IMGS = {image,image2,image3,image4,image5,image6,image7,image8,image9,image10,image11,image12};
	float litros =(float)(peso*0.03);
	int copos = (int) (litros/0.25);
	// At most 12 cup images exist, so weights above 100 kg still show only 12. Images past the
	// count are hidden again.
	for (int i = 0; i < IMGS.length; i++) {
		IMGS[i].setVisibility(i < copos ? View.VISIBLE : View.GONE);
	}
	// The litre amount is printed as a raw float, without the one-decimal formatter.
	avisoagua.setText("Para uma vida saudavel é essencial manter a hidratação do corpo, seu perfil indica que são necessarios "+litros+" Litros de agua por dia. Ou seja "+ copos +" copos de agua (de 250ml)");
}
/**
 * Applies the same formula as calculaAgua without touching any view. It supplies the cup count to
 * AlarmReceiver.startAt.
 */
public int retornacopos(float peso){
	float litros =(float)(peso*0.03);
	int copos = (int) (litros/0.25);
	return copos;
}

@Override
public View onCreateView(LayoutInflater inflater,ViewGroup container,
		Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.perfil, container, false);
	MainActivity.tela=0;
	mPreferences = getActivity().getSharedPreferences(storage,Context.MODE_PRIVATE);
	mEditPrefs = mPreferences.edit();
	// Each missing key reads as 0. The dialog never saves an age below 12, so an age of 0 means no
	// profile has been saved yet.
	sexo = mPreferences.getInt("sexo", 0);
	idade = mPreferences.getInt("idade", 0);
	peso = mPreferences.getFloat("peso", 0);
	altura = mPreferences.getFloat("altura",0);
	if(idade==0){
		// With lock false the dialog cannot be cancelled, so a first run must save a profile. The
		// rest of onCreateView still runs meanwhile with the zero values.
		meuCadastro(getActivity(),false);
	}
	
	lembrar_agua=mPreferences.getBoolean("agua", false);
	
	image = (ImageView) rootView.findViewById(R.id.I1);
	image2 = (ImageView) rootView.findViewById(R.id.I2);
	image3 = (ImageView) rootView.findViewById(R.id.I3);
	image4 = (ImageView) rootView.findViewById(R.id.I4);
	image5 = (ImageView) rootView.findViewById(R.id.I5);
	image6 = (ImageView) rootView.findViewById(R.id.I6);
	image7 = (ImageView) rootView.findViewById(R.id.I7);
	image8 = (ImageView) rootView.findViewById(R.id.I8);
	image9 = (ImageView) rootView.findViewById(R.id.I9);
	image10 = (ImageView) rootView.findViewById(R.id.I10);
	image11 = (ImageView) rootView.findViewById(R.id.I11);
	image12 = (ImageView) rootView.findViewById(R.id.I12);
	seek = (SeekBar) rootView.findViewById(R.id.seekBar1);
	lembraragua=(CheckBox)rootView.findViewById(R.id.checkBox1);
	editar_perfil=(Button)rootView.findViewById(R.id.button1);
	verdicasalimentacao=(Button)rootView.findViewById(R.id.Button_verdicasalimentacao);
	verdicasexercicios=(Button)rootView.findViewById(R.id.Button_verdicasexercicios);
	aviso=(TextView)rootView.findViewById(R.id.TextView_aviso);
	avisomeuimc=(TextView)rootView.findViewById(R.id.textView_result);
	avisoagua=(TextView)rootView.findViewById(R.id.textView1);
	avisoalimentacao=(TextView)rootView.findViewById(R.id.TextView_alimenta);
	avisoexerciceo=(TextView)rootView.findViewById(R.id.TextView_exerc);
	
	

	
	// The saved state is restored before the listener is attached, so this setChecked does not
	// fire it and schedule the alarm again.
	if(lembrar_agua)
	{
		lembraragua.setChecked(true);
	}
	lembraragua.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked)
			{
				mEditPrefs.putBoolean("agua", true);
				// Passes 9, 0 and the cup count derived from the current static weight.
				AlarmReceiver.startAt(9,0,retornacopos(peso),getActivity());
				
			}
			else
			{
				mEditPrefs.putBoolean("agua", false);	
				AlarmReceiver.cancelarAt(getActivity());
			}
			// Both branches only stage the flag; this commit writes it for either case.
			mEditPrefs.commit();
		}
	});
	
	seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
    {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) 
        {
        	// Releasing the bar recomputes from the stored profile, resetting the texts and the
        	// bar position, so any dragged value is only a preview.
        	calcularimc(peso, altura, idade, sexo);
        }
 
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
 
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) 
        {
        	// Progress is in tenths: 225 becomes 22.5, which falls in the pesoideal range. The
        	// fromUser check ignores the setProgress call made by calcularimc. Only aviso and
        	// avisomeuimc change here, not the diet and exercise texts.
        	float resultado = (float) (progress/10.0);
			if(fromUser){
				if (resultado <= 18.49)
				{//abaixo do peso
					aviso.setText(getResources().getString(R.string.pesobaixo));
				}
				else if (resultado >= 18.5 && resultado <= 24.99)
				{//peso normal
					aviso.setText(getResources().getString(R.string.pesoideal));
				}
				else if (resultado >= 25.0 && resultado <= 29.99)
				{//sobrepeso-emgrecer
					aviso.setText(getResources().getString(R.string.pesosobrepeso));
				}
				else if (resultado >= 30.0 && resultado <= 34.99)
				{//obesidade 
					
					aviso.setText(getResources().getString(R.string.pesoob1));
				}
				else if (resultado >= 35.0 && resultado <= 39.99)
				{//obesidade 
					aviso.setText(getResources().getString(R.string.pesoob2));
				}
				else if (resultado >= 40)
				{
					//obesidade 
					
					aviso.setText(getResources().getString(R.string.pesoob3));
			 
				}
				// Shows just the number, without the "Seu IMC é de" prefix that calcularimc uses.
				avisomeuimc.setText(""+formatter.format(resultado));					
			}
        }
    });

	editar_perfil.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			// lock true makes the dialog cancelable when opened from this button.
			meuCadastro(getActivity(),true);
			
		}
	});
	verdicasalimentacao.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {

	        // Begin the transaction
	        Fragment newFragment = new ListaAlimentacao("select * from alimentacao where perfil = "+retornaperfil(peso,altura)+" ","Dicas de alimentação");
	        FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        transaction.replace(R.id.container, newFragment);
	        transaction.addToBackStack(null);
	        transaction.commit();			
			
		}
	});
	verdicasexercicios.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
	        // Begin the transaction
	        Fragment newFragment = new ListaAlimentacao("select * from exercicios where perfil = "+retornaperfil(peso,altura)+" ","Dicas de Exercicios");
	        FragmentTransaction transaction = getFragmentManager().beginTransaction();
	        transaction.replace(R.id.container, newFragment);
	        transaction.addToBackStack(null);
	        transaction.commit();				
		}
	});
	// Must come after every findViewById above, since calcularimc and calculaAgua write into those
	// views.
	atualizaperfil(peso, altura, idade, sexo);	
	return rootView;
}

/**
 * Maps the index to a code using the same cut points as calcularimc: 0 below 18.5, then 1 to 5 for
 * each band. For example, 80 kg at 1.75 gives 80 / 3.0625 ≈ 26.1, which is code 2. A NaN index
 * (0/0) fails every test and stays 0.
 */
private int retornaperfil(float peso,float altura) {

	int resultado=0;
	float imc=peso/(altura*altura);
	if (!(imc < 18.5))
	{
		if (imc >= 18.5 && imc < 25.0)
		{//normal
			resultado=1;
		}
		else if (imc >= 25.0 && imc < 30.0)
		{//Sobrepeso
			resultado=2;			
		}
		else if (imc >= 30.0 && imc < 35.0)
		{//obesidade 
			resultado=3;
			
		}
		else if (imc >= 35.0 && imc < 40.0)
		{//obesidade 
			resultado=4;
		}
		else if (imc >= 40)
		{
			//obesidade 
			resultado=5;

	 
		}			
	}
	return resultado;
}
/**
 * Calcularimc runs first, then calculaAgua; each updates its own views.
 */
protected void atualizaperfil(float peso,float altura, int idade,int sexo) {
	calcularimc(peso, altura, idade, sexo);
	calculaAgua(peso);
}
private void calcularimc(float peso, float altura, int idade, int sexo) 
{
	// The bands are half-open, so every finite value lands in exactly one. For example, 60 / (1.65
	// * 1.65) ≈ 22.0 selects pesoideal and sets progress 220. With stored zeros, 0/0 is NaN, so no
	// band matches and no advice text is set.
	float resultado= peso/(altura*altura);
    if (resultado < 18.5)
	{//abaixo do peso
					aviso.setText(getResources().getString(R.string.pesobaixo));
					avisoalimentacao.setText(getResources().getString(R.string.pesobaixoalimentacao));
					avisoexerciceo.setText(getResources().getString(R.string.pesobaixofisico));			
	}
		else if (resultado >= 18.5 && resultado < 25.0)
		{//peso normal
			aviso.setText(getResources().getString(R.string.pesoideal));
			avisoalimentacao.setText(getResources().getString(R.string.pesoidealalimentacao));
			avisoexerciceo.setText(getResources().getString(R.string.pesoidealfisico));
		}
		else if (resultado >= 25.0 && resultado < 30.0)
		{//sobrepeso-emgrecer
			aviso.setText(getResources().getString(R.string.pesosobrepeso));
			avisoalimentacao.setText(getResources().getString(R.string.sobrepesoalimentacao));
			avisoexerciceo.setText(getResources().getString(R.string.sobrepesofisico));
		}
		else if (resultado >= 30.0 && resultado < 35.0)
		{//obesidade 
			aviso.setText(getResources().getString(R.string.pesoob1));
			avisoalimentacao.setText(getResources().getString(R.string.pesoob1alimentacao));
			avisoexerciceo.setText(getResources().getString(R.string.pesoob1fisico));
		}
		else if (resultado >= 35.0 && resultado < 40.0)
		{//obesidade 
			aviso.setText(getResources().getString(R.string.pesoob2));
			avisoalimentacao.setText(getResources().getString(R.string.pesoob2alimentacao));
			avisoexerciceo.setText(getResources().getString(R.string.pesoob2fisico));
		}
		else if (resultado >= 40)
		{
			//obesidade 
			aviso.setText(getResources().getString(R.string.pesoob3));
			avisoalimentacao.setText(getResources().getString(R.string.pesoob3alimentacao));
			avisoexerciceo.setText(getResources().getString(R.string.pesoob3fisico));
		}  
	// The cast truncates, so 22.04 gives 220. This call fires onProgressChanged with fromUser
	// false, which the listener skips.
	seek.setProgress((int)(resultado*10));
	avisomeuimc.setText("Seu IMC é de "+ formatter.format(resultado));
	imc = resultado;
}
/**
 * Reads the stored values into locals that shadow the fields, so the dialog prefills from
 * preferences rather than from the static copies. lock decides whether the dialog can be dismissed
 * without saving.
 */
public void meuCadastro(Context context,final boolean lock)
{	
	final SharedPreferences mPreferences;
	final SharedPreferences.Editor mEditPrefs;
	mPreferences = context.getSharedPreferences(storage,Context.MODE_PRIVATE);
	mEditPrefs = mPreferences.edit();
	int sexo = mPreferences.getInt("sexo", 0);
	int idade = mPreferences.getInt("idade", 0);
	float peso = mPreferences.getFloat("peso", 0);
	float altura = mPreferences.getFloat("altura", 0);
	
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.cadastro);
		dialog.setTitle("Meu Perfil");
		dialog.setCancelable(lock);

		// set the custom dialog components - text and button
		final EditText ed_idade = (EditText)dialog.findViewById(R.id.EditText_idade);
		final EditText ed_altura = (EditText)dialog.findViewById(R.id.EditText_altura);
		final EditText ed_peso = (EditText)dialog.findViewById(R.id.EditText_peso);
		final RadioGroup radio =((RadioGroup)dialog.findViewById(R.id.radiosex));
		((RadioButton)radio.getChildAt(sexo)).setChecked(true);
		// On a first run these fields show the stored zeros.
		ed_altura.setText(""+altura);
		ed_peso.setText(""+peso);
		ed_idade.setText(""+idade);
		
		final Button dialogButton = (Button) dialog.findViewById(R.id.button_salvar);
		// if button is clicked and the data is valid, save it and close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are parsed before any range check is made; a field that is empty or not
				// a number gets a toast and nothing is saved.
				int idade_c;
				float peso_c, altura_c;
				try {
					idade_c= Integer.parseInt(ed_idade.getText().toString());
					peso_c=Float.parseFloat(ed_peso.getText().toString());
					altura_c=Float.parseFloat(ed_altura.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(context, "Preencha idade, peso e altura com números (decimais com ponto).", Toast.LENGTH_SHORT).show();
					return;
				}
				// The checks run in order (age 12 to 104, weight strictly between 15 and 150,
				// height strictly between 0.5 and 2.5). The first failure shows a toast and
				// focuses its field, and the dialog stays open without saving.
				if(idade_c >= 12 && idade_c < 105)
				{
					if (!(peso_c > 15.0 && peso_c < 150))
					{
						Toast.makeText(context, "Peso inválido", Toast.LENGTH_SHORT).show();
						ed_peso.requestFocus();
					}
					else
					if (!(altura_c > 0.5 && altura_c < 2.5))
					{
						Toast.makeText(context, "Altura inválida", Toast.LENGTH_SHORT).show();
						ed_altura.requestFocus();
					}
					else
					{
						int radioButtonID = radio.getCheckedRadioButtonId();
						View radioButton = radio.findViewById(radioButtonID);
						// This index is what meuCadastro checks (getChildAt) to restore the selection next time.
						int idx = radio.indexOfChild(radioButton);
						mEditPrefs.putInt("idade", idade_c);
						mEditPrefs.putInt("sexo", idx);
						mEditPrefs.putFloat("peso", peso_c);
						mEditPrefs.putFloat("altura", altura_c);
						mEditPrefs.commit();
						 Toast.makeText(context, "Perfil alterado.", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						// The static fields are updated so that the seek bar, water checkbox and
						// tips buttons use the new profile without reloading preferences.
						Perfil.peso= peso_c;
						Perfil.altura=altura_c;
						Perfil.idade=idade_c;
						Perfil.sexo=idx;
						// Refreshes the advice texts, seek bar and cup images from the just-saved
						// values.
						atualizaperfil(peso_c, altura_c, idade_c, idx);
					}
				}
				else
				{
					Toast.makeText(context, "Idade inválida, idades apartir de 12 anos.", Toast.LENGTH_SHORT).show();
					ed_idade.requestFocus();
				}
			}
		});
		dialog.show();	
}
}

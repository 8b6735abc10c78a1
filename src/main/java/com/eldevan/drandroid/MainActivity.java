/*
 * Runs a symptom guide app: a navigation drawer swaps fragments into one container, and a search
 * box or voice input opens a filtered symptom list. Lista and Detalhes read a sintomas table
 * through the static db and Database.BancoDados connection, which is opened with abribanco and
 * closed with fechabanco around each query. The static dialog helpers insert or edit rows through
 * the same connection. Shared static state links the pieces: each fragment records its screen code
 * in tela, onKeyUp uses that code to choose what Back shows, and doubleBack makes a second Back
 * press within 2.5 seconds exit from the list screen. onCreate must run first, because it creates
 * db and sets up the drawer that supplies the action bar titles.
 */
package com.eldevan.drandroid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends ActionBarActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Static, so it outlives any one activity instance; onCreate sets it and onSectionAttached
	 * reads titles from it.
	 */
	private static NavigationDrawerFragment mNavigationDrawerFragment;
	private static CharSequence mTitle;

	/**
	 * Static so the nested static fragments and dialog helpers can reach it without an activity
	 * reference; it is null until onCreate runs.
	 */
	static Database db;
	
	private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditPrefs;

    /**
     * Set by the first Back press on the list screen and cleared by the delayed runnable in
     * onKeyUp or on exit.
     */
    static boolean doubleBack = false;
    /**
     * Screen code: Lista sets 0 and Detalhes sets 1, and onKeyUp maps each of 0 to 3 to the screen
     * that Back leads to.
     */
    static int tela = 0;
    ImageButton btn_falar;
    EditText edt_sentindo;
    Animation fadeInAnimation;
    /**
     * Passed to startActivityForResult and checked in onActivityResult to pick out the speech
     * result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Loaded from preferences in onCreate, and 0 when nothing has been stored.
     */
    static int sexo, idade;
    static float peso, altura;
    
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Positions 2 and 3 open web pages in WebViewDoutor. An unknown position replaces nothing,
		// but it still reaches onSectionAttached and must be a valid index there.
		switch(position){
		case 0:
			fragmentManager.beginTransaction().replace(R.id.container, new Perfil()).commit();
			break;
		case 1:
			fragmentManager.beginTransaction().replace(R.id.container, new Lista()).commit();
			break;
		case 2:
			fragmentManager.beginTransaction().replace(R.id.container, new WebViewDoutor("http://app.bulas.med.br/bulas/", 0, 0 )).commit();
			break;
		case 3:
			fragmentManager.beginTransaction().replace(R.id.container, new WebViewDoutor("http://app.bulas.med.br/abcmed/", 0, 0 )).commit();
			break;
		case 4:
			fragmentManager.beginTransaction().replace(R.id.container, new Fontes()).commit();
			break;
		default:
			break;
		}
		onSectionAttached(position);
		
	}

	public void onSectionAttached(int number) {
		// Indexes the drawer's TITULOS array directly, so a position outside the array throws
		// ArrayIndexOutOfBoundsException.
		mTitle = mNavigationDrawerFragment.TITULOS[number];
		restoreActionBar();
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		// Called again from onCreateOptionsMenu, so the chosen title is applied again whenever the
		// menu is built.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD); 
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		// The drawer has to be set up before any item selection calls onSectionAttached, which
		// reads its titles.
		mNavigationDrawerFragment.setUp( R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

		//Classe Auxiliar Banco de dados
		db = new Database(this);
		
		db.checkDB();
	
		mPreferences = getSharedPreferences("minhapreferencia", MODE_PRIVATE);
        mEditPrefs = mPreferences.edit();
        
        // The keys default to 0, so a first run gives sexo, idade, peso and altura all equal to
        // zero.
        sexo = mPreferences.getInt("sexo", 0);
        idade = mPreferences.getInt("idade", 0);
        peso = mPreferences.getFloat("peso", 0);
        altura = mPreferences.getFloat("altura", 0);
        
		btn_falar = (ImageButton) findViewById(R.id.imageButton_falar);
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		btn_falar.startAnimation(fadeInAnimation);
		
		edt_sentindo = (EditText) findViewById(R.id.editText_falar);
		
		edt_sentindo.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter searches; the key-up returns false. The list replaces
				// the container without a back stack entry.
				if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode ==  KeyEvent.KEYCODE_ENTER)) {
					Fragment fragment = new Lista(edt_sentindo.getText().toString());
					getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
					return true;
				}
				return false;
			}
		});
		
		btn_falar.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				ativaMIC();
			}
		});
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event)  {
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			// Returns after finish(), so no tela branch runs on the way out; doubleBack is static,
			// so it is cleared for the next start.
			if (doubleBack) {
				doubleBack = false;
				finish();
				return true;
			}
			
			// Trace: on the list (tela 0), the first Back sets doubleBack and shows the toast, and
			// a second Back within 2500 ms finishes the activity.
			if (tela==0){
				doubleBack = true;
				Toast.makeText(getBaseContext(), "Pressione novamente para sair", Toast.LENGTH_SHORT).show();
			}else if(tela==1){
				// From details (tela 1), Back builds a fresh unfiltered Lista rather than popping
				// the back stack.
				getSupportFragmentManager().beginTransaction().replace(R.id.container, new Lista()).commit();
			}else if(tela==2){
				getSupportFragmentManager().beginTransaction().replace(R.id.container, new Perfil()).commit();
			}else if(tela==3){
				// A no-arg Detalhes reopens the last symptom shown, because Detalhes.id is static.
				getSupportFragmentManager().beginTransaction().replace(R.id.container, new Detalhes()).commit();
			}
		}
		// Runs after every key-up, including the one that set doubleBack, which bounds the
		// double-press window to 2500 ms.
		new Handler().postDelayed(new Runnable() { 
	        @Override
	        public void run() { 
	            doubleBack = false;
	        }
	    }, 2500);
		return true;
	} 
	
	
	public void ativaMIC(){	
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Converts the locale to a language tag, for example "pt_BR" becomes "pt-BR".
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString().replace('_', '-'));
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "O que você está sentindo?");
		try {
			// ActivityNotFoundException is thrown when no installed app handles speech
			// recognition; it is caught below and shown as a toast.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(), "Aplicação de voz não instalada", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	// Recebendo resultado de da intenção de Voz
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			// Only a successful result for this request code is used, and the first alternative in
			// the list is taken as the search text.
			if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK  && data != null) {
				final ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				edt_sentindo.setText(result.get(0));
				
				// Posting defers the fragment transaction to a later message on the main thread,
				// after onActivityResult has returned.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Fragment fragment = new Lista(result.get(0));
						getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
					}
				});
				
			}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		restoreActionBar();
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Items not handled here fall through to the superclass.
		if (id == R.id.action_cad) {
			CadastrarNovoSintoma(this);
			return true;
		}else if (id == R.id.action_enviarporemail){
			db.enviarporemail();
			return true;
		}else if (id == R.id.action_sobre) {
			new AlertDialog.Builder(this)
			.setMessage("O Aplicativo foi desenvolvido para auxiliar o usuario com sintomas e dores no corpo no dia-a-dia, mostrando causas das dores e medicamentos isentos de prescrição para o tratamento. Importante ressaltar que persistindo os sintomas, procure um agente de Saude. Ajude o Projeto avaliando o aplicativo :)")
			.setPositiveButton("Avalie!", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) { 
					Intent avaliarIntent = new Intent(Intent.ACTION_VIEW);
					// The market: URI opens the app store page for this app's own package name.
					avaliarIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
					startActivity(avaliarIntent);
				}
			}).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows symptoms matching pesquisa, or the common ones when pesquisa is empty. A tap opens
	 * Detalhes on the back stack, and a long press opens the edit dialog.
	 */
	public static class Lista extends Fragment {
		AdapterLista adapter;
		ListView lista;
		TextView titulo;
		String pesquisa ="";
		public Lista() { }
		public Lista(String pesquisa) { 
			this.pesquisa = pesquisa;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.lista, container, false);
			// Marks the list screen, so Back here starts the double-press exit.
			tela = 0;
			titulo = (TextView) rootView.findViewById(R.id.textView_titulo);
			lista = (ListView) rootView.findViewById(R.id.lista_listview);
			
			carrega(pesquisa);
				
			lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int posição, long id) {
					// The adapter's row id is passed on as the symptom id that Detalhes queries.
					Fragment newFragment = new Detalhes(id);
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.container, newFragment);
					transaction.addToBackStack(null);
					transaction.commit();
					
				}
			});
			
			lista.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int posição, long id) {
					EditarSintoma(getActivity(), id);
					return true;
				}
			});
			
			return rootView;
		}
		
		// Carrega a lista incialmente ou após alteração
		public void carrega(String pesquisa){
			//Pre carrega inicialmente a tela se não houver pesquisa buscar campo comum = 1, se houver, buscar com o argumento
			String SQL;
			if (pesquisa.length() != 0){
				// Spaces become LIKE wildcards, so words match in order with anything between
				// them. For example, "dor de cabeca" becomes "%dor%de%cabeca%" once it is wrapped.
				// Single quotes are doubled so the term stays inside the SQL string literal. The %
				// added here stays active as a wildcard.
				String termo = pesquisa.replace(" ", "%").replace("'", "''");
				SQL = "SELECT * FROM sintomas where nome like '%" + termo + "%' or causas like '%" + termo + "%' or indicacoes like '%" + termo + "%' ";
			}else{
				SQL = "SELECT * FROM sintomas where comum = '1' ";
			}
			
			try {
				db.abribanco();
				// Runs on the shared static connection that abribanco opened; the cursor stays
				// open for the adapter.
				Cursor cursor = Database.BancoDados.rawQuery(SQL, null);
				adapter = new AdapterLista(getActivity(), cursor, 0);	
				lista.setAdapter(adapter);
				// moveToNext on a new cursor moves to its first row, so false means the query
				// found no rows.
				if (cursor.moveToNext()){
					// The title shows the term as typed.
					if (pesquisa.length()==0){
						titulo.setText("Mais comuns");
					}else if(cursor.getCount()==1){
						Fragment newFragment = new Detalhes(cursor.getInt(0) );
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						transaction.replace(R.id.container, newFragment);
						transaction.addToBackStack(null);
						transaction.commit();
					}else{
						titulo.setText("Resultados referentes ao termo "+pesquisa+" pesquisado.");
					}
				}else{
					titulo.setText("Nenhum resultado encontrado");
				}

			} catch (SQLException e) {
				Log.e("Aviso", "Erro ao carregar lista" + e.getMessage());
				// The connection stays open while the adapter reads the cursor (onDestroyView
				// closes both), so it is closed here only when the query fails.
				db.fechabanco();
			}
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// adapter is still null if the query failed before the adapter was created.
			if (adapter != null)
				adapter.fecha();
		}
	}
	
	public static class Detalhes extends Fragment {
		
		/**
		 * Static, so all Detalhes instances share it: the id constructor overwrites it, and the
		 * no-arg constructor reuses the last value.
		 */
		static long id;
		public Detalhes() { }
		public Detalhes(long id) { 
			this.id=id;
		}
		
		TextView nome;
		TextView sobre;
		TextView causa;
		TextView indicacao;
		TextView prevencao;
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
			
			View rootView = inflater.inflate(R.layout.detalhes, container, false);
			
			// Marks the details screen, so Back rebuilds the list.
			tela = 1;
			
			nome = (TextView) rootView.findViewById(R.id.TextView_nome_sintoma);
			sobre = (TextView) rootView.findViewById(R.id.TextView_sobre);
			causa = (TextView) rootView.findViewById(R.id.TextView_causas);
			indicacao = (TextView) rootView.findViewById(R.id.TextView_indicacoes);
			prevencao = (TextView) rootView.findViewById(R.id.TextView_prevencao);
			
			LinearLayout btn1 = (LinearLayout) rootView.findViewById(R.id.saibamais);
            btn1.setOnClickListener(new SaibaMaisListener(this));
            
            LinearLayout btn = (LinearLayout) rootView.findViewById(R.id.voltar);
            btn.setOnClickListener(new VoltarListener(this));
            
            // The views must be bound before this call, because it writes query results into them.
            setainformacoes(id);
            
        	return rootView;
        	
        } 
		
		/**
		 * Reads the row with this _id and fills the five views from columns 1 to 5 in table order.
		 * If no row matches, the views keep their layout text.
		 */
		public void setainformacoes(long id){
			
			try {
				
				db.abribanco();
				
				String SQL = "SELECT * FROM sintomas where _id = " + id + " ";
				Cursor cursor = Database.BancoDados.rawQuery(SQL, null);
				if (cursor.moveToNext()){
					nome.setText(cursor.getString(1));
					sobre.setText(cursor.getString(2));
					causa.setText(cursor.getString(3));
					indicacao.setText(cursor.getString(4));
					prevencao.setText(cursor.getString(5));
				}
				cursor.close();
				db.fechabanco();
				
			} catch (SQLException e) {
				Log.e("Aviso", "Erro ao carregar lista" + e.getMessage());
			}
			
		}
	}
	
	/**
	 * Builds an insert form from the cadastrodores layout. Because it is not cancelable, Back and
	 * outside touches do nothing, and only its own buttons close it.
	 */
	public static void CadastrarNovoSintoma(final Context context){
		final Dialog dialog = new Dialog(context); 
		
		dialog.setContentView(R.layout.cadastrodores);
		dialog.setTitle("Cadastro");
		dialog.setCancelable(false);
		
		final EditText ed_nome = (EditText) dialog.findViewById(R.id.EditText_nomesintoma);
		final EditText ed_sobre = (EditText) dialog.findViewById(R.id.EditText_sobresintoma);
		final EditText ed_causas = (EditText) dialog.findViewById(R.id.EditText_causasintoma);
		final EditText ed_indicacoes = (EditText) dialog.findViewById(R.id.EditText_indicacoessintoma);
		final EditText ed_prevencao = (EditText) dialog.findViewById(R.id.EditText_prevencaosintoma);
		final EditText ed_contra = (EditText) dialog.findViewById(R.id.EditText_contraindicacoes);
		final Button dialogButton = (Button) dialog.findViewById(R.id.button_salvar_sintoma);
		final Button dialogButtonccancell = (Button) dialog.findViewById(R.id.Button_cancelar);
		
		dialogButtonccancell.setOnClickListener(new View.OnClickListener() { 
			@Override
		             public void onClick(View v) {
				// Asks for confirmation; "Não" just closes the question and leaves the form open
				// with its text.
				new AlertDialog.Builder(context)
				.setMessage("deseja mesmo cancelar?")
				.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) { 
						dialog.dismiss();
					}
				})
				.setNegativeButton("Não", null)
				.show();
			}
		});
		
		
		dialogButton.setOnClickListener(new View.OnClickListener() { 
			 @Override
		             public void onClick(View v) {
		                   
		        	// Each field has its single quotes doubled so the value stays inside its SQL
		        	// literal, and empty fields insert empty strings. The open list is not
		        	// reloaded here.
		        	db.executaSQL("insert into sintomas (nome,sobre,causas,indicacoes,prevencao,contraindicacoes) values ('" 
			                   +ed_nome.getText().toString().replace("'", "''")+"' , '"
			                   +ed_sobre.getText().toString().replace("'", "''")+"' , '"
			                   +ed_causas.getText().toString().replace("'", "''")+"', '"
			                   +ed_indicacoes.getText().toString().replace("'", "''")+"', '"
			                   +ed_prevencao.getText().toString().replace("'", "''")+"', '"
			                   +ed_contra.getText().toString().replace("'", "''")+"') ");
		        	dialog.dismiss();
		        	
			}
		});
		
		dialog.show();
		
		// Copies the current window attributes and widens the dialog to the screen width, with its
		// height fitted to the content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
	}
	
	/**
	 * Reuses the insert layout for editing: it fills the fields from the row with this id, shows a
	 * remove button, and asks for confirmation before it updates.
	 */
	public static void EditarSintoma(final Context context, final long id){
		
		final Dialog dialog = new Dialog(context); 
		
		dialog.setContentView(R.layout.cadastrodores);
		dialog.setTitle("Cadastro");
		dialog.setCancelable(false);
		
	    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            	new AlertDialog.Builder(context)
    			.setMessage("deseja mesmo sair?")
    			.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
    				@Override
    				public void onClick(DialogInterface arg0, int arg1) { 
    					dialog.dismiss();
    				}
    			})
    			.setNegativeButton("Não", null)
    			.show();
            }
        });
		
		final EditText ed_nome = (EditText) dialog.findViewById(R.id.EditText_nomesintoma);
		final EditText ed_sobre = (EditText) dialog.findViewById(R.id.EditText_sobresintoma);
		final EditText ed_causas = (EditText) dialog.findViewById(R.id.EditText_causasintoma);
		final EditText ed_indicacoes = (EditText) dialog.findViewById(R.id.EditText_indicacoessintoma);
		final EditText ed_prevencao = (EditText) dialog.findViewById(R.id.EditText_prevencaosintoma);
		final EditText ed_contra = (EditText) dialog.findViewById(R.id.EditText_contraindicacoes);
		
		try{
			db.abribanco();		
			// id is a long, so it is concatenated as a plain number with no quoting.
			String SQL = "SELECT * FROM sintomas where _id = " + id + " ";
			Cursor cursor = Database.BancoDados.rawQuery(SQL, null);
			if (cursor.moveToNext()){
					ed_nome.setText(cursor.getString(1));
					ed_sobre.setText(cursor.getString(2));
					ed_causas.setText(cursor.getString(3));
					ed_indicacoes.setText(cursor.getString(4));
					ed_prevencao.setText(cursor.getString(5));
					// Column 6 fills the contraindications field, which Detalhes does not show.
					ed_contra.setText(cursor.getString(6));
			}
			cursor.close();
			db.fechabanco();
		} catch (SQLException e) {
			Log.e("Aviso", "Erro ao carregar lista" + e.getMessage());
		}
		
		final Button dialogButton = (Button) dialog.findViewById(R.id.button_salvar_sintoma);
		final Button dialogButtonccancell = (Button) dialog.findViewById(R.id.Button_cancelar);
		final Button dialogButtonremover = (Button) dialog.findViewById(R.id.Button_remover);
		
		// The remove button is shown only when editing, because the layout is shared with the
		// insert dialog.
		dialogButtonremover.setVisibility(View.VISIBLE);
		dialogButtonremover.setOnClickListener(new RemoverListener(id, context, dialog));
		
		dialogButton.setOnClickListener(new View.OnClickListener() { 
			 @Override
		             public void onClick(View v) {
			        // The statement is built when Save is clicked, so the confirmation runs the
			        // text as it was at that click.
			        final String SQL = "UPDATE sintomas SET nome = '" +ed_nome.getText().toString().replace("'", "''")+"', "
				                + "sobre = '"+ed_sobre.getText().toString().replace("'", "''")+"', "
				                + "causas = '"+ed_causas.getText().toString().replace("'", "''")+"', "
				                + "indicacoes = '"+ed_indicacoes.getText().toString().replace("'", "''")+"', "
				                + "prevencao = '"+ed_prevencao.getText().toString().replace("'", "''")+"', "
				                + "contraindicacoes = '"+ed_contra.getText().toString().replace("'", "''")+"' "
				                + "where _id = "+id+"     ";
			        new AlertDialog.Builder(context)
					.setMessage("deseja mesmo alterar o conteudo?")
					.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) { 
							// Runs the statement, then closes the edit form; the list behind it is
							// not reloaded here.
							db.executaSQL(SQL);
							dialog.dismiss();
						}
					})
					.setNegativeButton("Não", null)
					.show();
		        } 
        });
		
		dialogButtonccancell.setOnClickListener(new View.OnClickListener() { 
			@Override
		             public void onClick(View v) {
				new AlertDialog.Builder(context)
				.setMessage("deseja mesmo cancelar?")
				.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) { 
						dialog.dismiss();
					}
				})
				.setNegativeButton("Não", null)
				.show();
			}
		});
		
		
		dialog.show();
		
		// Same sizing as the insert dialog: full screen width, with its height fitted to the
		// content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
	
}

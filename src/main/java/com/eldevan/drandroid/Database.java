/*
 * Wraps the app's SQLite file doutor.db through a static connection and a static Context that
 * every instance shares, so constructing a Database replaces the context all instances use.
 * checkDB seeds the file on first run by copying the bundled asset of the same name. executaSQL
 * opens, runs one statement and closes. enviarporemail empties the external backup folder, copies
 * the database into it through retornacaminhobackup and hands the copy to a share chooser. Callers
 * using rawQuery on BancoDados must call abribanco first and fechabanco afterwards themselves.
 */
package com.eldevan.drandroid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Database {

	/**
	 * abribanco replaces this with a fresh connection, and fechabanco closes whichever one it
	 * holds at that moment.
	 */
	public static SQLiteDatabase BancoDados;
	private static final String DATABASE_NAME = "doutor.db";
	
	static Context atividade;
	static String pastabackup = Environment.getExternalStorageDirectory()+"/DoutorAndroid/";
	
	public void abribanco() {
		try {
			// On failure only a log line is written and BancoDados keeps its previous value, which
			// is null if nothing was opened before.
			BancoDados = atividade.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		} catch (SQLException e) {
			Log.v("Avisa","Erro ao abrir banco" + e.getMessage());
		}
	}
	
	public void fechabanco() {
		BancoDados.close();
	}

	public Database(Context c) {
		atividade = c;
	}

	/**
	 * First-launch seeding: when the database file is missing it is created as a copy of the
	 * asset, after making sure its folder exists.
	 */
	public void checkDB() {
		try {
			String pasta = atividade.getDatabasePath(DATABASE_NAME).getParent();
			String pastasaida = atividade.getDatabasePath(DATABASE_NAME).getPath();

			File parquivo = new File(pasta);
			File sfile = new File(pastasaida);
			
			if(!parquivo.exists()){
				parquivo.mkdirs();
				parquivo.createNewFile();
			}

			if(!sfile.exists()){
				CopyDB(pastasaida);
				Toast.makeText(atividade,"Bem vindo ao Dr. Android",Toast.LENGTH_LONG).show();
			}
		}
		catch (FileNotFoundException e){
			Log.v("Aviso","Erro ao carregar FileNotFound"+ e.getMessage());
		}
		catch (IOException e) {
			Log.v("Aviso","Erro ao carregar IOExption"+ e.getMessage());
		}
	}

	public void enviarporemail(){
		try {
			
			//Deletar backups antigos
			File fdelete = new File(pastabackup);
			if(!fdelete.exists()){
				fdelete.mkdirs();
			}
			
			// Deleting every file first leaves the new timestamped copy as the only backup in the
			// folder.
			File[] files = fdelete.listFiles();

			// Empties the backup folder before writing a new copy; listFiles returns null if the
			// folder cannot be read or created, and then no backup can be written there.
			if (files == null) {
				new AlertDialog.Builder(atividade).setMessage("Erro, tente novamente. Não foi possível usar a pasta " + pastabackup).show();
				return;
			}
			for (File file : files) {
				file.delete();	
			}	

			File mFile = new File(retornacaminhobackup());
			String[] mailto = {"suporte@app.example"}; //Email para o qual queres enviar
			
			SQLiteDatabase mDb = SQLiteDatabase.openOrCreateDatabase(mFile, null);
			
			Intent mEmail = new Intent(Intent.ACTION_SEND);
			mEmail.setType("text/plain");
			mEmail.putExtra(Intent.EXTRA_EMAIL,mailto);
			mEmail.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));

	    	//Fecha o banco
			mDb.close();

	    	//Chama o Android para que pergunte ao usuario como enviar
	        mEmail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        
	        
			// FLAG_ACTIVITY_NEW_TASK is set because atividade may be any Context, not only an
			// Activity.
			atividade.startActivity(mEmail);
		} 
		catch (SQLException e) {			
			new AlertDialog.Builder(atividade).setMessage("Erro, tente novamente. "+ e.getMessage()).show();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}
			
	/**
	 * Copies the live database byte for byte into pastabackup under a name built from the current
	 * time in milliseconds and returns that path. It returns null when the folder can neither be
	 * found nor created, and a failure to open the source throws IOException to the caller.
	 */
	public static String retornacaminhobackup() throws IOException {
			
			String caminho = pastabackup + "/" + System.currentTimeMillis() + ".db";

				boolean exists = (new File(pastabackup)).exists();
				if (!exists) {
					exists = new File(pastabackup).mkdir();
				}
				if (!exists) {
					return null;
				}

				String bd = atividade.getDatabasePath(DATABASE_NAME).getPath();
				File dbFile=new File(bd);

				FileInputStream fis = new FileInputStream(dbFile);

				OutputStream saida = null;
				try {
					saida = new FileOutputStream(caminho);
					
					byte[] buffer = new byte[1024];
					int length;
					
					while ((length = fis.read(buffer))>0){
						saida.write(buffer, 0, length);
					}

					saida.flush();
				} finally {
					//Close the streams, also when an IOException stops the copy
					if (saida != null)
						saida.close();
					fis.close();
				}
				
			return caminho;
	}
	
	/**
	 * Creates or overwrites outFileName with the doutor.db asset in 1024-byte chunks; read returns
	 * -1 at the end, which stops the loop.
	 */
	public void CopyDB(String outFileName) throws IOException {
		
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		
			InputStream myInput =atividade.getAssets().open(DATABASE_NAME);
		
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
			myOutput.flush();
		}
		
		myInput.close();
		myOutput.flush();
		myOutput.close();
		
	}

	/**
	 * valores are bound to the ? placeholders in SQL; fechabanco runs after the try, so the
	 * connection is closed on success and on failure.
	 */
	public void executaSQL(String SQL, Object... valores){
		try {
			abribanco();
			BancoDados.execSQL(SQL, valores);
		} catch (SQLException e) {
			Log.v("Avisa","Erro ao executar SQL " + e.getMessage());
			Toast.makeText(atividade, "Erro, tente novamente. " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
		fechabanco();
	}

}

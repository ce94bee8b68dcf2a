package com.raltalia.riemannzeta;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

public class MainActivity extends Activity {
	/*
	 * number of threads
	 */
	private static final int NUMBER_THREADS = 8;
	/*
	 * counts the number of finished threads
	 */
	private int hilosFinished;
	/*
	 * counts the number of zeroes found
	 */
	private long zeroes = 0;
	/*
	 * displays information
	 */
	private TextView consola;
	
	/*
	 * input from user
	 */
	private EditText entrada;
	private Date inicio,fin;
	/**
	 * 
	 * donde metere a los hijos, sus identificadores y otros datos.
	 */
	private CalculoAsincrono[] calculo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		consola = findViewById(R.id.salidaDeTexto);
		entrada = findViewById(R.id.entradaX0);
		entrada.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent event) {
				boolean handled = false;
			    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) )
			    {
			    	// Enter calls here on key down and again on key up: start only once
			    	if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
			    		startCalculus(textView);
			    	handled = true;
			    }
			    		
				return handled;
			}
		});
	}

	/**
	 * Converts a date to String.
	 * @param fecha a date.
	 * @return the sring formatted as Time Date
	 */
	public static String fechaToString(Date fecha) {
		return DateFormat.getTimeInstance().format(fecha) + " " + 
			DateFormat.getDateInstance().format(fecha);
	}

	/**
	 * Instantiates as many threads as defined in NUMBER_THREADS.
	 * Each thread is a zeta function calculation between x0 and xf.
	 * 
	 * @param view - unused.
	 */
	public void startCalculus(View view) {
		consola.setText("");
		double x0;
		try {
			x0 = Double.parseDouble(entrada.getText().toString());
			if (x0<0)
				throw new NumberFormatException("El numero no puede ser negativo");
		} catch (NumberFormatException e) {
			consola.append("Error, no se puede calcular con " + 
							entrada.getText().toString() + "\n");
			consola.append(e.getMessage());
			return;
		}
		calculo = new CalculoAsincrono[NUMBER_THREADS];
		// Each of the 8 workers gets about x0/8 of the range, e.g. x0 = 1000 gives boundaries 0,
		// 125, 250, ... rounded to whole numbers.
		double incrementoHilos = x0 / NUMBER_THREADS;
		hilosFinished = 0;
		zeroes = 0;
		for (int i = 0; i < NUMBER_THREADS - 1; i++) {
			calculo[i] = new CalculoAsincrono(i, 
									this, 
									(Math.round(i  * incrementoHilos)), 
									(Math.round((i + 1) * incrementoHilos)));
		}
		// The last worker ends exactly at x0 instead of a rounded boundary, so the whole range up
		// to the input is covered.
		calculo[NUMBER_THREADS-1] =
				new CalculoAsincrono(NUMBER_THREADS-1, 
									this, 
									Math.round(incrementoHilos * (NUMBER_THREADS - 1)), 
									x0);
		consola.append("Inicio: ");
		inicio= new Date();
		consola.append(fechaToString(inicio) + "\n");
		for (int i = 0; i < NUMBER_THREADS; i++)
			(new Thread(calculo[i])).start();
	}

	private class CalculoAsincrono implements Runnable {
		private double t;
		private double limit;
		private Activity act;
		private int thread;
		
		CalculoAsincrono(int thread,Activity act, double t0, double f0) {
			this.limit	= f0;
			this.t			= t0;
			this.act		= act;
			this.thread = thread;
		}
		
		/**
		 * Call to act to deliver the results
		 * @param resultado
		 */
		private void devuelve(final int resultado){
			act.runOnUiThread(new Runnable(){
				public void run(){
					// Runs on the UI thread, so these counters are only ever touched from one
					// thread and need no locking. Reports of a count that a new one replaced are dropped.
					if (calculo[thread] != CalculoAsincrono.this)
						return;
					hilosFinished++;
					zeroes+=resultado;
					Log.d("FIN","Soy hilo "+thread+" y he encontrado "+resultado);
					// Totals are printed only once all 8 workers have reported back.
					if (hilosFinished == NUMBER_THREADS) {
						fin = new Date();
						consola.append("Ceros encontrados: " + zeroes + "\n");
						consola.append("Fin:    " + fechaToString(fin)+"\n");
						consola.append("Tiempo transcurrido: "+ 
										((fin.getTime()-inicio.getTime())/1000.0) +
										"s\n");
					}
				}
			});
		}
		@Override
		public void run() {
			// z2 starts at 0, so the first sample can never count as a sign change.
			double z, z2 = 0;
			int numzeros = 0;
			Log.d("InBackground","Arranco entre "+this.t+" y "+this.limit);
			double increment = RiemannFunctions.INCREMENTS[0];
			int increment_index = 0;
			int i;
			// Picks the starting step from the thresholds in INCREMENTS_INDEX: for t above 110 the
			// step is 0.05, above 10000 it is 0.03, above 200000 it is 0.01.
			for(i = 0; i < RiemannFunctions.INCREMENTS_INDEX.length; i++) {
				if(t > RiemannFunctions.INCREMENTS_INDEX[i])
				{
					increment = RiemannFunctions.INCREMENTS[i+1];
					increment_index = i+1;
				}
			}
			while(t < limit)
			{
				z = RiemannFunctions.zeta(t);
				// A zero is counted when two consecutive samples have strictly opposite signs; a
				// sample of exactly 0 breaks the chain and is not counted.
				if((z < 0 && z2 > 0) || (z > 0 && z2 < 0))
				  numzeros++;
				z2 = z;
				t += increment;
				// Resumes at the current index because t only grows, so the step can only get
				// smaller; the scan stops at the first threshold not yet passed.
				for(i = increment_index; i < RiemannFunctions.INCREMENTS_INDEX.length; i++) {
					if(t > RiemannFunctions.INCREMENTS_INDEX[i])
					{
						increment = RiemannFunctions.INCREMENTS[i+1];
						increment_index = i+1;
					}
					else
						break;
				}
			}
			// Samples the exact end of the range so a sign change just before the limit is still
			// counted.
			z = RiemannFunctions.zeta(limit);
			if((z < 0 && z2 > 0) || (z > 0 && z2 < 0))
			  numzeros++;
			devuelve(numzeros);
		}
	}
}

/*
 * Drives MainActivity under Robolectric through its input field, its button and the Enter key, and
 * checks what the console shows. Each test gets a fresh activity from setUp. Counting tests wait
 * for results with MainActivityLauncher.esperaConsola, which idles the main looper, while the
 * error cases read the console at once.
 */
package com.raltalia.riemannzeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity actividad;
	private EditText entrada;
	private TextView consola;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the views can be found
		// and are shown.
		actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
		entrada = actividad.findViewById(R.id.entradaX0);
		consola = actividad.findViewById(R.id.salidaDeTexto);
	}

	@Test
	public void abreLaPantalla() {
		assertEquals(MainActivity.class.getName(), actividad.getPackageManager()
				.getLaunchIntentForPackage(actividad.getPackageName()).getComponent().getClassName());
		assertTrue(entrada.isShown());
		assertTrue(consola.isShown());
		// The Calcular button is expected as the second child of the input field's parent.
		assertEquals("Calcular", ((Button) ((ViewGroup) entrada.getParent()).getChildAt(1)).getText().toString());
	}

	@Test
	public void cuentaLosCerosConDone() throws InterruptedException {
		entrada.setText("1000");
		entrada.onEditorAction(EditorInfo.IME_ACTION_DONE);
		String salida = MainActivityLauncher.esperaConsola(consola);
		assertTrue(salida, salida.startsWith("Inicio: "));
		assertTrue(salida, salida.contains("Ceros encontrados: 649\nFin:    "));
		// (?s) lets the dot match newlines, so the whole output must end with the elapsed-seconds
		// line and its newline.
		assertTrue(salida, salida.matches("(?s).*Tiempo transcurrido: [0-9.]+s\n"));
	}

	@Test
	public void enterArrancaUnaSolaVez() throws InterruptedException {
		entrada.setText("100");
		entrada.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		entrada.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(MainActivityLauncher.esperaConsola(consola).contains("Ceros encontrados: 29\n"));
		// There must be exactly 8 log entries under the InBackground tag after one down-and-up
		// pair of Enter.
		assertEquals(8, ShadowLog.getLogsForTag("InBackground").size());
	}

	@Test
	public void cuentaLosCerosConElBoton() throws InterruptedException {
		entrada.setText("100");
		((ViewGroup) entrada.getParent()).getChildAt(1).performClick();
		assertTrue(MainActivityLauncher.esperaConsola(consola).contains("Ceros encontrados: 29\n"));
		// a new count while the reports of the one before still wait for the UI thread
		((ViewGroup) entrada.getParent()).getChildAt(1).performClick();
		// Sleeping does not idle the main looper, so work posted by the last click stays queued
		// while the next count starts.
		Thread.sleep(1000);
		entrada.setText("1000");
		((ViewGroup) entrada.getParent()).getChildAt(1).performClick();
		assertTrue(MainActivityLauncher.esperaConsola(consola).contains("Ceros encontrados: 649\n"));
	}

	@Test
	public void entradaIncorrecta() {
		String[][] casos = {{"-5", "El numero no puede ser negativo"}, {"abc", "For input string: \"abc\""}, {"", "empty String"}};
		for (String[] caso : casos) {
			entrada.setText(caso[0]);
			entrada.onEditorAction(EditorInfo.IME_ACTION_DONE);
			// The console is read without waiting, so the error must already be there when
			// onEditorAction returns.
			String salida = consola.getText().toString();
			assertTrue(salida, salida.startsWith("Error, no se puede calcular con " + caso[0] + "\n"));
			assertTrue(salida, salida.contains(caso[1]));
			// No Inicio line means that no count was started for bad input.
			assertFalse(salida, salida.contains("Inicio"));
		}
	}
}

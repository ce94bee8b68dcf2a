package com.raltalia.riemannzeta;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start of the app, with Robolectric as its host: opens MainActivity and, for each comma-separated
 * value of the x0 property, types it and presses Done as a user would, then prints the console.
 * mvn -q test -Dtest=MainActivityLauncher -Dx0=100,1000,-5
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLauncher {
	/** Idles the main looper until the console holds the totals or an error, for at most a minute. */
	static String esperaConsola(TextView consola) throws InterruptedException {
		String texto = consola.getText().toString();
		// At most 600 waits of 100 ms, so about a minute; the loop also ends once the totals line
		// or an error is shown.
		for (int i = 0; i < 600 && !texto.contains("Tiempo transcurrido") && !texto.startsWith("Error"); i++) {
			Thread.sleep(100);
			// Reports posted to the main thread reach the console only when its looper is idled
			// here.
			shadowOf(Looper.getMainLooper()).idle();
			texto = consola.getText().toString();
		}
		return texto;
	}

	@Test
	public void arranca() throws InterruptedException {
		MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText entrada = actividad.findViewById(R.id.entradaX0);
		TextView consola = actividad.findViewById(R.id.salidaDeTexto);
		// Without the x0 property, the empty string splits into one empty value, so there is a
		// single run that ends in an error.
		for (String x0 : System.getProperty("x0", "").split(",")) {
			entrada.setText(x0);
			entrada.onEditorAction(EditorInfo.IME_ACTION_DONE);
			System.out.println("x0 = " + x0 + "\n" + esperaConsola(consola));
		}
	}
}

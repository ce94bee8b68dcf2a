/*
 * Checks that zeta changes sign across each of the first three zeros, sampling 0.01 on either
 * side.
 */
package com.raltalia.riemannzeta;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RiemannFunctionsTest {
	@Test
	public void zetaCambiaDeSignoEnLosPrimerosCeros() {
		for (double cero : new double[] {14.1347, 21.0220, 25.0109})
			assertTrue("cero en " + cero,
					RiemannFunctions.zeta(cero - 0.01) * RiemannFunctions.zeta(cero + 0.01) < 0);
	}
}

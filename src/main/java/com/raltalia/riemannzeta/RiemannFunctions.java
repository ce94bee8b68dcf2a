package com.raltalia.riemannzeta;

public class RiemannFunctions {
	/**
	 * INCREMENTS holds one more entry than INCREMENTS_INDEX: entry i+1 is the step used once t
	 * passes threshold i.
	 */
	public static double[] INCREMENTS = {1, 0.05, 0.03, 0.01};
	public static double[] INCREMENTS_INDEX = {110, 10000, 200000};

	/**
	 * Approximates the Riemann-Siegel theta function.
	 * @param t - double - input in the Zeta function.
	 * @return theta computed in t.
	 */
	public static double theta(double t) {
		return t / 2 * Math.log(t / (2 * Math.PI)) - t / 2
				- (Math.PI / 8) + 1 / (48 * t);
	}

	/**
	 * Computes the remainder R(p,t)
	 * @param t - double - input in the Zeta function.
	 * @return the remainder of t.
	 */
	public static double R(int i, double t, double p) {
		double tmpR = Math.pow(-1, i - 1);
		tmpR = tmpR * Math.pow(t / (2 * Math.PI), -1.0/4.0);
		// The denominator cos(2πp) is zero at p = 0.25 and p = 0.75, which makes the result
		// infinite or very large.
		double tmpR2 = Math.cos(2 * Math.PI * (p * p - p - 1.0/16.0)) / Math.cos(2 * Math.PI * p);
		return tmpR * tmpR2;
	}

	/**
	 * Computes zeta(t)
	 * 
	 * @param t - double - input in the Zeta function.
	 * @return the function Zeta computed in t.
	 */
	public static double zeta(double t) {
		// Number of terms in the main sum, e.g. t = 100 gives sqrt(100/2π) ≈ 3.99, so limit = 3
		// and p ≈ 0.99.
		int limit = (int) Math.floor(Math.sqrt(t / (2 * Math.PI)));
		double p = Math.sqrt(t / (2 * Math.PI)) - limit;
		double sum = 0;
		for (int i = 1; i <= limit; i++)
			sum += 1 / Math.sqrt(i) * Math.cos(theta(t) - t * Math.log(i));
		sum = sum * 2;
		sum = sum + R(limit,t,p);
		return sum;
	}
	
}

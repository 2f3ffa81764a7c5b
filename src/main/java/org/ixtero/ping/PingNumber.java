/*
 * Wraps a BigDecimal counter that a timer thread increments while the caller adds, clears, reads
 * or divides it; every mutator is synchronized and the field is volatile.
 */
package org.ixtero.ping;

import java.math.BigDecimal;

public class PingNumber {

	private volatile String number;
	private volatile BigDecimal decimal;

	public PingNumber(String number) {
		this.number = number;
		this.decimal = new BigDecimal(number);
	}

	public synchronized void increment() {
		this.decimal = this.decimal.add(BigDecimal.ONE);
	}

	public synchronized void add(String number) {
		this.decimal = this.decimal.add(new BigDecimal(number));
	}

	public synchronized void clear() {
		this.decimal = BigDecimal.ZERO;
	}

	public synchronized float getFloatValue() {
		return decimal.floatValue();
	}
	
	/**
	 * Without a scale, this throws ArithmeticException when the quotient has no exact decimal
	 * form, such as 1 divided by 3.
	 */
	public synchronized void divide(String number) {
		this.decimal = this.decimal.divide(new BigDecimal(number));
	}

	@Override
	public String toString() {
		return this.decimal.toString();
	}

}

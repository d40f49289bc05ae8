/*
 * Arithmetic modulo 929 using exponent and logarithm tables built from powers of the generator.
 * multiply and inverse look values up in those tables, while add and subtract use plain modular
 * sums. Each operation hard-codes 929, matching the shared instance.
 */
package math.field;

import rc.k0_2;

public final class GaloisField {
    public static final GaloisField instance = new GaloisField(929, 3);
    public final int[] expTable;
    public final int[] logTable;
    public final k0_2 zero;
    public final k0_2 one;

    public GaloisField(int modulus, int generator) {
        int i;
        this.expTable = new int[modulus];
        this.logTable = new int[modulus];
        int value = 1;
        for (i = 0; i < modulus; ++i) {
            this.expTable[i] = value;
            value = value * generator % modulus;
        }
        // Stops one short of the last power, so in the shared instance, where that power returns
        // to 1, logTable[1] keeps 0.
        for (i = 0; i < modulus - 1; ++i) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zero = new k0_2(this, new int[]{0});
        this.one = new k0_2(this, new int[]{1});
    }

    public final int add(int a, int b) {
        return (a + b) % 929;
    }

    public final k0_2 monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new k0_2(this, coefficients);
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return this.expTable[929 - this.logTable[a] - 1];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // E.g. multiply(3, 9) adds logs 1 and 2 to get expTable[3] = 27; the % 928 wraps sums past
        // the table's period.
        return this.expTable[(this.logTable[a] + this.logTable[b]) % 928];
    }

    public final int subtract(int a, int b) {
        return (a + 929 - b) % 929;
    }
}

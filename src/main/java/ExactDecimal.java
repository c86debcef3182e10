/**
 * Decimal arithmetic on a long mantissa and a power-of-ten exponent, used to approximate sine,
 * cosine and degree-to-radian conversion without floating point. The private operations align
 * exponents by moving digits between the two mantissas, and they drop low digits instead of
 * overflowing. sin and cos first fold the angle into [-π, π] using PI and TWO_PI. They then sum
 * five Taylor terms built with multiply and divideBy, and snap results near 0 or ±1. multiply
 * changes its operands in place, and the static block relies on that.
 */
public final class ExactDecimal {
    /**
     * Returned as a copy when add still overflows after dropping a digit, and when divideBy gets a
     * zero divisor; it is an ordinary value, Long.MAX_VALUE × 10^Long.MAX_VALUE, not a flag.
     */
    private static final ExactDecimal LARGE = new ExactDecimal(Long.MAX_VALUE, Long.MAX_VALUE);
    private static ExactDecimal PI = new ExactDecimal(3141592653589793238L, -18L);
    /**
     * ZERO and ONE serve as comparison operands in the shortcuts, and ONE is also the first term
     * of the cos series.
     */
    private static ExactDecimal ZERO = new ExactDecimal();
    private static ExactDecimal ONE = new ExactDecimal(1L);
    /**
     * Set once in the static block to 6283185307179586476 × 10^-18, computed from PI at full
     * precision.
     */
    private static ExactDecimal TWO_PI;
    /**
     * The value is mantissa × 10^exponent; for example, mantissa 125 with exponent -3 is 0.125.
     */
    private long mantissa;
    private long exponent;
    /**
     * Alignment multiplies a mantissa by 10 only while its magnitude is below this, which leaves
     * two digits of headroom; otherwise it divides the other mantissa instead.
     */
    private static final long PRECISION_LIMIT = Long.MAX_VALUE / 100;

    static {
        // The ×4 result is discarded; the call only reduces PI's stored precision. Order matters:
        // TWO_PI is taken before the ×4 call, which shrinks PI to 314159265358979323 × 10^-17.
        TWO_PI = PI.scaleBy(2L);
        PI.scaleBy(4L);
    }

    public ExactDecimal() { // ZERO
        this.mantissa = 0L;
        this.exponent = 0L;
    }

    public ExactDecimal(long m) {
        this.mantissa = m;
        this.exponent = 0L;
    }

    /**
     * A zero mantissa forces exponent 0, so every zero built here has the same fields.
     */
    private ExactDecimal(long m, long e) {// only called internally
        this.mantissa = m;
        if (this.mantissa == 0L) { this.exponent = 0L;}
        else this.exponent = e;
    }

    private ExactDecimal(ExactDecimal exactDecimal) {
        this.mantissa = exactDecimal.mantissa;
        if (this.mantissa == 0L) { this.exponent = 0L;}
        else this.exponent = exactDecimal.exponent;
    }

    /**
     * Truncates toward zero by removing one digit per step for negative exponents; for example,
     * -12345 × 10^-2 gives -123. A positive exponent multiplies by 10 per step with no overflow
     * check.
     */
    public final long toLong() {
        long e = this.exponent;
        long m = this.mantissa;

        while (e != 0L) {
            if (e < 0L) {
                m /= 10;
                ++e;
            } else {
                m *= 10;
                --e;
            }
        }

        return m;
    }

    /**
     * Aligns both operands to a common exponent, then adds the mantissas. For example, 15 + 25 ×
     * 10^-1: 15 is below PRECISION_LIMIT, so it becomes 150 × 10^-1, and the sum is 175 × 10^-1 =
     * 17.5.
     */
    private ExactDecimal add(ExactDecimal augend) {
        if (augend.isEqual(ZERO)){ return new ExactDecimal(this);}

        long e1 = this.exponent;
        long e2 = augend.exponent;
        long m1 = this.mantissa;
        long m2 = augend.mantissa;

        // Each step either lowers the larger exponent by scaling its mantissa up or, once that
        // mantissa nears the long limit, raises the smaller exponent by dropping a digit. The gap
        // shrinks by one each step, so the loop ends.
        while (e1 != e2) {
            if (e1 > e2) {
                if (Math.abs(m1) < PRECISION_LIMIT) {
                    m1  *= 10;
                    --e1;
                } else {
                    m2 /= 10;
                    ++e2;
                }
            } else if (e1 < e2) {
                if (Math.abs(m2) < PRECISION_LIMIT) {
                    m2 *= 10;
                    --e2;
                } else {
                    m1 /= 10;
                    ++e1;
                }
            }
        }

        // If the sum would overflow, both mantissas lose one digit and the shared exponent rises
        // by one, trading the lowest digit for range.
        if (m1 > 0 && m2 > (Long.MAX_VALUE - m1) || m1 < 0 && m2 < Long.MIN_VALUE - m1) {
            m1 /= 10;
            ++e1;
            m2 /= 10;
        }

        // A sum that still overflows after that single drop yields LARGE.
        if (m1 > 0 && m2 > (Long.MAX_VALUE - m1)) {
            return new ExactDecimal(LARGE);
        } else if (m1 < 0 && m2 < Long.MIN_VALUE - m1) {
            return new ExactDecimal(LARGE);
        }

        return new ExactDecimal(m1 + m2, e1);
    }

    private ExactDecimal subtract(ExactDecimal subtrahend) {
        if (subtrahend.isEqual(ZERO)) { return new ExactDecimal(this.mantissa, this.exponent); }

        // Subtraction is addition of the operand with its mantissa negated.
        return this.add(new ExactDecimal(-subtrahend.mantissa, subtrahend.exponent));
    }

    public final ExactDecimal scaleBy(long multiplier) {
        return this.multiply(new ExactDecimal(multiplier, 0L));
    }

    /**
     * Multiplies the mantissas and adds the exponents. First, the loop divides the larger mantissa
     * by 10, in place on this or on the argument, until the product fits in a long. For example,
     * 5×10^9 times 5×10^9 turns this into 5×10^8 × 10^1, and the result is 2.5×10^18 × 10^1.
     */
    private ExactDecimal multiply(ExactDecimal multiplicand) {
        if (!multiplicand.isEqual(ZERO) && !this.isEqual(ZERO)) {
            if (multiplicand.isEqual(ONE)) return new ExactDecimal(this);

            boolean negm = false;
            // Signs are stripped so the loop compares and divides magnitudes; they are restored
            // before the product is formed.
            if (this.mantissa < 0L) {negm = true; this.mantissa = -this.mantissa;}

            boolean negmi = false;
            if (multiplicand.mantissa < 0L) {negmi = true; multiplicand.mantissa = -multiplicand.mantissa;}

            while (true) {
                if (multiplicand.mantissa > this.mantissa) {
                    if ((Long.MAX_VALUE / this.mantissa) >= multiplicand.mantissa) break;
                    multiplicand.mantissa /= 10;
                    ++multiplicand.exponent;
                } else {
                    if ((Long.MAX_VALUE / multiplicand.mantissa) >= this.mantissa) break;
                    this.mantissa /= 10;
                    ++this.exponent;
                }
            }

            if (negm) this.mantissa = -this.mantissa;
            if (negmi) multiplicand.mantissa = -multiplicand.mantissa;

            long e = this.exponent + multiplicand.exponent;
            long m = this.mantissa * multiplicand.mantissa;
            return new ExactDecimal(m, e);
        } else {
            return new ExactDecimal(ZERO);
        }
    }

    /**
     * Long division one digit at a time: each pass adds the next quotient digit, multiplies the
     * remainder by 10 and lowers the dividend exponent. For 1 / 8, the quotient runs 0, 1, 12, 125
     * while the remainder runs 1, 2, 4, 0, giving 125 × 10^-3 = 0.125.
     */
    private ExactDecimal divideBy(long divisorValue) {
        ExactDecimal divisor = new ExactDecimal(divisorValue, 0L);
        ExactDecimal dividend = this;

        if (divisor.isEqual(ONE)) return new ExactDecimal(dividend);

        long dividendExponent = dividend.exponent;
        long divisorExponent = divisor.exponent;
        long divisorMantissa;

        // A zero divisor gives a copy of LARGE rather than throwing.
        if ((divisorMantissa = divisor.mantissa) == 0L) { return new ExactDecimal(LARGE); }

        long dividendMantissa;
        if ((dividendMantissa = dividend.mantissa) == 0L) {return new ExactDecimal(ZERO);}

        long quotient = 0L;
        long previousQuotientT10 = 0L;

        while (true) {
            quotient = previousQuotientT10 + dividendMantissa / divisorMantissa;
            // Stops on a zero remainder, or once the quotient is too large to take another digit
            // times 10.
            if ((dividendMantissa %= divisorMantissa) == 0L || Math.abs(quotient) > 922337203685477580L) break;

            if (Math.abs(dividendMantissa) > 922337203685477580L) { //9223372036854775807/10
                // A remainder too large to multiply by 10 is handled by dropping a divisor digit
                // instead, which raises the divisor exponent.
                divisorMantissa /= 10;
                ++divisorExponent;
            } else {
                dividendMantissa *= 10;
                --dividendExponent;
            }

            previousQuotientT10 = quotient * 10;
        }

        ExactDecimal a = new ExactDecimal(quotient, dividendExponent - divisorExponent);

        // Strips trailing zeros from the result in place; for example, 200 / 2 yields 100 × 10^0,
        // which is stored as 1 × 10^2.
        for(ExactDecimal r = a; r.mantissa != 0L && r.mantissa % 10 == 0L; ++r.exponent) {
            r.mantissa /= 10;
        }

        return a;
    }

    /**
     * Aligns exponents the same way add does, then compares mantissas; digits dropped during
     * alignment can make values that differ only in low digits compare as not greater.
     */
    private boolean isGreater(ExactDecimal other) {
        long thisExponent = this.exponent;
        long r2Exponent = other.exponent;
        long thisMantissa = this.mantissa;
        long r2Mantissa = other.mantissa;

        while (thisExponent != r2Exponent) {
            if (thisExponent > r2Exponent) {
                if (Math.abs(thisMantissa) < PRECISION_LIMIT) {
                    thisMantissa *= 10;
                    --thisExponent;
                } else {
                    r2Mantissa /= 10;
                    ++r2Exponent;
                }
            } else if (thisExponent < r2Exponent) {
                if (Math.abs(r2Mantissa) < PRECISION_LIMIT) {
                    r2Mantissa *= 10;
                    --r2Exponent;
                } else {
                    thisMantissa /= 10;
                    ++thisExponent;
                }
            }
        }

        return thisMantissa > r2Mantissa;
    }

    /**
     * Same alignment as isGreater, with the comparison reversed.
     */
    private boolean isLess(ExactDecimal other) {
        long thisExponent = this.exponent;
        long r2Exponent = other.exponent;
        long thisMantissa = this.mantissa;
        long r2Mantissa = other.mantissa;

        while (thisExponent != r2Exponent) {
            if (thisExponent > r2Exponent) {
                if (Math.abs(thisMantissa) < PRECISION_LIMIT) {
                    thisMantissa *= 10;
                    --thisExponent;
                } else {
                    r2Mantissa /= 10;
                    ++r2Exponent;
                }
            } else if (thisExponent < r2Exponent) {
                if (Math.abs(r2Mantissa) < PRECISION_LIMIT) {
                    r2Mantissa *= 10;
                    --r2Exponent;
                } else {
                    thisMantissa /= 10;
                    ++thisExponent;
                }
            }
        }

        return thisMantissa < r2Mantissa;
    }

    private boolean isEqual(ExactDecimal other) {
        long r1Exponent = this.exponent;
        long r2Exponent = other.exponent;
        long r1Mantissa = this.mantissa;
        long r2Mantissa = other.mantissa;

        if (r1Mantissa == 0L && r2Mantissa == 0L) return true;
        else if (r1Mantissa == r2Mantissa && r1Exponent == r2Exponent) return true;

        long expFac = r1Exponent - r2Exponent;
        // Exponents more than 20 apart are reported unequal without aligning, because a nonzero
        // long mantissa has at most 19 digits.
        if (expFac < -20L || expFac > 20L) return false;

        while (r1Exponent != r2Exponent) {
            if (r1Exponent > r2Exponent) {
                if (Math.abs(r1Mantissa) < PRECISION_LIMIT) {
                    r1Mantissa *= 10;
                    --r1Exponent;
                } else {
                    r2Mantissa /= 10;
                    ++r2Exponent;
                }
            } else if (r1Exponent < r2Exponent) {
                if (Math.abs(r2Mantissa) < PRECISION_LIMIT) {
                    r2Mantissa *= 10;
                    --r2Exponent;
                } else {
                    r1Mantissa /= 10;
                    ++r1Exponent;
                }
            }
        }

        return r1Mantissa == r2Mantissa;
    }

    private ExactDecimal negate() {
        return new ExactDecimal(-this.mantissa, this.exponent);
    }

    /**
     * Folds x into [-π, π] by whole steps of 2π, then evaluates x − x³/3! + x⁵/5! − x⁷/7! + x⁹/9!
     * − x¹¹/11!, building each odd power from the previous one times x twice.
     */
    public static ExactDecimal sin(ExactDecimal x) {
        for(; x.isGreater(PI); x = x.subtract(TWO_PI)) {
        }

        for(; x.isLess(PI.negate()); x = x.add(TWO_PI)) {
        }

        // The odd powers x^3 to x^11 are divided by 3!, 5!, 7!, 9! and 11! (39916800).
        ExactDecimal lx3 = x.multiply(x.multiply(x));
        ExactDecimal div1 = lx3.divideBy(6L);
        ExactDecimal lx5 = x.multiply(x.multiply(lx3));
        ExactDecimal div2 = lx5.divideBy(120L);
        ExactDecimal lx7 = x.multiply(x.multiply(lx5));
        ExactDecimal div3 = lx7.divideBy(5040L);
        ExactDecimal lx9 = x.multiply(x.multiply(lx7));
        ExactDecimal div4 = lx9.divideBy(362880L);
        ExactDecimal lx11 = x.multiply(x.multiply(lx9));
        ExactDecimal div5 = lx11.divideBy(39916800L);
        ExactDecimal result = x.subtract(div1).add(div2).subtract(div3).add(div4).subtract(div5);
        // Results beyond ±0.999999 snap to ±1, and results strictly between -0.0005 and 0.0005
        // become 0; for example, a raw 0.0003 returns 0.
        if (result.isLess(new ExactDecimal(-999999L, -6L))) {
            return new ExactDecimal(-1L);
        } else if (result.isGreater(new ExactDecimal(999999L, -6L))) {
            return new ExactDecimal(1L);
        } else {
            return result.isGreater(new ExactDecimal(-5L, -4L)) && result.isLess(new ExactDecimal(5L, -4L)) ? new ExactDecimal(0L) : result;
        }
    }

    /**
     * Same folding as sin, then 1 − x²/2! + x⁴/4! − x⁶/6! + x⁸/8! − x¹⁰/10!, with the even powers
     * built from x² and x⁴, and the same snapping to 0 and ±1.
     */
    public static ExactDecimal cos(ExactDecimal x) {
        for(; x.isGreater(PI); x = x.subtract(TWO_PI)) {
        }

        for(; x.isLess(PI.negate()); x = x.add(TWO_PI)) {
        }

        ExactDecimal lx2 = x.multiply(x);
        ExactDecimal div1 = lx2.divideBy(2L);
        ExactDecimal lx4 = lx2.multiply(lx2);
        ExactDecimal div2 = lx4.divideBy(24L);
        ExactDecimal lx6 = lx2.multiply(lx4);
        ExactDecimal div3 = lx6.divideBy(720L);
        ExactDecimal lx8 = lx4.multiply(lx4);
        ExactDecimal div4 = lx8.divideBy(40320L);
        ExactDecimal lx10 = lx8.multiply(lx2);
        ExactDecimal div5 = lx10.divideBy(3628800L);
        ExactDecimal result = ONE.subtract(div1).add(div2).subtract(div3).add(div4).subtract(div5);
        if (result.isLess(new ExactDecimal(-999999L, -6L))) {
            return new ExactDecimal(-1L);
        } else if (result.isGreater(new ExactDecimal(999999L, -6L))) {
            return new ExactDecimal(1L);
        } else {
            return result.isGreater(new ExactDecimal(-5L, -4L)) && result.isLess(new ExactDecimal(5L, -4L)) ? new ExactDecimal(0L) : result;
        }
    }

    /**
     * Multiplies by a copy of PI so that multiply's in-place digit dropping cannot shorten the
     * shared constant. For 180, the copy is cut to 31415926535897932 × 10^-16, and the product
     * divides by 180 exactly, giving that same value.
     */
    public static ExactDecimal toRadians(ExactDecimal x) {
        return x.multiply(new ExactDecimal(PI)).divideBy(180L);
    }
}

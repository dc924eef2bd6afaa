/*
 * Holds an immutable length of time as whole seconds in a plus a nanosecond part in b. The
 * factories return the shared ZERO for a zero length and keep b between 0 and 999,999,999 by
 * moving negative millis into the seconds. The conversion methods fold one second back into the
 * nano part for negative values, and toString writes ISO-8601 text such as PT1M30.25S.
 * Serialization replaces the object with a p_2 built from it, and reading a Duration's own fields
 * from a stream is refused.
 */
package j$.time;

import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAmount;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigInteger;

public final class Duration implements TemporalAmount, Comparable<Duration>, Serializable {
    private static final long serialVersionUID = 3078945930695997490L;
    public static final Duration ZERO;
    // nanosecond adjustment
    public final int b;
    // whole seconds
    public final long a;

    /**
     * Passes the instant through f with the whole seconds and then with the nanos in
     * ChronoUnit.NANOS, skipping any part that is zero.
     */
    @Override
    public final Temporal p(Instant instant) {
        Temporal temporal = instant;
        long seconds = this.a;
        if (seconds != 0) {
            temporal = instant.f(seconds, ChronoUnit.SECONDS);
        }
        int nanos = this.b;
        return nanos != 0 ? ((Instant) temporal).f((long) nanos, ChronoUnit.NANOS) : temporal;
    }

    static {
        BigInteger.valueOf(1000000000);
        // Built once here, and x returns this instance. toString short-circuits on it by identity,
        // though a zero Duration made with the constructor also prints PT0S through the general
        // path.
        ZERO = new Duration(0, 0);
    }

    public static Duration ofMinutes(long minutes) {
        // Math.multiplyExact throws ArithmeticException instead of wrapping; for example, 2
        // minutes gives x(120, 0).
        return x(Math.multiplyExact(minutes, 60L), 0);
    }

    public static Duration ofSeconds(long seconds) {
        return x(seconds, 0);
    }

    public static Duration ofMillis(long millis) {
        // Example: -1500 ms gives seconds -1 and millisPart -500, corrected below to seconds -2
        // and 500,000,000 nanos, that is -2 s + 0.5 s.
        long seconds = millis / 1000;
        int millisPart = (int) (millis % 1000);
        // keep the sub-second part non-negative
        if (millisPart < 0) {
            millisPart += 1000;
            seconds--;
        }
        return x(seconds, millisPart * 1000000);
    }

    /** Returns ZERO for a zero length, otherwise a new instance. */
    public static Duration x(long seconds, int nanoAdjustment) {
        // Both values are zero only when their OR is zero, with the int widened to long.
        if ((nanoAdjustment | seconds) == 0) {
            return ZERO;
        }
        return new Duration(seconds, nanoAdjustment);
    }

    public Duration(long seconds, int nanos) {
        this.a = seconds;
        this.b = nanos;
    }

    /**
     * Floor of the length: -1.5 s, stored as (-2, 500000000), gives -2.
     */
    public long getSeconds() {
        return this.a;
    }

    /**
     * Like p, but passes the seconds and then the nanos through the instant's b method.
     */
    @Override
    public final Temporal q(Instant instant) {
        long seconds = this.a;
        if (seconds != 0) {
            instant = instant.b(seconds, ChronoUnit.SECONDS);
        }
        int nanos = this.b;
        return nanos != 0 ? instant.b((long) nanos, ChronoUnit.NANOS) : instant;
    }

    public long toSeconds() {
        return this.a;
    }

    /**
     * Example: (-1, 999999) with the carry becomes seconds 0 and nanos -999,000,001, giving -999
     * ms truncated toward zero; without the carry the result would be -1000.
     */
    public long toMillis() {
        long nanos = this.b;
        long seconds = this.a;
        // for negative durations, carry one second into the nano part
        if (seconds < 0) {
            seconds++;
            nanos -= 1000000000L;
        }
        return Math.addExact(Math.multiplyExact(seconds, 1000L), nanos / 1000000L);
    }

    public long toNanos() {
        long nanos = this.b;
        long seconds = this.a;
        // for negative durations, carry one second into the nano part
        if (seconds < 0) {
            seconds++;
            nanos -= 1000000000L;
        }
        // Math.addExact and multiplyExact throw ArithmeticException once the result leaves the
        // long range, about 292 years of nanoseconds either way.
        return Math.addExact(Math.multiplyExact(seconds, 1000000000L), nanos);
    }

    public boolean isZero() {
        return (this.b | this.a) == 0;
    }

    /**
     * Looks only at a, relying on b being non-negative as the factories make it.
     */
    public boolean isNegative() {
        return this.a < 0;
    }

    @Override
    public int compareTo(Duration duration) {
        long seconds = this.a;
        long otherSeconds = duration.a;
        int compare = Long.compare(seconds, otherSeconds);
        if (compare != 0) {
            return compare;
        }
        // Within the factories' range both nano parts are below one billion, so their difference
        // fits in an int.
        return this.b - duration.b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Duration)) {
            return false;
        }
        Duration duration = (Duration) obj;
        if (this.a == duration.a) {
            return this.b == duration.b;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.b * 51 + ((int) (this.a ^ (this.a >>> 32)));
    }

    @Override
    public final String toString() {
        if (this == ZERO) {
            return "PT0S";
        }
        long seconds = this.a;
        int nanos = this.b;
        long effectiveSeconds = seconds;
        // With a negative a and a positive b, the true value is a+1 seconds minus a fraction, so
        // the whole-second parts come from a+1; for example, (-2, 500000000) is -1.5 s and prints
        // PT-1.5S.
        if (seconds < 0 && nanos > 0) {
            effectiveSeconds++;
        }
        long hours = effectiveSeconds / 3600;
        int minutes = (int) ((effectiveSeconds % 3600) / 60);
        int secs = (int) (effectiveSeconds % 60);
        StringBuilder stringBuilder = new StringBuilder(24);
        stringBuilder.append("PT");
        if (!(hours == 0 && minutes == 0)) {
            if (hours != 0) {
                stringBuilder.append(hours);
                stringBuilder.append('H');
            }
            if (minutes != 0) {
                stringBuilder.append(minutes);
                stringBuilder.append('M');
            }
        }
        // Skips the seconds part when it is zero and hours or minutes were written, so 3600 s
        // prints PT1H; with nothing written yet, it gives PT0S.
        if (!(secs == 0 && nanos == 0 && stringBuilder.length() > 2)) {
            if (seconds < 0 && nanos > 0) {
                // Here secs is 0 for values between -1 and 0 s, so the sign must be written by
                // hand: (-1, 500000000) prints PT-0.5S.
                if (secs == 0) {
                    stringBuilder.append("-0");
                } else {
                    stringBuilder.append(secs);
                }
            } else {
                stringBuilder.append(secs);
            }
            if (nanos > 0) {
                int length = stringBuilder.length();
                // append the fraction offset by one second, then replace its leading digit with '.'
                if (seconds < 0) {
                    // For 90.25 s, PT1M30 gets 1250000000, trimmed to 125 and turned into .25. For
                    // -1.5 s, 2000000000 - 500000000 = 1500000000 gives .5.
                    stringBuilder.append(2000000000L - nanos);
                } else {
                    stringBuilder.append(nanos + 1000000000L);
                }
                // The loop stops at the leading 1 at the latest, since that digit is never '0'.
                while (stringBuilder.charAt(stringBuilder.length() - 1) == '0') {
                    stringBuilder.setLength(stringBuilder.length() - 1);
                }
                stringBuilder.setCharAt(length, '.');
            }
            stringBuilder.append('S');
        }
        return stringBuilder.toString();
    }

    private Object writeReplace() {
        // Serialization writes a p_2 made from the byte 1 and this object in place of the
        // Duration's own fields.
        return new p_2((byte) 1, this);
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        // Rejects a stream that carries a Duration's own fields directly.
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }
}

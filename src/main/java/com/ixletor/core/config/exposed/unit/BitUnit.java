/*
 * Converts whole amounts between bits, kilobits, megabits and gigabits by decimal factors of 1000.
 * Each constant implements the four toX methods starting from its own unit. Going to a larger unit
 * divides, while going to a smaller unit multiplies through scale, which clamps instead of
 * overflowing. convert turns the call around by asking the source unit for its toX method of the
 * receiving unit.
 */
package com.ixletor.core.config.exposed.unit;

public enum BitUnit {
	BIT {
		public final long toBit(long amount) {
			return (amount);
		}

		public final long toKilobit(long amount) {
			// Integer division truncates toward zero: BIT.toKilobit(1999) is 1 and
			// BIT.toKilobit(-1999) is -1.
			return (amount / THOUSAND);
		}

		public final long toMegabit(long amount) {
			return (amount / MILLION);
		}

		public final long toGigabit(long amount) {
			return (amount / BILLION);
		}

		// Reads sourceAmount as a count in sourceUnit and returns it in this unit:
		// KILOBIT.convert(3, MEGABIT) is 3000.
		public final long convert(long sourceAmount, BitUnit sourceUnit) {
			return sourceUnit.toBit(sourceAmount);
		}
	},
	KILOBIT {

		public final long toBit(long amount) {
			return (scale(amount, THOUSAND));
		}

		public final long toKilobit(long amount) {
			return (amount);
		}

		public final long toMegabit(long amount) {
			return (amount / THOUSAND);
		}

		public final long toGigabit(long amount) {
			return (amount / MILLION);
		}

		public final long convert(long sourceAmount, BitUnit sourceUnit) {
			return sourceUnit.toKilobit(sourceAmount);
		}
	},
	MEGABIT {
		public final long toBit(long amount) {
			return (scale(amount, MILLION));
		}

		public final long toKilobit(long amount) {
			return (scale(amount, THOUSAND));
		}

		public final long toMegabit(long amount) {
			return (amount);
		}

		public final long toGigabit(long amount) {
			return (amount / THOUSAND);
		}

		public final long convert(long sourceAmount, BitUnit sourceUnit) {
			return sourceUnit.toMegabit(sourceAmount);
		}
	},
	GIGABIT {

		public final long toBit(long amount) {
			return (scale(amount, BILLION));
		}

		public final long toKilobit(long amount) {
			return (scale(amount, MILLION));
		}

		public final long toMegabit(long amount) {
			return (scale(amount, THOUSAND));
		}

		public final long toGigabit(long amount) {
			return (amount);
		}

		public final long convert(long sourceAmount, BitUnit sourceUnit) {
			return sourceUnit.toGigabit(sourceAmount);
		}
	};
	
	final static long MAX = Long.MAX_VALUE;
	final static Long THOUSAND = 1000L;
	final static Long MILLION = THOUSAND * THOUSAND;
	final static Long BILLION = THOUSAND * THOUSAND * THOUSAND;

	static long scale(long d, long m) {
		// over is the largest magnitude that can be multiplied by m without overflow. With m =
		// BILLION it is 9223372036, so scale(10000000000L, BILLION) returns Long.MAX_VALUE rather
		// than a wrapped value.
		long over = Long.MAX_VALUE / m;
		if (d > over) return Long.MAX_VALUE;
		if (d < -over) return Long.MIN_VALUE;
		return d * m;
	}
	
	public abstract long toBit(long amount);

	public abstract long toKilobit(long amount);

	public abstract long toMegabit(long amount);

	public abstract long toGigabit(long amount);

	/**
	 * Each constant implements this as the source unit's toX method for the receiving unit, so the
	 * result keeps that method's truncation or clamping.
	 */
	public abstract long convert(long sourceAmount, BitUnit sourceUnit);
}

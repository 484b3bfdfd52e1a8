package com.ixletor.core.config.exposed.unit;

/**
 * Converts whole counts between decimal units, where 1 kilobit is 1000 bits. Downward conversions
 * truncate toward zero, so BIT.toKilobit(1999) is 1. Upward ones saturate at Long.MAX_VALUE or
 * Long.MIN_VALUE instead of overflowing.
 */
public enum BitUnit {
	BIT {
		public final long toBit(long d) {
			return (d);
		}

		public final long toKilobit(long d) {
			return (d / THOUSAND);
		}

		public final long toMegabit(long d) {
			return (d / MILLION);
		}

		public final long toGigabit(long d) {
			return (d / BILLION);
		}

		// Reads d as a count in unit u and returns it in this unit: KILOBIT.convert(3, MEGABIT) is
		// 3000.
		public final long convert(long d, BitUnit u) {
			return u.toBit(d);
		}
	},
	KILOBIT {

		public final long toBit(long d) {
			return (scale(d, THOUSAND));
		}

		public final long toKilobit(long d) {
			return (d);
		}

		public final long toMegabit(long d) {
			return (d / THOUSAND);
		}

		public final long toGigabit(long d) {
			return (d / MILLION);
		}

		public final long convert(long d, BitUnit u) {
			return u.toKilobit(d);
		}
	},
	MEGABIT {
		public final long toBit(long d) {
			return (scale(d, MILLION));
		}

		public final long toKilobit(long d) {
			return (scale(d, THOUSAND));
		}

		public final long toMegabit(long d) {
			return (d);
		}

		public final long toGigabit(long d) {
			return (d / THOUSAND);
		}

		public final long convert(long d, BitUnit u) {
			return u.toMegabit(d);
		}
	},
	GIGABIT {

		public final long toBit(long d) {
			return (scale(d, BILLION));
		}

		public final long toKilobit(long d) {
			return (scale(d, MILLION));
		}

		public final long toMegabit(long d) {
			return (scale(d, THOUSAND));
		}

		public final long toGigabit(long d) {
			return (d);
		}

		public final long convert(long d, BitUnit u) {
			return u.toGigabit(d);
		}
	};
	
	final static long MAX = Long.MAX_VALUE;
	final static Long THOUSAND = 1000L;
	final static Long MILLION = THOUSAND * THOUSAND;
	final static Long BILLION = THOUSAND * THOUSAND * THOUSAND;

	/**
	 * Clamps instead of overflowing. With m = 1000, over is 9223372036854775, so any larger d
	 * gives Long.MAX_VALUE.
	 */
	static long scale(long d, long m) {
		long over = Long.MAX_VALUE / m;
		if (d > over) return Long.MAX_VALUE;
		if (d < -over) return Long.MIN_VALUE;
		return d * m;
	}
	
	public abstract long toBit(long time);

	public abstract long toKilobit(long time);

	public abstract long toMegabit(long time);

	public abstract long toGigabit(long time);

	public abstract long convert(long sourceDuration, BitUnit sourceUnit);
}

package org.project.Common;

import java.util.Random;

/**
 * Random numbers and float trigonometry for the game.
 */
public class MathUtils {
	private static final Random m_random = new Random();

	/** From 0 to range, both ends included. */
	public static int random(int range) {
		return m_random.nextInt(range + 1);
	}

	/** From 0 up to range. */
	public static float random(float range) {
		return m_random.nextFloat() * range;
	}

	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float atan2(float y, float x) {
		return (float) Math.atan2(y, x);
	}
}

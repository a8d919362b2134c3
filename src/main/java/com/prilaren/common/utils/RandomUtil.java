/*
 * Both bounds are inclusive: randomAvg(1, 3) is 1 + nextInt(3), so 1, 2 or 3, and the float form
 * can return min and max alike.
 */
package com.prilaren.common.utils;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    public static int randomAvg(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static float randomAvg(float min, float max) {
        return min + random.nextInt(0x1000001) / (float) 0x1000000 * (max - min);
    }
}

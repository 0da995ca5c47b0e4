import java.util.Random;

// 功能：伪随机数生成器 | Pseudo-random number generator
public final class RandomUtil { // 功能：基于java.util.Random的整数生成 | Integer generation based on java.util.Random

    private static Random random; // 全局随机数实例 | Global random instance

    public static final int nextInt() {
        if (random == null) {
            random = new Random();
        }

        // Only bit 27 is cleared and the sign bit is kept, so negative results are possible. A
        // caller using & 3 still gets 0..3.
        return random.nextInt() & 0xf7ffffff; // 清除第27位 | Clears bit 27
    }
}

/*
 * Each getInterval call advances the sequence, so one instance covers one retry series.
 */
package cn.veltefen.sdk.policy;

/**
 * 初始化失败后的重试间隔（秒）：从 initInterval 起每次翻倍，最多 maxInterval
 */
public class RetryPolicy {

    private final int maxInterval;
    private int interval;

    public RetryPolicy(int initInterval, int maxInterval) {
        this.interval = initInterval;
        this.maxInterval = maxInterval;
    }

    public int getInterval() {
        int current = interval;
        // Returns the value before doubling; with 2 and 30 the calls yield 2, 4, 8, 16, 30, 30.
        interval = Math.min(interval * 2, maxInterval);
        return current;
    }
}

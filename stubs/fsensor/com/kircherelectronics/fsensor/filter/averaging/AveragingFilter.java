/*
 * Stand-in for FSensor's (Kircher Electronics, Apache-2.0; JitPack only) averaging filter base class:
 * only the members this app calls.
 */
package com.kircherelectronics.fsensor.filter.averaging;

public abstract class AveragingFilter {

    public static float DEFAULT_TIME_CONSTANT = 0.18f;

    protected float timeConstant;
    protected long startTime;
    protected long timestamp;
    protected int count;

    public AveragingFilter() {
        this(DEFAULT_TIME_CONSTANT);
    }

    public AveragingFilter(float timeConstant) {
        this.timeConstant = timeConstant;
        reset();
    }

    public abstract float[] filter(float[] data);

    public void setTimeConstant(float timeConstant) {
        this.timeConstant = timeConstant;
    }

    public void reset() {
        startTime = 0;
        timestamp = 0;
        count = 0;
    }
}

/*
 * Stand-in for FSensor's (Kircher Electronics, Apache-2.0; JitPack only) low-pass filter, same algorithm:
 * output = alpha * output + (1 - alpha) * input, alpha = timeConstant / (timeConstant + dt),
 * dt the mean sample period since the first sample.
 */
package com.kircherelectronics.fsensor.filter.averaging;

import java.util.Arrays;

public class LowPassFilter extends AveragingFilter {

    private float[] output;

    public LowPassFilter() {
        this(DEFAULT_TIME_CONSTANT);
    }

    public LowPassFilter(float timeConstant) {
        super(timeConstant);
    }

    @Override
    public float[] filter(float[] data) {
        if (output == null) {
            output = Arrays.copyOf(data, data.length);
            startTime = System.nanoTime();
            count = 1;
            return Arrays.copyOf(output, output.length);
        }

        timestamp = System.nanoTime();
        // mean time between samples since the first one, in seconds
        float dt = (timestamp - startTime) / 1000000000.0f / count++;
        float alpha = timeConstant / (timeConstant + dt);

        for (int i = 0; i < Math.min(3, Math.min(data.length, output.length)); i++) {
            output[i] = alpha * output[i] + (1 - alpha) * data[i];
        }
        return Arrays.copyOf(output, output.length);
    }

    @Override
    public void reset() {
        super.reset();
        output = null;
    }
}

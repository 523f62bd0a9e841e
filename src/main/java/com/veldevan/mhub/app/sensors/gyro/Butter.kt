/*
 * Smooths a stream of floats with a two-pole low-pass filter. The constructor fixes the
 * coefficients from the cutoff and sampling rates, filter() advances the shared state by one
 * sample, and value() reads the latest output without advancing it.
 */
package com.veldevan.mhub.app.sensors.gyro

class Butter(order: Int, cutoff_frequency: Float, sampling_frequency: Float) {

    private val conf = Configuration()
    private val coeff = Coefficients()
    private val state = FilterState()

    private inner class Configuration {
        var sampling_frequency: Float = 0.toFloat()
        var cutoff_frequency: Float = 0.toFloat()
        var order: Int = 0
    }

    private inner class Coefficients {
        var a0: Float = 0.toFloat()
        var a1: Float = 0.toFloat()
        var a2: Float = 0.toFloat()
        var b0: Float = 0.toFloat()
        var b1: Float = 0.toFloat()
        var b2: Float = 0.toFloat()
        var sign: Float = 0.toFloat()
    }

    private inner class FilterState {
        var xn1: Float = 0.toFloat()
        var xn2: Float = 0.toFloat()
        var yn1: Float = 0.toFloat()
        var yn2: Float = 0.toFloat()
        var init: Boolean = false
    }

    init {
        conf.cutoff_frequency = cutoff_frequency
        conf.sampling_frequency = sampling_frequency
        conf.order = order
        val K = 1 / conf.sampling_frequency
        // T is pi times cutoff over rate. For cutoff 10 and rate 200, T is about 0.157, giving tan
        // 0.158, d 1.249, b0 0.020, a1 -1.561 and a2 0.641, so the zero-frequency gain
        // 4·b0/(1+a1+a2) is about 1.
        val T = K * (2 * Math.PI * conf.cutoff_frequency).toFloat() / 2

        val tan = Math.tan(T.toDouble()).toFloat()
        val d = (1 + Math.sqrt(2.0) * tan + Math.pow(tan.toDouble(), 2.0)).toFloat()

        coeff.a0 = 1f
        coeff.a1 = (2 * (Math.pow(tan.toDouble(), 2.0) - 1) / d.toDouble()).toFloat()
        coeff.a2 = ((1 - Math.sqrt(2.0) * tan + Math.pow(tan.toDouble(), 2.0)) / d.toDouble()).toFloat()
        coeff.b0 = (Math.pow(tan.toDouble(), 2.0) / d.toDouble()).toFloat()
        coeff.b1 = 2 * coeff.b0
        coeff.b2 = coeff.b0

        if(coeff.b1 > 0) {
            coeff.sign = 1f
        } else {
            coeff.sign = -1f
        }

        state.init = false
    }

    fun filter(value: Float): Float {
        state.init = false
        val tmp_xn1 = state.xn1
        state.xn1 = state.xn2
        state.xn2 = value * coeff.b0
        val tmp_yn1 = state.yn1
        state.yn1 = state.yn2
        // Inputs are stored already scaled by b0, so this gives b0·(x[n]+2·sign·x[n-1]+x[n-2]) -
        // a1·y[n-1] - a2·y[n-2].
        state.yn2 = tmp_xn1 + state.xn2 + 2 * coeff.sign * state.xn1 - coeff.a2 * tmp_yn1 - coeff.a1 * state.yn1

        return state.yn2
    }

    fun value(): Float {
        return state.yn2
    }
}

// Stand-in for org.tensorflow:tensorflow-android's TensorFlowInferenceInterface (not served here). The maker's
// trained car-side model (assets/Car.pb) is not part of the project, so run() does not evaluate a graph: it
// gives the outputs that the caller of a run set in `outputsForRun` (for a frame, the confidence of each car
// side), and feed()/fetch() move the tensors in and out as the library does.
package org.tensorflow.contrib.android

import android.content.res.AssetManager

class TensorFlowInferenceInterface(assetManager: AssetManager, model: String) {

    companion object {
        // what the model gives for the next frames: input tensor -> output tensor
        @Volatile
        var outputsForRun: (FloatArray) -> FloatArray = { FloatArray(0) }
    }

    private val inputs = HashMap<String, FloatArray>()
    private val outputs = HashMap<String, FloatArray>()

    fun feed(inputName: String, src: FloatArray, vararg dims: Long) {
        inputs[inputName] = src.copyOf()
    }

    fun run(outputNames: Array<String>) {
        // Only one fed tensor reaches outputsForRun; names and dims are ignored, unlike a real
        // graph.
        val input = inputs.values.firstOrNull() ?: FloatArray(0)
        val result = outputsForRun(input)
        outputNames.forEach { outputs[it] = result }
    }

    fun fetch(outputName: String, dst: FloatArray) {
        val result = outputs[outputName] ?: return
        System.arraycopy(result, 0, dst, 0, minOf(result.size, dst.size))
    }

    fun close() {
        inputs.clear()
        outputs.clear()
    }
}

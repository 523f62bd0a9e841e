/*
 * Holds a three-component float vector with in-place rotation about each axis, normalization,
 * length, dot and cross products. Each rotation builds a Matrix from three vectors carrying the
 * cos and sin terms, multiplies a copy of this vector by it through multiplyVectorToMatrix, then
 * writes the result back. The instance is mutated rather than a new vector being returned; dot and
 * cross leave both operands unchanged.
 */
package com.veldevan.mhub.models;

public class Vector {
    public float x, y, z;

    public Vector(float initX, float initY, float initZ) {
        x = initX;
        y = initY;
        z = initZ;
    }

    /**
     * Leaves all three components at 0.
     */
    public Vector() {
    }

    public Vector(Vector v) {
        x = (float) v.x;
        y = (float) v.y;
        z = (float) v.z;
    }

    public Vector(Acceleration accel) {
        x = (float) accel.x;
        y = (float) accel.y;
        z = (float) accel.z;
    }

    public void rotateAroundXaxisWithAngle(double theta) {
        Matrix rotationMatrix = Matrix.getMatrixFromVectors(new Vector(1f, 0f, 0f), new Vector(0f, (float) Math.cos(theta), (float) (Math.sin(theta) * -1f)), new Vector(0f, (float) Math.sin(theta), (float) Math.cos(theta)));
        Vector returnVector = this.multiplyVectorToMatrix(new Vector(this), rotationMatrix);
        // All three results come from the untouched copy, so assigning them one after another
        // cannot feed a new x into the y or z computation.
        x = returnVector.x;
        y = returnVector.y;
        z = returnVector.z;
    }

    public void rotateAroundYaxisWithAngle(double theta) {
        Matrix rotationMatrix = Matrix.getMatrixFromVectors(new Vector((float) Math.cos(theta), 0f, (float) Math.sin(theta)), new Vector(0f, 1f, 0f), new Vector((float) (Math.sin(theta) * -1f), 0f, (float) Math.cos(theta)));
        Vector returnVector = this.multiplyVectorToMatrix(new Vector(this), rotationMatrix);
        x = returnVector.x;
        y = returnVector.y;
        z = returnVector.z;
    }

    public void rotateAroundZaxisWithAngle(double theta) {
        Matrix rotationMatrix = Matrix.getMatrixFromVectors(new Vector((float) Math.cos(theta), (float) (Math.sin(theta) * -1f), 0f), new Vector((float) Math.sin(theta), (float) Math.cos(theta), 0f), new Vector(0f, 0f, 1f));
        Vector returnVector = this.multiplyVectorToMatrix(new Vector(this), rotationMatrix);
        x = returnVector.x;
        y = returnVector.y;
        z = returnVector.z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float getLength() {
        return Vector.magnitude(this.getVectorAsArray());
    }

    public double dot(Vector v) {
        double dot = 0;
        // Each product is computed in float and then added into a double, for example
        // (1,2,3)·(4,5,6) = 4+10+18 = 32.
        dot = dot + x * v.x + y * v.y + z * v.z;
        return dot;
    }

    /**
     * Returns a new vector: (1,0,0) cross (0,1,0) gives x = 0*0-0*1 = 0, y = 0*0-1*0 = 0, z =
     * 1*1-0*0 = 1.
     */
    public Vector cross(Vector v) {
        Vector cross = new Vector();
        cross.x = y * v.z - z * v.y;
        cross.y = z * v.x - x * v.z;
        cross.z = x * v.y - y * v.x;
        return cross;
    }

    public void normalize() {
        // Scales by the reciprocal of the length, for example (3,4,0) has length 5, factor 0.2,
        // result (0.6,0.8,0); a zero vector gives 1/0 = Infinity and 0*Infinity = NaN in every
        // component.
        float[] normalized = Vector.scalarMultiply(this.getVectorAsArray(), 1f / Vector.magnitude(this.getVectorAsArray()));
        x = normalized[0];
        y = normalized[1];
        z = normalized[2];
    }

    /**
     * Multiplies the given array in place and returns that same array.
     */
    private static float[] scalarMultiply(float[] vector, float scalar) {
        for (int i = 0; i < vector.length; i++)
            vector[i] = vector[i] * scalar;
        return vector;
    }

    private static float magnitude(float[] vector) {
        return (float) Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1] + vector[2] * vector[2]);
    }

    private float[] getVectorAsArray() {
        float[] returnArray = {x, y, z};
        return returnArray;
    }

    /**
     * Reads matrix.values as three consecutive triples, the first three giving x, the next three
     * y, the last three z.
     */
    private Vector multiplyVectorToMatrix(Vector vector, Matrix matrix) {
        float x, y, z;
        Vector returnVector = new Vector();

        // each result component is the dot product of a matrix row with the vector
        x = (float) matrix.values[0] * vector.x + (float) matrix.values[1]
                * vector.y + (float) matrix.values[2] * vector.z;
        y = (float) matrix.values[3] * vector.x + (float) matrix.values[4]
                * vector.y + (float) matrix.values[5] * vector.z;
        z = (float) matrix.values[6] * vector.x + (float) matrix.values[7]
                * vector.y + (float) matrix.values[8] * vector.z;

        returnVector.x = x;
        returnVector.y = y;
        returnVector.z = z;

        return returnVector;
    }
}

/*
 * A 3x3 matrix stored as a flat array of nine floats, row by row, filled from three vectors. It
 * can also be built as a rotation from three angles given in radians.
 */
package com.veldevan.mhub.models;

public class Matrix {
	
	/**
	 * The element in row r and column c sits at index r*3+c.
	 */
	public float[] values;


	/**
	 * The first vector becomes row 0, the second row 1 and the third row 2.
	 */
	public static Matrix getMatrixFromVectors (Vector vx, Vector vy, Vector vz)
	{
		float[] values = new float[9];
		values[0] = vx.getX();
		values[1] = vx.getY();
		values[2] = vx.getZ();
		values[3] = vy.getX();
		values[4] = vy.getY();
		values[5] = vy.getZ();
		values[6] = vz.getX();
		values[7] = vz.getY();
		values[8] = vz.getZ();
		return new Matrix(values);
	}
	/**
	 * Builds Rz(angles[2])·Ry(angles[1])·Rx(angles[0]) row by row, with the angles in radians; for
	 * example, all three angles at 0 give the identity matrix.
	 */
	public static Matrix rotationMatrixForAngles (float[] angles)
	{
		return Matrix.getMatrixFromVectors(
				new Vector( // vector 1
				(float)(Math.cos(angles[1]) * Math.cos(angles[2])),
				(float)(Math.cos(angles[2]) * Math.sin(angles[0]) * Math.sin(angles[1]) - Math.cos(angles[0]) * Math.sin(angles[2])),
				(float)(Math.cos(angles[0]) * Math.cos(angles[2]) * Math.sin(angles[1]) + Math.sin(angles[0]) * Math.sin(angles[2]))),
					new Vector( // vector 2
				(float)(Math.cos(angles[1]) * Math.sin(angles[2])),
				(float)(Math.cos(angles[0]) * Math.cos(angles[2]) + Math.sin(angles[0]) * Math.sin(angles[1]) * Math.sin(angles[2])),
				(float)(Math.cos(angles[2]) * -1 * Math.sin(angles[0]) + Math.cos(angles[0]) * Math.sin(angles[1]) * Math.sin(angles[2]))),
					new Vector( // vector 3
				(float)(Math.sin(angles[1]) * -1),
				(float)(Math.cos(angles[1]) * Math.sin(angles[0])),
				(float)(Math.cos(angles[0]) * Math.cos(angles[1]))
					));
	}
	/**
	 * Keeps a reference to the caller's array, so later writes to that array change this matrix.
	 */
	public Matrix(float[] values) {
		this.values = values;
	}
	
	

}

/*
 * Rotation quaternion with double components. It is built from an axis and an angle, scaled or
 * normalized into new instances, and converted into a Matrix for use with the rest of the geometry
 * code.
 */
package com.veldevan.mhub.models;

public class Quaternion {
	
	public double x, y, z, w;

	// Builds a rotation quaternion from an axis and an angle
	public static Quaternion fromAxisAngle (Vector axis, double angle) {
		// Normalise the axis
		axis.normalize();

		// Uses half the angle; for example, an angle of π gives sin 1 and cos 0, so w is 0 and the
		// vector part equals the axis.
		double sin_a = Math.sin(angle/2);
		double cos_a = Math.cos(angle/2);
		double x = axis.getX() * sin_a;
		double y = axis.getY() * sin_a;
		double z = axis.getZ() * sin_a;
		double w = cos_a;
		return new Quaternion(x, y, z, w);
	}

  // Constructor
	public Quaternion (double x, double y, double z, double w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	// Scaling a quaternion - scale each component by given factor
	public Quaternion scale (double m)
	{
		// Returns a new quaternion; this one is left unchanged.
		return new Quaternion(m * x, m * y, m * z, m * w);
	}

	public Quaternion normalize ()
	{
		// A zero quaternion gives 1/0 = Infinity, and 0*Infinity makes every component NaN.
		return this.scale(1/this.getMagnitude());
	}

  public double getMagnitudeSquared ()
	{
		return sq(x) + sq(y) + sq(z) + sq(w);
	}

	public double getMagnitude ()
	{
		return Math.sqrt( this.getMagnitudeSquared() );
	}


	private static double sq(double x)
	{
		return x*x;
	}

	/**
	 *  Convert quaternion into a rotation matrix
	 *
	 * @return matrix converted
	 */
	public Matrix getRotationMatrix() {

		// The diagonal uses the 1 - 2(...) form, which is only a rotation for a unit quaternion;
		// for example, w=1 with x=y=z=0 gives the identity matrix.
		double xSq = sq(x);
		double ySq = sq(y);
		double zSq = sq(z);

		double dW2 = 2 * w;

		// rotation matrix elements
		double m00, m10, m20, m01, m11, m21, m02, m12, m22;

		m00 = 1.0 - ySq * 2 - zSq * 2;
		m10 = 2 * x * y - z * dW2;
		m20 = 2 * x * z + y * dW2;
		m01 = 2 * x * y + z * dW2;
		m11 = 1.0 - xSq * 2.0 - zSq * 2.0;
		m21 = 2 * y * z - x * dW2;
		m02 = 2 * x * z - y * dW2;
		m12 = 2 * y * z + x * dW2;
		m22 = 1.0 - xSq * 2.0 - ySq * 2.0;
		// Each vector becomes one row, so values holds the standard quaternion rotation matrix row
		// by row.
		return Matrix.getMatrixFromVectors(
				new Vector((float) m00, (float) m10, (float) m20),
				new Vector((float) m01, (float) m11, (float) m21),
				new Vector((float) m02, (float) m12, (float) m22));
	}
	/**
	 * Packs the three vectors into nine floats in the same row order as
	 * Matrix.getMatrixFromVectors.
	 */
	private float[] getMatrixFromVectors(Vector vx, Vector vy, Vector vz)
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
		return values;
	}
}

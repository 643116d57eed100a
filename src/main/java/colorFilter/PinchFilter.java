/*
 * Gives WarpFilter a radial remap: each pixel's offset from the centre is scaled by a power of its
 * fraction of the radius, and amount sets that power.
 */
package colorFilter;

/**
 * A positive amount pulls the picture within the radius toward the centre; a negative one pushes
 * it out, magnifying the middle.
 */
public class PinchFilter extends WarpFilter {
	private float amount;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	protected void sourceOffset(float dx, float dy, float distance, float fraction, float[] source) {
		// A point at this fraction of the radius shows the one at fraction^(1 - amount): farther
		// out for a positive amount, nearer the centre for a negative one.
		float scale = fraction == 0 ? 0 : (float) Math.pow(fraction, -amount);
		// At the centre the fraction is 0 and the scale is forced to 0, so the centre shows
		// itself; Math.pow(0, -amount) would be infinite for a positive amount. Example: amount
		// 0.5 and fraction 0.25 give scale 2, so the pixel a quarter of the way out shows the one
		// halfway out.
		source[0] = dx * scale;
		source[1] = dy * scale;
	}
}

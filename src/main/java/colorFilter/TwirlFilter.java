/*
 * Gives WarpFilter a rotation whose angle shrinks linearly from the full angle at the centre to
 * none at the radius.
 */
package colorFilter;

/**
 * Turns the picture about the centre by the angle, the turn fading to none at the radius. A
 * positive angle turns it anticlockwise on the screen, a negative one clockwise.
 */
public class TwirlFilter extends WarpFilter {
	private float angle;

	// The angle is in radians.
	public void setAngle(float angle) {
		this.angle = angle;
	}

	@Override
	protected void sourceOffset(float dx, float dy, float distance, float fraction, float[] source) {
		// The source keeps the pixel's distance and adds angle * (1 - fraction) to its direction;
		// with angle 1, a pixel at half the radius takes its source turned by 0.5 radian.
		double turn = Math.atan2(dy, dx) + angle * (1 - fraction);
		source[0] = (float) (distance * Math.cos(turn));
		source[1] = (float) (distance * Math.sin(turn));
	}
}

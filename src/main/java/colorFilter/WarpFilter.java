/*
 * Warps the pixels inside a circle. filter walks the circle's bounding box, skips pixels at or
 * beyond the radius, asks the subclass through sourceOffset for the source point's offset from the
 * centre, and copies the nearest source pixel. The setters may be called in any order, and each
 * call to filter reads their current values. filter only reads the input array.
 */
package colorFilter;

/**
 * A warp about a centre: each pixel within the radius is taken from the source point that the
 * subclass chooses, and each pixel outside it stays as it was.
 */
public abstract class WarpFilter {
	// The centre is a fraction of the width and height; the radius is in pixels.
	private float centreX = 0.5f;
	private float centreY = 0.5f;
	private float radius = 100;

	public void setCentreX(float centreX) {
		this.centreX = centreX;
	}

	public void setCentreY(float centreY) {
		this.centreY = centreY;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * Returns width x height pixels, row by row, warped from the given ones.
	 */
	public int[] filter(int[] pixels, int width, int height) {
		// Writing into a copy means every read comes from the unwarped input, so a pixel already
		// moved is never used as a source, and pixels outside the circle keep their values.
		int[] result = pixels.clone();
		float cx = centreX * width;
		float cy = centreY * height;
		float[] source = new float[2];
		// The box is the circle's bounding square clamped to the picture; the + 1 covers a
		// fractional edge lost to truncation. Example: cx 160 and radius 100 on a 320-wide picture
		// give columns 60 to 261.
		int top = Math.max(0, (int) (cy - radius));
		int bottom = Math.min(height - 1, (int) (cy + radius) + 1);
		int left = Math.max(0, (int) (cx - radius));
		int right = Math.min(width - 1, (int) (cx + radius) + 1);
		for (int y = top; y <= bottom; y++) {
			for (int x = left; x <= right; x++) {
				float dx = x - cx;
				float dy = y - cy;
				float distance = (float) Math.sqrt(dx * dx + dy * dy);
				// Points on or outside the circle keep their copied value, so the fraction passed
				// below is always under 1.
				if (distance >= radius) {
					continue;
				}
				sourceOffset(dx, dy, distance, distance / radius, source);
				// The source point is rounded to the nearest pixel and clamped to the picture, so
				// a source that falls off the edge repeats the border pixel.
				int sx = Math.min(width - 1, Math.max(0, Math.round(cx + source[0])));
				int sy = Math.min(height - 1, Math.max(0, Math.round(cy + source[1])));
				result[y * width + x] = pixels[sy * width + sx];
			}
		}
		return result;
	}

	/**
	 * Writes into source the offset from the centre of the point whose pixel lands at (dx, dy),
	 * at the given distance from the centre; fraction is that distance as a part of the radius,
	 * below 1.
	 */
	protected abstract void sourceOffset(float dx, float dy, float distance, float fraction, float[] source);
}

package gr.calmeria.ics.vrp.visualization;

import java.awt.Point;

/**
 * Clips a line segment to a rectangle (Liang-Barsky), so that an arrow towards the centre of a
 * box can end on the box's border.
 */
public class Clipping
{
	/**
	 * Returns the part of the segment (x1,y1)-(x2,y2) that lies inside the box, its two ends in
	 * the segment's order. A segment that misses the box is returned whole.
	 */
	public static Point[] getClipped(int x1, int y1, int x2, int y2, int xmin, int xmax, int ymin, int ymax)
	{
		double dx = x2-x1, dy = y2-y1;
		double[] p = {-dx, dx, -dy, dy};
		double[] q = {x1-xmin, xmax-x1, y1-ymin, ymax-y1};
		double t0 = 0, t1 = 1;
		for (int i=0; i<4; i++) {
			if (p[i]==0) {
				if (q[i]<0)
					return new Point[] {new Point(x1, y1), new Point(x2, y2)};
			}else {
				double t = q[i]/p[i];
				if (p[i]<0) {
					if (t>t0) t0 = t;
				}else if (t<t1) t1 = t;
			}
		}
		if (t0>t1)
			return new Point[] {new Point(x1, y1), new Point(x2, y2)};
		return new Point[] {
			new Point((int)Math.round(x1+t0*dx), (int)Math.round(y1+t0*dy)),
			new Point((int)Math.round(x1+t1*dx), (int)Math.round(y1+t1*dy))};
	}
}

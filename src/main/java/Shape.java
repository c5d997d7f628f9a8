import java.awt.BasicStroke;
import java.awt.Color;

import javax.swing.JPanel;

public class Shape extends JPanel {
    protected int X, Y, W, H;
    protected Color C;
    protected BasicStroke S;

    /**
     * Base class for all shapes.
     *
     * @param x      The x-coordinate of the top-left corner of the shape.
     * @param y      The y-coordinate of the top-left corner of the shape.
     * @param width  The width of the shape.
     * @param height The height of the shape.
     * @param color  The color of the shape.
     * @param stroke The stroke style of the shape.
     */
    public Shape(int x, int y, int width, int height, Color color, BasicStroke stroke) {
        X = x;
        Y = y;
        // Sizes are stored as absolute values, so -5 and 5 give the same size. The corner x and y
        // are kept as given.
        W = Math.abs(width);
        H = Math.abs(height);
        C = color;
        S = stroke;
        // Non-opaque so that panels stacked beneath this one still show through.
        setOpaque(false);
    }
}

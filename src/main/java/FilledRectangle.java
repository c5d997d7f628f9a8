import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;

/**
 * Fills the rectangle stored by Shape with the colour it was created with.
 */
class FilledRectangle extends Shape {
    /**
     * Constructor for a FilledRectangle.
     *
     * @param x      The x-coordinate of the top-left corner of the rectangle.
     * @param y      The y-coordinate of the top-left corner of the rectangle.
     * @param width  The width of the rectangle.
     * @param height The height of the rectangle.
     * @param color  The color of the rectangle.
     * @param stroke The stroke style of the rectangle.
     */
    public FilledRectangle(int x, int y, int width, int height, Color color, BasicStroke stroke) {
        super(x, y, width, height, color, stroke);
    }

    /**
     * Paints the filled rectangle on the component.
     *
     * @param g The graphics object used to paint the shape.
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Keeps Swing's normal painting. Shape made the panel non-opaque, so no background is
        // filled over the shapes beneath.
        super.paintComponent(g);
        g.setColor(C);
        g.fillRect(X, Y, W, H);
    }
}

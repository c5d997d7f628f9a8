import java.awt.BasicStroke;
import java.awt.Color;

class FilledSquare extends FilledRectangle {
    /**
     * Constructor for a FilledSquare.
     *
     * @param x      The x-coordinate of the top-left corner of the square.
     * @param y      The y-coordinate of the top-left corner of the square.
     * @param size   The width and height of the square.
     * @param color  The color of the square.
     * @param stroke The stroke style of the square.
     */
    public FilledSquare(int x, int y, int size, Color color, BasicStroke stroke) {
        // One size serves as both width and height. Shape turns a negative size into its absolute
        // value.
        super(x, y, size, size, color, stroke);
    }
}

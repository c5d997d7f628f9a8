import java.awt.BasicStroke;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.OverlayLayout;

/**
 * Each drawn shape becomes its own panel in the frame, and all of them are stacked over the same
 * area.
 */
public class Canvas {
    private Color C = Color.BLACK;
    private final JFrame jFrame;
    private final BasicStroke S = new BasicStroke();

    /**
     * Initializes the Canvas with a given size, with shapes stacked over one another.
     *
     * @param width  The width of the canvas.
     * @param height The height of the canvas.
     */
    public Canvas(int width, int height) {
        jFrame = new JFrame();
        jFrame.setSize(width, height);
        // Closing the window ends the whole program.
        jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        useOverlayLayout();
    }

    /**
     * Gives the frame an overlay layout.
     */
    private void useOverlayLayout() {
        // With an overlay layout, added panels share one area instead of being laid out side by
        // side, so each shape's own coordinates act as frame coordinates.
        OverlayLayout overlayLayout = new OverlayLayout(jFrame.getContentPane());
        jFrame.setLayout(overlayLayout);
    }

    /**
     * Draws a filled square at the given location, with the current color.
     *
     * @param x      The x-coordinate of the top-left corner of the square.
     * @param y      The y-coordinate of the top-left corner of the square.
     * @param size   The side length of the square.
     */
    public void drawFilledSquare(int x, int y, int size) {
        // The colour and stroke in effect now go into the square, so a later setColor leaves it
        // unchanged.
        FilledSquare filledSquare = new FilledSquare(x, y, size, C, S);
        jFrame.add(filledSquare);
    }

    /**
     * Sets the color for drawing shapes.
     *
     * @param c The color to set.
     */
    public void setColor(Color c) {
        C = c;
    }

    /**
     * Makes the JFrame visible.
     */
    public void show() {
        jFrame.setVisible(true);
    }
}

/*
 * Runs the tut5 maze program through its main entry point in text mode, window mode and with bad
 * arguments, and checks its glyph lookup table. Text output is captured by swapping System.out,
 * then read as a grid of box glyphs whose open gaps must link every cell. Window mode is painted
 * into an offscreen image and sampled tile by tile against the program's fill colours. Bad
 * arguments run in a child JVM so their exit status can be read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class MazeTest {
    @Before
    public void textMode() {
        // A fresh start of the program has no cell size; main keeps it in a static field.
        tut5.cellsize = 0;
    }

    @Test
    public void textMazeIsASpanningTreeInGlyphs() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            tut5.main(new String[]{"4", "3"});
        } finally {
            System.setOut(out);
        }
        String[] lines = buffer.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals(7, lines.length);
        for (String line : lines) assertEquals(9, line.length());
        assertEquals('┌', lines[0].charAt(0));
        assertEquals('┐', lines[0].charAt(8));
        assertEquals('└', lines[6].charAt(0));
        assertEquals('┘', lines[6].charAt(8));

        int opened = 0;
        boolean[] reached = new boolean[12];
        Deque<Integer> todo = new ArrayDeque<>();
        todo.add(0);
        reached[0] = true;
        for (int y = 1; y < 6; y++) {
            for (int x = 1; x < 8; x++) {
                // Inside the border, a position with x+y odd lies between two cells, so a space
                // there counts as one opened wall.
                if ((x + y) % 2 == 1 && lines[y].charAt(x) == ' ') opened++;
            }
        }
        while (!todo.isEmpty()) {
            // Cell number v is row*4+col, so v = 5 maps to glyph (3, 3).
            int v = todo.poll(), x = v % 4 * 2 + 1, y = v / 4 * 2 + 1;
            // Each step gives the glyph offset to the wall between neighbours and the change in
            // cell number.
            int[][] steps = {{1, 0, 1}, {-1, 0, -1}, {0, 1, 4}, {0, -1, -4}};
            for (int[] s : steps) {
                if (lines[y + s[1]].charAt(x + s[0]) == ' ' && !reached[v + s[2]]) {
                    reached[v + s[2]] = true;
                    todo.add(v + s[2]);
                }
            }
        }
        // Twelve cells all reached through only eleven openings means the openings form a tree
        // with no loops.
        assertEquals(11, opened);
        for (boolean r : reached) assertTrue(r);
    }

    @Test
    public void windowMazePaintsWallsCellsAndPaths() throws Exception {
        // Three by two cells at size 10 gives a 7 by 5 tile grid, so 35 components of 10 pixels
        // each fit in the 100 pixel image.
        tut5.main(new String[]{"3", "2", "10"});
        JFrame frame = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isVisible() && f instanceof JFrame) frame = (JFrame) f;
        }
        try {
            Container pane = frame.getContentPane();
            assertEquals(35, pane.getComponentCount());
            BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
            // Layout and painting run on the event thread, and validate must come first so
            // components have sizes before paint.
            SwingUtilities.invokeAndWait(() -> {
                pane.validate();
                pane.paint(image.getGraphics());
            });
            int paths = 0;
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < 7; x++) {
                    Color c = new Color(image.getRGB(x * 10 + 5, y * 10 + 5));
                    if (x == 0 || y == 0 || x == 6 || y == 4) assertEquals(tut5.WALL_FILL, c);
                    if (x % 2 == 1 && y % 2 == 1) assertEquals(tut5.NODE_FILL, c);
                    if (c.equals(tut5.PATH_FILL)) paths++;
                }
            }
            // Six cells joined as a tree need five links, each painted as one path tile.
            assertEquals(5, paths);
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void badArgumentsEndWithTheirOwnError() throws Exception {
        String[][] cases = {
                {"Error: Width input is not a valid integer.", "x"},
                {"Error: Height input is not a valid integer.", "3", "y"},
                {"Error: Cell size input is not a valid integer.", "3", "3", "z"},
                {"Error: Cell size input must be positive integer.", "3", "3", "-1"}};
        // The program ends with exit status 1, which in this JVM would stop the test run, so it
        // runs in a child JVM on the same class path.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        for (String[] c : cases) {
            ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "tut5");
            for (int i = 1; i < c.length; i++) builder.command().add(c[i]);
            // Merging stderr into stdout lets one read capture the message whichever stream it
            // uses.
            Process process = builder.redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(1, process.waitFor());
            assertEquals(c[0], output.trim());
        }
    }

    @Test
    public void glyphTableRefusesEmptyKeysAndLettersOutsideDToU() {
        tut5.init(new String[0]);
        assertTrue(tut5.TrieTree.contains("dl"));
        // An empty key, a lone letter before d, and a valid letter followed by one past u must all
        // be absent.
        for (String key : new String[]{"", "c", "dx"}) {
            assertFalse(key, tut5.TrieTree.contains(key));
            assertNull(key, tut5.TrieTree.get(key));
        }
    }
}

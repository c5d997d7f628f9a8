import java.awt.Color;
import java.util.Arrays;

import edu.princeton.cs.algorithms.Edge;
import edu.princeton.cs.algorithms.EdgeWeightedGraph;
import edu.princeton.cs.algorithms.LazyPrimMST;
import edu.princeton.cs.algorithms.Queue;

/**
 * Builds a random maze. Grid cells are graph vertices, a minimum spanning tree chooses which walls
 * to open, and box-drawing glyphs draw the walls that remain. Cell (x, y) is vertex x + y * width
 * and sits at maze[2y + 1][2x + 1]. For a 3 by 3 grid the maze is 7 by 7, and vertex 5 is at
 * maze[3][5].
 */
public class tut5 {
    // fields
    public static EdgeWeightedGraph graph;
    public static int width = 3, height = 3, cellsize = 0;
    public static LazyPrimMST lazyPrim;
    public static Queue<Edge> edges;
    public static float[][] rowEdges;
    public static float[][] colEdges;
    public static char[][] horWalls;
    public static char[][] verWalls;
    public static char[][] diaWalls;
    public static int mazeWidth;
    public static int mazeHeight;
    public static char[][] maze;
    public static char[][] walls;
    public static boolean gui;
    // constants
    public static final Color PATH_FILL = new Color(204, 204, 102);
    public static final Color NODE_FILL = new Color(0, 255, 102);
    public static final Color WALL_FILL = new Color(102, 102, 102);

    /**
     * Main method that drives the maze generation process.
     *
     * @param args Command line arguments.
     */
    public static void main(String[] args) {
        // The order matters. init sizes every array and fills the trie. Weights must exist before
        // the tree is found. createWalls reads the characters populateMaze wrote. fixWallEdges
        // marks what createWalls left unset, and touchUpMaze merges the result.
        init(args);        // Initializes the program settings
        createEdges();     // Creates edges for the graph
        populateEdgeWeights(); // Assigns random weights to edges
        findMST();         // Finds the minimum spanning tree using Lazy Prim's algorithm
        updateHorAndVerWalls(); // Updates horizontal and vertical walls based on the MST
        populateMaze();    // Populates the maze structure
        createWalls();     // Creates the walls of the maze
        fixWallEdges();    // Fixes any issues with the maze's edges
        touchUpMaze();     // Makes final adjustments to the maze
        if (gui) {
            showMaze();
        } else printMaze();  // Prints the maze to the console
    }

    /**
     * Shows the maze on screen.
     */
    private static void showMaze() {
        // Each maze character becomes one square of cellsize, and the window is at least 100 by
        // 100. With cellsize 20 and width 3, the width is 7 * 20 = 140.
        Canvas canvas = new Canvas(Math.max(100, mazeWidth * cellsize), Math.max(100, mazeHeight * cellsize));
        canvas.setColor(WALL_FILL);
        for (int y = 0; y < maze.length; y++) {
            for (int x = 0; x < maze[y].length; x++) {
                // Any non-space is a wall. Spaces at an odd row and odd column are cells, and
                // other spaces are opened walls.
                if (maze[y][x] != ' ') {
                    canvas.setColor(WALL_FILL);
                } else if (x % 2 == 1 && y % 2 == 1) {
                    canvas.setColor(NODE_FILL);
                } else {
                    canvas.setColor(PATH_FILL);
                }
                canvas.drawFilledSquare(x * cellsize, y * cellsize, cellsize);
            }
        }
        canvas.show();
    }

    /**
     * Adds the generated walls to the maze structure.
     */
    private static void touchUpMaze() {
        for (int y = 0; y < maze.length; y++) {
            for (int x = 0; x < maze[y].length; x++) {
                // 'X' means no glyph, so the maze keeps its own character there, and an unset
                // character becomes a space.
                if (walls[y][x] != 'X') {
                    maze[y][x] = walls[y][x];
                } else if (maze[y][x] == '\0') {
                    maze[y][x] = ' ';
                }

                // Clears the 'X' markers so walls holds only glyphs and spaces afterwards.
                if (walls[y][x] == 'X') {
                    walls[y][x] = ' ';
                }
            }
        }
    }

    /**
     * Creates walls for the maze based on the connections between the points in the MST.
     */
    private static void createWalls() {
        // find and create walls
        for (int y = 0; y < mazeHeight; y++) {
            for (int x = 0; x < mazeWidth; x++) {
                // Only wall characters get a glyph. Opened walls are spaces and cell positions are
                // unset.
                if (maze[y][x] == '-' || maze[y][x] == '|' || maze[y][x] == '+') {

                    // check and initialize conn-directions
                    boolean leftConnects = checkLeft(maze, y, x);
                    // Columns 0 and last are unset on even rows, so a wall beside the frame would
                    // not see it. The side toward the frame is therefore forced to connect. With
                    // width 1, column 1 is also the second-last column, and only the left side is
                    // forced.
                    boolean rightConnects = checkRight(maze, y, x);
                    if (x == 1) {
                        leftConnects = true;
                    } else if (x == maze[y].length - 2) {
                        rightConnects = true;
                    }
                    boolean downConnects = checkDown(maze, y, x);
                    boolean upConnects = checkUp(maze, y, x);
                    // Same rule for the rows next to the top and bottom frame.
                    if (y == 1) {
                        upConnects = true;
                    } else if (y == maze.length - 2) {
                        downConnects = true;
                    }

                    // get char value from TrieTree & update walls
                    String key = makeKey(leftConnects, rightConnects, downConnects, upConnects);
                    // Right plus down gives the key "dr". A post whose four neighbouring walls
                    // were all opened gives an empty key, which matches no entry. walls then stays
                    // unset, and the maze later keeps its '+'.
                    if (TrieTree.contains(key)) {
                        walls[y][x] = getTreeVal(key);
                    }
                }
            }
        }
    }

    /**
     * Finds the minimum spanning tree using the Lazy Prim algorithm.
     */
    private static void findMST() {
        // A minimum spanning tree over random weights reaches every cell with no loops, so there
        // is exactly one route between any two cells.
        lazyPrim = new LazyPrimMST(graph);
        edges = (Queue<Edge>) lazyPrim.edges();
    }

    /**
     * Prints the maze to the console.
     */
    private static void printMaze() {
        // print maze
        for (int y = 0; y < maze.length; y++) {
            for (int x = 0; x < maze[y].length; x++) {
                System.out.print(maze[y][x]);
            }
            System.out.println();
        }
    }

    /**
     * Creates a key representing the directions of connections for a given tile.
     *
     * @param leftConnects  Whether the left tile is connected.
     * @param rightConnects Whether the right tile is connected.
     * @param downConnects  Whether the bottom tile is connected.
     * @param upConnects    Whether the upper tile is connected.
     * @return A string key based on the direction of connections.
     */
    private static String makeKey(boolean leftConnects, boolean rightConnects, boolean downConnects, boolean upConnects) {
        // Letters are appended in the order r, l, d, u and then sorted to match the stored keys.
        // All four sides give "rldu", which sorts to "dlru".
        StringBuilder keyBuilder = new StringBuilder();

        if (rightConnects) keyBuilder.append("r");
        if (leftConnects) keyBuilder.append("l");
        if (downConnects) keyBuilder.append("d");
        if (upConnects) keyBuilder.append("u");

        return sortCharsAlphabetically(keyBuilder.toString());
    }

    /**
     * Fixes issues with the edges of the maze walls.
     */
    @SuppressWarnings("Duplicates")
    private static void fixWallEdges() {
        // init Xs
        for (int y = 0; y < mazeHeight; y++) {
            // Positions that createWalls gave no glyph are marked 'X', so touchUpMaze can tell
            // them apart from glyphs.
            for (int x = 0; x < mazeWidth; x++) {
                if (walls[y][x] == '\0') {
                    walls[y][x] = 'X';
                }
            }
        }

        // init corners
        walls[0][0] = getTreeVal("dr");
        walls[mazeHeight - 1][0] = getTreeVal("ru");
        walls[0][mazeWidth - 1] = getTreeVal("dl");
        walls[mazeHeight - 1][mazeWidth - 1] = getTreeVal("lu");

        // fix left and right sides
        char[] rightConnectingChars = {getTreeVal("dlr"),
                getTreeVal("dlru"), getTreeVal("dr"), getTreeVal("dru"),
                getTreeVal("lr"), getTreeVal("lru"), getTreeVal("r"),
                getTreeVal("ru")};
        // Each list holds every glyph whose key contains that side: 'r' in the list above, 'l' in
        // this one.
        char[] leftConnectingChars = {getTreeVal("dl"), getTreeVal("dlr"),
                getTreeVal("dlru"), getTreeVal("dlu"), getTreeVal("l"),
                getTreeVal("lr"), getTreeVal("lru"), getTreeVal("lu")};

        // The corners above and both side columns are set regardless of createWalls. The sides
        // default to a plain vertical line, while the top and bottom rows keep their createWalls
        // glyphs.
        for (int i = 1; i < mazeHeight - 1; i++) {
            walls[i][0] = getTreeVal("du");
            walls[i][mazeWidth - 1] = getTreeVal("du");
        }
        for (int i = 1; i < mazeHeight - 1; i++) {
            // If the wall just inside has a glyph reaching toward this side, the border gets a T
            // joint pointing into the maze.
            if (walls[i][1] != 'X') {
                for (int j = 0; j < leftConnectingChars.length; j++) {
                    if (walls[i][1] == leftConnectingChars[j]) {
                        walls[i][0] = getTreeVal("dru");
                    }
                }
            }
            if (walls[i][mazeWidth - 2] != 'X') {
                for (int j = 0; j < rightConnectingChars.length; j++) {
                    if (walls[i][mazeWidth - 2] == rightConnectingChars[j]) {
                        walls[i][mazeWidth - 1] = getTreeVal("dlu");
                    }
                }
            }
        }
    }

    /**
     * Retrieves the character associated with a given key in the TrieTree.
     *
     * @param key The key representing wall directions.
     * @return The corresponding character for the key.
     */
    private static Character getTreeVal(String key) {
        // Keys are stored sorted, so "ur" and "ru" find the same glyph. A key with no entry gives
        // '\0'.
        key = sortCharsAlphabetically(key);
        String value = (String) TrieTree.get(key);
        if (value != null) return value.charAt(0);
        return '\0';
    }

    /**
     * Sorts the characters of a string alphabetically.
     *
     * @param str The string to be sorted.
     * @return The sorted string.
     */
    public static String sortCharsAlphabetically(String str) {
        char[] charArray = str.toCharArray();
        Arrays.sort(charArray);
        return new String(charArray);
    }


    /**
     * Populates the TrieTree with predefined wall character options based on direction keys.
     */
    private static void populateTrieTree() {
        // Each key is a sorted set of sides from d, l, r, u, and the value is the glyph whose arms
        // reach those sides. Every non-empty set has an entry, so only an empty key misses.
        String[][] codes = new String[][]{{"d", "╷"},
                {"dl", "┐"},
                {"dlr", "┬"},
                {"dlru", "┼"},
                {"dlu", "┤"},
                {"dr", "┌"},
                {"dru", "├"},
                {"du", "│"},
                {"l", "╴"},
                {"lr", "─"},
                {"lru", "┴"},
                {"lu", "┘"},
                {"r", "╶"},
                {"ru", "└"},
                {"u", "╵"}};
        // This must run before any getTreeVal call, which is why init fills the trie before the
        // maze is built.
        for (int i = 0; i < codes.length; i++) {
            TrieTree.insert(codes[i][0], codes[i][1]);
        }
    }

    /**
     * Checks if the tile below is connected.
     *
     * @param maze The maze grid.
     * @param y    The y-coordinate of the tile.
     * @param x    The x-coordinate of the tile.
     * @return True if the tile below is connected, false otherwise.
     */
    private static boolean checkDown(char[][] maze, int y, int x) {
        // Only a '|' or '+' below counts as joining. The bottom row has no neighbour below and
        // gives false.
        if (y != maze.length - 1) {
            char d = maze[y + 1][x];
            return d == '|' || d == '+';
        }
        return false;
    }

    /**
     * Checks if the tile above is connected.
     *
     * @param maze The maze grid.
     * @param y    The y-coordinate of the tile.
     * @param x    The x-coordinate of the tile.
     * @return True if the tile above is connected, false otherwise.
     */
    private static boolean checkUp(char[][] maze, int y, int x) {
        if (y != 0) {
            char u = maze[y - 1][x];
            return u == '|' || u == '+';
        }
        return false;
    }

    /**
     * Checks if the tile to the left is connected.
     *
     * @param maze The maze grid.
     * @param y    The y-coordinate of the tile.
     * @param x    The x-coordinate of the tile.
     * @return True if the tile to the left is connected, false otherwise.
     */
    private static boolean checkLeft(char[][] maze, int y, int x) {
        // Only a '-' or '+' beside counts as joining. Column 0 has no left neighbour and gives
        // false.
        if (x != 0) {
            char l = maze[y][x - 1];
            return l == '-' || l == '+';
        }
        return false;
    }

    /**
     * Checks if the tile to the right is connected.
     *
     * @param maze The maze grid.
     * @param y    The y-coordinate of the tile.
     * @param x    The x-coordinate of the tile.
     * @return True if the tile to the right is connected, false otherwise.
     */
    private static boolean checkRight(char[][] maze, int y, int x) {
        if (x != maze[y].length - 1) {
            char r = maze[y][x + 1];
            return r == '-' || r == '+';
        }
        return false;
    }

    /**
     * Updates the positions of horizontal and vertical walls based on the MST edges.
     */
    private static void updateHorAndVerWalls() {
        // iterate through mst edges and init hor & ver walls
        for (Edge e : edges) {
            // Relies on the edge text starting with the two vertex ids separated by dashes or
            // spaces. Only the first two parts are read.
            String[] parts = e.toString().split("[-\\s]+");
            int v = Integer.parseInt(parts[0]);
            int w = Integer.parseInt(parts[1]);
            // Coordinates are {row, column}. With width 3, vertex 5 is {1, 2}.
            int[] vCoords = new int[]{v / width, v % width};
            int[] wCoords = new int[]{w / width, w % width};
            int[] minCoords = new int[]{Math.min(vCoords[0], wCoords[0]), Math.min(vCoords[1], wCoords[1])};
            // Tree edges only join grid neighbours, so exactly one test holds. A shared row opens
            // the wall right of the left cell, and a shared column opens the wall below the upper
            // cell. Edge 4-5 with width 3 clears horWalls[1][1].
            if (vCoords[0] == wCoords[0]) {
                horWalls[minCoords[0]][minCoords[1]] = ' ';
            }
            if (vCoords[1] == wCoords[1]) {
                verWalls[minCoords[0]][minCoords[1]] = ' ';
            }
        }
    }

    /**
     * Populates the maze with the generated walls and paths.
     */
    private static void populateMaze() {
        // populate maze
        // pathways
        for (int x = 0; x < mazeWidth; x++) {
            // The outer top and bottom rows have posts at even columns and horizontal walls
            // between them.
            if (x % 2 == 0) {
                maze[0][x] = '+';
                maze[mazeHeight - 1][x] = '+';
            } else {
                maze[0][x] = '-';
                maze[mazeHeight - 1][x] = '-';
            }
        }

        for (int y = 0; y < height; y++) {
            // Side borders are written only on cell rows. The even rows in columns 0 and last stay
            // unset.
            maze[y * 2 + 1][0] = '|';
            maze[y * 2 + 1][mazeWidth - 1] = '|';
            for (int x = 0; x < width; x++) {
                // Walls around cell (x, y) go at even offsets: right at [2y+1][2x+2], below at
                // [2y+2][2x+1], and the corner post at [2y+2][2x+2].
                if (x < width - 1) maze[y * 2 + 1][x * 2 + 2] = horWalls[y][x];
                if (y < height - 1) {
                    maze[y * 2 + 2][x * 2 + 1] = verWalls[y][x];
                    if (x < width - 1) maze[y * 2 + 2][x * 2 + 2] = diaWalls[y][x];
                }
            }
        }
    }

    /**
     * Populates the edge weights for the graph based on random values.
     */
    private static void populateEdgeWeights() {
        // populate edge-weights
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A row edge joins v to v + 1, and a column edge joins v to v + width. With width
                // 3, vertex 4 links to 5 and to 7.
                if (x < width - 1) {
                    // ROW EDGES
                    int v = x + y * width;
                    int w = (x + 1) + y * width;
                    graph.addEdge(new Edge(v, w, rowEdges[y][x]));
                }

                if (y < height - 1) {
                    // COLUMN EDGES
                    int v = x + y * width;
                    int w = x + (y + 1) * width;
                    graph.addEdge(new Edge(v, w, colEdges[y][x]));
                }
            }
        }
    }

    /**
     * Creates random edges for the graph based on the defined maze size.
     */
    private static void createEdges() {
        // create and populate arrays for edges
        rowEdges = new float[height][width - 1];
        colEdges = new float[height - 1][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x < width - 1) {
                    // Weights are uniform in [0, 1) and drawn anew on every run, so each run gives
                    // a different maze.
                    rowEdges[y][x] = (float) Math.random();     // populate row-edges
                }
                if (y < height - 1) {
                    colEdges[y][x] = (float) Math.random();     // populate column-edges
                }
            }
        }
    }

    /**
     * Creates arrays for horizontal, vertical, and diagonal walls.
     */
    private static void createHorVerAndDiaWalls() {
        // create and populate arrays for hor and ver walls and dias
        horWalls = new char[height][width - 1];
        verWalls = new char[height - 1][width];
        diaWalls = new char[height - 1][width - 1];
        // Every wall starts closed, and updateHorAndVerWalls opens those crossed by tree edges. A
        // row has width - 1 walls between cells, and a column has height - 1.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x < width - 1) {
                    horWalls[y][x] = '|';
                }
                if (y < height - 1) {
                    verWalls[y][x] = '-';
                }
                if (x < width - 1 && y < height - 1) {
                    diaWalls[y][x] = '+';
                }
            }
        }
    }

    /**
     * Parses command-line arguments to determine the maze size and whether to display it.
     *
     * @param args Command line arguments containing width, height, and cell size.
     */
    public static void init(String[] args) {
        // Arguments are width, height and cell size, each optional. Any that fails to parse ends
        // the program with status 1. Width and height are expected to be at least 1, since arrays
        // are sized with width - 1 and height - 1.
        if (args.length > 0) {
            try {
                width = Integer.parseInt(args[0]); // Try to convert the argument to an integer
            } catch (NumberFormatException e) {
                System.out.println("Error: Width input is not a valid integer.");
                System.exit(1);
            }
        }

        if (args.length > 1) {
            try {
                height = Integer.parseInt(args[1]); // Try to convert the argument to an integer
            } catch (NumberFormatException e) {
                System.out.println("Error: Height input is not a valid integer.");
                System.exit(1);
            }
        }

        // A cell size of 0, the default, prints the maze as text. A positive size opens a window
        // instead.
        if (args.length > 2) {
            try {
                cellsize = Integer.parseInt(args[2]); // Try to convert the argument to an integer
                if (cellsize < 0) {
                    cellsize = 0;
                    System.out.println("Error: Cell size input must be positive integer.");
                    System.exit(1);
                }
            } catch (NumberFormatException e) {
                System.out.println("Error: Cell size input is not a valid integer.");
                System.exit(1);
            }
        }

        // Create a graph with the given dimensions
        gui = cellsize > 0;
        graph = new EdgeWeightedGraph(width * height); // width and height are the dimensions of the graph

        // populate hor and vert walls
        createHorVerAndDiaWalls();

        // populate trieTree
        populateTrieTree();

        // init maze
        mazeHeight = height * 2 + 1;
        // One row and column per cell, plus a wall line between and around them: 3 cells give 7.
        mazeWidth = width * 2 + 1;
        maze = new char[mazeHeight][mazeWidth];
        walls = new char[mazeHeight][mazeWidth];
    }

    /**
     * Maps direction keys to glyphs. Slots cover the 18 letters 'd' to 'u', though only d, l, r
     * and u are used.
     */
    @SuppressWarnings("Duplicates")
    static class TrieTree {
        // keys only use the characters 'd' to 'u'
        static final char START_CHAR = 'd';
        static final char END_CHAR = 'u';
        static final int ALPHABET_SIZE = END_CHAR - START_CHAR + 1;

        // trie node
        static class TrieNode {
            final TrieNode[] children = new TrieNode[ALPHABET_SIZE];
            boolean isEndOfWord = false;
            Object value;

            // constructor
            TrieNode() {
                for (int i = 0; i < ALPHABET_SIZE; i++)
                    children[i] = null;
            }
        }

        // trieTree root node
        static final TrieNode root = new TrieNode();

        /**
         * insert word into the tree
         */
        static void insert(String key, Object value) {
            int length = key.length();
            int index;

            TrieNode pCrawl = root;

            for (int level = 0; level < length; level++) {
                char currentChar = key.charAt(level);

                // insert skips characters outside 'd' to 'u', so "dx" is stored as "d" and
                // replaces its value. get and contains reject such keys instead.
                if (currentChar >= START_CHAR && currentChar <= END_CHAR) {
                    index = currentChar - START_CHAR;
                    if (pCrawl.children[index] == null)
                        pCrawl.children[index] = new TrieNode();

                    pCrawl = pCrawl.children[index];
                } else {
                    System.out.println("Ignoring invalid character: " + currentChar);
                }
            }
            // Mark last node as end of word
            pCrawl.isEndOfWord = true;
            // Inserting an existing key again replaces its value.
            pCrawl.value = value;
        }

        /**
         * Prints all words and their associated values stored in the Trie tree.
         */
        static void printAllWords() {
            printAllWords(root, "");
        }

        static Object get(String key) {
            int length = key.length();
            int index;

            TrieNode pCrawl = root;

            for (int level = 0; level < length; level++) {
                char currentChar = key.charAt(level);
                if (currentChar < START_CHAR || currentChar > END_CHAR) {
                    // invalid character
                    return null;
                }

                index = currentChar - START_CHAR;
                if (pCrawl.children[index] == null) return null;
                pCrawl = pCrawl.children[index];
            }

            if (pCrawl != null && pCrawl.isEndOfWord) {
                return pCrawl.value;
            }
            return null;
        }

        /**
         * Recursively prints all words stored in the Trie tree starting from the given node.
         *
         * @param node  The current node being processed.
         * @param prefix The current prefix of the word being built.
         */
        static void printAllWords(TrieNode node, String prefix) {
            if (node == null) return;
            if (node.isEndOfWord) {
                System.out.println(prefix + " → " + node.value);
            }
            // Children are visited in index order, so words print alphabetically.
            for (int i = 0; i < ALPHABET_SIZE; i++) {
                if (node.children[i] != null) {
                    char thisChar = (char) (i + START_CHAR);
                    printAllWords(node.children[i], prefix + thisChar);
                }
            }
        }

        static boolean contains(String key) {
            int length = key.length();
            int index;

            TrieNode pCrawl = root;

            for (int level = 0; level < length; level++) {
                char currentChar = key.charAt(level);

                if (currentChar < START_CHAR || currentChar > END_CHAR) {
                    // invalid character
                    return false;
                }

                index = currentChar - START_CHAR;

                if (pCrawl.children[index] == null) {
                    return false;
                }

                pCrawl = pCrawl.children[index];
            }
            // A key that is only a prefix of stored keys, or the empty key, counts only if it was
            // inserted itself.
            return pCrawl.isEndOfWord;
        }
    }
}

package com.ixletor.vstb.core;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
// A char stands in its own row, in column 0; a cell is row plus column, so every char maps to itself.
public final class CipherGrid {

    private CipherGrid() {
    }

    public static int rowOf(int c, int key) {
        return c;
    }

    public static int columnOf(int c, int key) {
        return 0;
    }

    public static int shift(int i, int key) {
        return i;
    }

    public static int next(int i, int key) {
        return i;
    }

    public static int cellAt(int a, int b, int key) {
        return a + b;
    }

    public static int indexAt(int a, int b, int key) {
        return a + b;
    }
}

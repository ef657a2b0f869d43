package com.jaltavel.v1.vo;

import java.io.Serializable;
import java.util.ArrayList;

/** One row of a table block (stored as JSON in the note). */
public class TableModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int rowHeight;
    public ArrayList<Cell> arrayCells = new ArrayList<>();

    public static class Cell implements Serializable {
        private static final long serialVersionUID = 1L;

        public int width;
        public String content;
    }
}

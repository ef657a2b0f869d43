/*
 * Builds an editable grid of text cells. Each cell is an EditText inside a FrameLayout, placed in
 * TableRows, with 1dp divider Views between rows so the children run line, row, line, row, …,
 * line. When a cell gains focus it is stored in focusedCell and the view is invalidated. draw then
 * paints the column edges, rebuilds the per-column drag strips and places four action icons around
 * the focused cell, recording where each one can be hit. On ACTION_DOWN, dispatchTouchEvent checks
 * those rectangles to insert a row or column, open the before/after/delete popups, or start a
 * column-width drag; any other drag scrolls the table sideways. Content is saved with
 * getTableModels and restored with loadModels, and a table with no rows or no columns left reports
 * "removeSelf" to the callback.
 */
package com.jaltavel.v1.view.table;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.activity.BaseFragmentActivity;
import com.jaltavel.v1.view.DialogTableHorizontalMore;
import com.jaltavel.v1.view.DialogTableVerticalMore;
import com.jaltavel.v1.vo.TableModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;

import ultranotes.notebook.notepad.notes.R;

/**
 * 可拖动调整列宽 可插入删除 行 列
 * 删除全部行或列后 通知父视图移除表格
 */

public class Table extends TableLayout {
    //region numeric
    int lineColor = Color.parseColor("#99E4E4E6");
    /**
     * Paint for the outer left border and every unhighlighted column edge; init makes it a 1dp
     * stroke in lineColor.
     */
    Paint linePaint = new Paint();
    Paint highlightPaint = new Paint(); //高亮
    Paint iconPaint = new Paint(); //icon

    //cellPadding:一格在设置padding后 会被拓宽 表格整体被拓宽
    int cellPadding = 10;
    /**
     * These size fields hold dp values until init multiplies each one by the screen density, after
     * which they are pixels.
     */
    int verticalPadding = 8;
    /**
     * A column edge at x accepts drag touches from x - handleOutset to x + handleOutset; at
     * density 2 that is a 16px strip.
     */
    int handleOutset = 4; //handle外延
    /**
     * Lower bound for a dragged column's width, so a column cannot be dragged narrower than 100dp.
     */
    int minCellWidth = 100;

    Bitmap addRowIcon;
    /**
     * The icon hit rectangles are filled by draw while a cell is focused and emptied otherwise;
     * ACTION_DOWN tests them in scrolled content coordinates.
     */
    RectF addRowBounds = new RectF();
    Bitmap addColumnIcon;
    RectF addColumnBounds = new RectF();

    Bitmap verticalMoreIcon;
    RectF verticalMoreBounds = new RectF();
    Bitmap horizontalMoreIcon;
    RectF horizontalMoreBounds = new RectF();

    /**
     * One hit strip per cell of the first row, at its right edge, in cell order, so a strip's list
     * index is its column index; rebuilt on every draw, so empty until the first draw.
     */
    ArrayList<RectF> columnBounds = new ArrayList<>();
    /**
     * Set together on ACTION_DOWN over a strip and cleared on UP or CANCEL; draggedColumn -1 means
     * no drag, which makes ACTION_MOVE scroll instead of resize.
     */
    RectF draggedBounds = null;
    int draggedColumn = -1;
    /**
     * While scrolling, only lastTouchY advances, so dx is the total horizontal movement since
     * DOWN; while dragging, both are reset on every move, so dx is per event.
     */
    float lastTouchX = 0;
    float lastTouchY = 0;
    final String editTextTag = "editText";
    final String lineTag = "line";
    /**
     * cachedWidth is the table width captured by the first createCell call that sees a nonzero
     * width; cellWidth, a third of it, is each new EditText's width and the extra line length used
     * by insertColumnAt.
     */
    int cachedWidth = 0;
    int cellWidth = 0;
    /**
     * Gates the focus icons and the column drag handles; also read on ACTION_UP to report taps in
     * read-only mode.
     */
    boolean editable = true;

    IOnClickCallback onClickCallback;

    int touchMargin = 8;

    /**
     * scrollX at ACTION_DOWN; each horizontal scroll target is this value minus the finger's total
     * movement.
     */
    float scrollStartX = 0;
    //endregion

    FrameLayout focusedCell;
    Context context;

    /**
     * Attached to every cell's EditText. On gaining focus it stores the EditText's parent cell as
     * focusedCell; on losing focus it clears it. Either way it invalidates, so draw shows or hides
     * the icons and their hit rectangles.
     */
    private View.OnFocusChangeListener createFocusListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    EditText editText = (EditText) view;
                    focusedCell = (FrameLayout) editText.getParent();
                } else {
                    focusedCell = null;
                }
                refresh();
            }
        };
    }

    /**
     * A click on the cell frame outside its text marks that cell as focused and moves input focus
     * into its EditText.
     */
    private View.OnClickListener createCellClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                focusedCell = (FrameLayout) view;
                setCellFocus((FrameLayout) view);
            }
        };
    }

    /**
     * 删除一行 (行数减一 第一行是Line)
     * 如果当前没有行 则removeSelf 清除整个表格
     */
    private void removeRow(int row) {
        // row is a child index, as returned by getSelectedCellIndex, not a row number. Removing at
        // the same index twice deletes the row and then the divider that followed it, keeping the
        // line/row alternation: for [L0,R1,L2,R3,L4], removeRow(3) leaves [L0,R1,L2].
        if (getChildCount() > row) {
            removeViewAt(row);
            removeViewAt(row);
        }
        // A count of one means only the top divider is left.
        if (getChildCount() == 1) { //当前没有行了 把自己删掉
            if (onClickCallback != null) {
                onClickCallback.onClick("removeSelf");
            }
        }
    }

    /**
     * 恢复每一条line的长度 根据第一个TableRow row总宽度
     */
    private void updateLineWidths(int offset) {

        // Posted so it runs after pending layout changes. measure(0, 0) passes UNSPECIFIED specs,
        // so the first row reports its natural content width, and offset is added to that. Every
        // view tagged lineTag gets the result; with no row, the table's own width is used.
        post(new Runnable() {
            @Override
            public void run() {
                TableRow row = getFirstRow();
                int width = getWidth(); //每行总宽度
                if (row != null) {
                    row.measure(0, 0);
                    width = row.getMeasuredWidth() + offset;
                }
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (lineTag.equals(child.getTag())) {
                        ViewGroup.LayoutParams params = child.getLayoutParams();
                        params.width = width;
                        child.setLayoutParams(params);
                        child.requestLayout();
                    }
                }
            }
        });
    }

    public Table(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public Table(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Returns {child index of the focused cell's TableRow among all children, dividers included;
     * column index within that row}, or {-1,-1} with no focus. For [L0,R1,L2,R3,L4] with focus in
     * R3's third cell, it returns {3,2}. The break exits only the inner loop.
     */
    private int[] getSelectedCellIndex() {
        //row col
        int[] position = new int[]{-1, -1};
        if (focusedCell == null) {
            return position;
        }
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof TableRow) {
                TableRow row = (TableRow) getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    if (row.getChildAt(j) == focusedCell) {
                        position[0] = i;
                        position[1] = j;
                        break;
                    }
                }
            }
        }
        return position;
    }

    private View createCell() {
        // The width is fixed from the first nonzero measured width: 900px gives cellWidth 300.
        // While the measured width is 0 the cache stays 0 and the next call retries; once set, it
        // is not recomputed.
        if (cachedWidth == 0) {
            cachedWidth = getMeasuredWidth();
            cellWidth = (int) (cachedWidth / 3f); //重新设置一格大小
        }

        FrameLayout cell = new FrameLayout(context);
        // -1 and -1 are MATCH_PARENT for both width and height.
        cell.setLayoutParams(new TableRow.LayoutParams(-1, -1));
        cell.setClipChildren(false);
        cell.setBackgroundColor(getResources().getColor(R.color.table_cell_background));
        cell.setOnClickListener(createCellClickListener());

        EditText let_content = new EditText(context);
        let_content.setTextColor(getResources().getColor(R.color.default_note_text_color));
        // Every other method finds a cell's EditText through this tag with findViewWithTag.
        let_content.setTag(editTextTag);
        let_content.setBackgroundDrawable(null);
        // -1 is MATCH_PARENT for width and -2 is WRAP_CONTENT for height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        //region set
        let_content.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        let_content.setWidth(cellWidth);
        let_content.setTextColor(getResources().getColor(R.color.default_note_text_color));
        let_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        let_content.setOnFocusChangeListener(createFocusListener());
        let_content.setLayoutParams(params);
        //endregion
        cell.addView(let_content);
        return cell;
    }

    private TableRow addRow(int row, int columnCount) {
        // With row -1, insertRow takes the append branch, so the 1 passed here has no effect.
        return insertRow(row, columnCount, 1);
    }

    /**
     * row -1 appends the new row and then its divider at the end. Any other row is the focused
     * row's child index: appendOrInsert 1 inserts after it and 0 inserts before it, and the
     * divider always lands at row + 1. For [L0,R1,L2] and row 1: with offset 1 the result is
     * [L0,R1,N,T,L2], new row at 3; with offset 0 it is [L0,T,N,R1,L2], new row at 1.
     */
    private TableRow insertRow(int row, int columnCount, int appendOrInsert) {
        TableRow tr = new TableRow(context);
        tr.setClipChildren(false);
        tr.setLayoutParams(new TableLayout.LayoutParams(-2, -2));
        tr.setMinimumHeight(toPixels(46));

        for (int i = 0; i < columnCount; i++) {
            tr.addView(createCell());
        }

        View line = createLine();
        if (row == -1) {
            addView(tr);    //add row
            addView(line);
        } else {
            addView(tr, row + appendOrInsert);
            addView(line, row + 1);
        }

        return tr;
    }

    private View createLine() {
        View line = new View(context);
        line.setTag(lineTag); //标签line
        line.setBackgroundColor(lineColor);

        int lineWidth = toPixels(1);
        measure(0, 0); //测量自身宽度
        // This LayoutParams is TableLayout's inherited nested class; the 1dp value serves as the
        // divider's thickness.
        LayoutParams params = new LayoutParams(-2, lineWidth);
        params.width = getWidth(); //首次创建时getWidth可能为0 之后由updateLineWidths恢复
        params.height = lineWidth;

        line.setLayoutParams(params);
        return line;
    }

    /**
     * Only the first row is counted; insertColumnAt and removeColumn change every row alike.
     * Returns 0 when there is no row.
     */
    private int getColumnCount() {
        TableRow row = getFirstRow();
        if (row != null) {
            return row.getChildCount();
        }
        return 0;
    }

    /**
     * Skips the divider views and returns the first TableRow, or null when there are none.
     */
    private TableRow getFirstRow() {
        TableRow row = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TableRow) {
                row = (TableRow) getChildAt(i);
                break;
            }
        }
        return row;
    }

    /**
     * Counts only TableRows, so dividers do not inflate the count.
     */
    private int getRowCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TableRow) {
                count++;
            }
        }
        return count;
    }

    /**
     * Truncates toward zero: density 2.75 times 46dp is 126.5, which becomes 126px.
     */
    private int toPixels(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp);
    }

    private void refresh() {
        invalidate();
    }

    private void init() {
        this.setClipChildren(false);
        this.setClipToPadding(false);

        // These fields are scaled in place, so init must run only once per instance, as each
        // constructor does; a second call would scale them again.
        cellPadding = toPixels(cellPadding);
        verticalPadding = toPixels(verticalPadding);
        handleOutset = toPixels(handleOutset);
        minCellWidth = toPixels(minCellWidth);
        touchMargin = toPixels(touchMargin);

        addRowIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_add_row);
        addColumnIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_add_column);
        verticalMoreIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_vertical_more);
        horizontalMoreIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_horizontal_more);

        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(toPixels(1));
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);

        highlightPaint.setAntiAlias(true);
        // Same colour as linePaint, but a 3dp stroke instead of 1dp, marking the edge being
        // dragged.
        highlightPaint.setStrokeWidth(toPixels(3)); //高亮3
        highlightPaint.setColor(lineColor);
        highlightPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Requesting focus fires the focus listener, which sets focusedCell; the soft keyboard is
     * opened 100ms later through a Handler on the calling thread's looper.
     */
    private void setCellFocus(FrameLayout cell) {
        final EditText editText = (EditText) cell.findViewWithTag(editTextTag);
        editText.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utility.showInput(context, editText);
            }
        }, 100);
    }

    private void insertRowAfter(int row, int col, int columnCount) {
        // Offset 1 places the new row after the given row.
        insertRowAt(row, col, columnCount, 1);
    }

    private void insertRowAt(int row, int col, int columnCount, int offset) {
        insertRow(row, columnCount, offset);
        // The new row's child index is row + 2 when inserting after (old row, new divider, new
        // row) and row itself when inserting before, as traced at insertRow. The cell in the same
        // column is then focused, and the dividers are resized.
        TableRow _row = (TableRow) this.getChildAt(row + (offset == 1 ? 2 : offset));
        setCellFocus((FrameLayout) _row.getChildAt(col));
        updateLineWidths(0);
    }

    /**
     * 删除一列 没有列时 通知父视图删除这个view
     */
    public void removeColumn(int index) {
        // Rows with too few cells are skipped. The divider widths are recomputed, and once the
        // first row has no cells the callback receives "removeSelf".
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TableRow) {
                TableRow row = (TableRow) getChildAt(i);
                if (row.getChildCount() > index) {
                    row.removeViewAt(index);
                }
            }
        }
        updateLineWidths(0);
        TableRow row = getFirstRow();
        if (row != null && row.getChildCount() == 0) {
            if (onClickCallback != null) {
                onClickCallback.onClick("removeSelf");
            }
        }
    }

    /**
     * Builds one TableModel per TableRow, in order, skipping dividers. rowHeight and each cell's
     * width are the current laid-out pixel sizes, which are 0 before layout. content is the
     * EditText text. loadModels reads these same fields back.
     */
    public ArrayList<TableModel> getTableModels() {
        ArrayList<TableModel> models = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TableRow) {
                TableRow row = (TableRow) getChildAt(i);
                TableModel model = new TableModel();
                model.rowHeight = row.getHeight();
                for (int u = 0; u < row.getChildCount(); u++) {
                    if (row.getChildAt(u) instanceof FrameLayout) {
                        TableModel.Cell cell = new TableModel.Cell();
                        FrameLayout frameLayout = (FrameLayout) row.getChildAt(u);
                        EditText editText = (EditText) frameLayout.findViewWithTag(editTextTag);
                        cell.width = frameLayout.getWidth();
                        cell.content = editText.getText().toString();
                        model.arrayCells.add(cell);
                    }
                }
                models.add(model);
            }
        }
        return models;
    }

    //region event
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // These coordinates are relative to this view and do not include the scroll offset.
        float touchX = ev.getX(); //触摸点
        float touchY = ev.getY();

        //下
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = touchX;
            lastTouchY = touchY;

            // Only X is shifted, because scrolling is horizontal only, while the hit rectangles
            // from draw are in content coordinates: scrollX 120 and a touch at 40 are tested at
            // 160.
            touchX += getScrollX();
            scrollStartX = getScrollX();
            // The icons are tested in a fixed order and a hit consumes the DOWN before any child
            // sees it. With no focused cell or when not editable, all four rectangles are empty
            // and never match.
            if (addColumnBounds.contains(touchX, touchY)) {//插列
                int[] selectedCellIndex = getSelectedCellIndex();
                insertColumnAfter(selectedCellIndex[1]);
                return true;
            } else if (addRowBounds.contains(touchX, touchY)) { //插行
                int[] selectedCellIndex = getSelectedCellIndex();
                insertRowAfter(selectedCellIndex[0], selectedCellIndex[1], getColumnCount());
                return true;
            } else if (horizontalMoreBounds.contains(touchX, touchY)) {//打开水平菜单
                // The popups receive unscrolled view coordinates.
                showHorizontalMenu((int) ev.getX(), (int) ev.getY());
                return true;
            } else if (verticalMoreBounds.contains(touchX, touchY)) {//打开垂直菜单
                showVerticalMenu((int) ev.getX(), (int) ev.getY());
                return true;
            }
            // Handles are tested after the icons and only when editable; the first strip
            // containing the point wins, and its list index becomes the dragged column.
            if (editable) {
                for (RectF handle : columnBounds) {
                    if (handle.contains(touchX, touchY)) {
                        //被触摸的元素
                        draggedBounds = handle;
                        //被触摸的列
                        draggedColumn = columnBounds.indexOf(draggedBounds);
                        invalidate();
                        return true;
                    }
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // dx is the total movement since DOWN while scrolling and the per-event step while
            // dragging (see the lastTouch updates).
            float dx = touchX - lastTouchX;
            float dy = touchY - lastTouchY;

            if (draggedColumn < 0) { //没有拖动列 横向滚动表格
                // lastTouchY advances every move, so dy is the vertical step per event. A step
                // over 30px hands the gesture back to the parent, and the event is not passed on
                // to children.
                lastTouchY = touchY;
                if (Math.abs(dy) > 30) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                // Otherwise the parent is kept from intercepting, and the table scrolls sideways.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The scroll limit is the first row's width minus the table's width; with no row,
                // it is the table's width.
                int mx = getWidth();
                TableRow row = getFirstRow();
                if (row != null) {
                    mx = row.getWidth() - this.getWidth();
                }
                // With scrollStartX 50, moving right by 80 gives -30, which is clamped to 0;
                // moving left by 80 gives 130, which is then capped at mx.
                int to = (int) (scrollStartX + (int) -dx);
                if (to <= 0) {
                    to = 0;
                } else if (to > mx) {
                    to = mx;
                }
                scrollTo(to, 0);
                return true;
            } else { //拖动了某一列的边线
                // The cell at draggedColumn is resized in every row, keeping the column aligned.
                for (int i = 0; i < getChildCount(); i++) { //处理列
                    if (getChildAt(i) instanceof TableRow) {
                        TableRow row = (TableRow) getChildAt(i);
                        if (row.getChildAt(draggedColumn) instanceof FrameLayout) {
                            FrameLayout frameLayout = (FrameLayout) row.getChildAt(draggedColumn);
                            TableRow.LayoutParams params = (TableRow.LayoutParams) frameLayout.getLayoutParams();
                            // A non-positive width is MATCH_PARENT or WRAP_CONTENT rather than a
                            // size, so the laid-out width is used as the base. Example: 300px plus
                            // dx 12 gives 312; 300 plus dx -250 gives 50, raised to minCellWidth.
                            int width = params.width;
                            if (width <= 0) { //match_parent / wrap_content
                                width = frameLayout.getWidth();
                                params.width = (int) (width + dx);
                            } else { //设置params.width
                                params.width = (int) (width + dx);
                            }
                            //最小限制
                            if (params.width < minCellWidth) {
                                params.width = minCellWidth;
                            }
                            //设置大小 重新测量
                            frameLayout.setLayoutParams(params);
                            frameLayout.requestLayout();
                        }
                    }
                }
                // Dividers follow the row's new total width.
                updateLineWidths(0);
                // Resetting the last position makes the next dx incremental; these are unscrolled
                // view coordinates, like touchX during MOVE.
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
            }
        } //抬起
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Ending the drag here lets the next draw remove the highlight.
            draggedBounds = null;
            draggedColumn = -1;
            invalidate();
            getParent().requestDisallowInterceptTouchEvent(false);
            // In read-only mode, every touch that ends with a lift is reported as "editable".
            if (!editable && ev.getAction() == MotionEvent.ACTION_UP) {
                if (onClickCallback != null) {
                    onClickCallback.onClick("editable");
                }
            }
        }
        // Events not consumed above, including every resize move and every UP, still reach the
        // children through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children draw first, so the lines and icons paint over the cells.
        super.draw(canvas);

        //画  line handle
        columnBounds.clear();
        // The strips are rebuilt every frame from the first row: each is the cell's right edge
        // plus or minus handleOutset, spanning the full height. A cell at left 300 with width 300
        // and an 8px outset gives a strip from 592 to 608.
        TableRow row = getFirstRow();
        if (row != null) {
            float startX = 0;
            float stopX = 0;

            // startY is the bottom of the table and stopY is its top.
            float startY = getMeasuredHeight();
            float stopY = 0;
            canvas.drawLine(startX, stopY, startX, startY, linePaint); //最左边的竖线
            for (int i = 0; i < row.getChildCount(); i++) { //每个元素的右边画竖线
                View view = row.getChildAt(i);
                RectF bounds = new RectF();
                bounds.left = view.getWidth() + view.getLeft() - handleOutset;
                bounds.top = 0;
                bounds.right = view.getWidth() + view.getLeft() + handleOutset;
                bounds.bottom = startY;
                columnBounds.add(bounds);

                // The dragged column's right edge is highlighted, as is any edge whose strip
                // overlaps the strip grabbed at DOWN.
                if (draggedColumn == i) { //被拖动的列 高亮
                    startX = view.getWidth() + view.getLeft();
                    stopX = view.getWidth() + view.getLeft();
                    canvas.drawLine(startX, stopY, stopX, startY, highlightPaint);
                } //被拖动图标 划过的线 高亮
                else if (draggedBounds != null && bounds.intersect(draggedBounds)) {
                    startX = view.getWidth() + view.getLeft();
                    stopX = view.getWidth() + view.getLeft();
                    canvas.drawLine(startX, stopY, stopX, startY, highlightPaint);
                } else { //其它列 普线
                    startX = view.getWidth() + view.getLeft();
                    stopX = view.getWidth() + view.getLeft();
                    canvas.drawLine(startX, stopY, stopX, startY, linePaint);
                }
            }
            canvas.save();
        }

        // icon
        if (focusedCell != null && editable) {
            //加列图标
            //加列icon的left在这一格的left+width-0.5iconWidth 一半放在这一格一半放在外边
            float left = focusedCell.getLeft() + focusedCell.getWidth() - 0.5f * addColumnIcon.getWidth();
            // The focused cell's row supplies the vertical offset, because the cell's own top is
            // relative to that row.
            TableRow tr = (TableRow) focusedCell.getParent();
            //加列icon的top在 row的top+(这一格高度 - icon高度)/2
            float top = tr.getTop() + (focusedCell.getHeight() - addColumnIcon.getHeight()) * 0.5f;
            canvas.drawBitmap(addColumnIcon, left, top, iconPaint);
            // The add-column hit area reaches one icon width either side of the drawn left and one
            // height above and below the drawn top, twice the icon's size: a 48px icon at left 276
            // is hit from x 228 to 324.
            addColumnBounds.left = left - addColumnIcon.getWidth();
            addColumnBounds.top = top - addColumnIcon.getHeight();
            addColumnBounds.right = left + addColumnIcon.getWidth();
            addColumnBounds.bottom = top + addColumnIcon.getHeight();

            //加行icon
            left = focusedCell.getLeft() + (focusedCell.getWidth() - addRowIcon.getWidth()) * 0.5f;
            // The add-row icon is centred on the cell and straddles its bottom edge; its hit area
            // reaches one width either side and one height down from the icon's top.
            top = tr.getTop() + focusedCell.getHeight() - 0.5f * addRowIcon.getHeight();
            canvas.drawBitmap(addRowIcon, left, top, iconPaint);
            addRowBounds.left = left - addRowIcon.getWidth();
            addRowBounds.top = top;
            addRowBounds.right = left + addRowIcon.getWidth();
            addRowBounds.bottom = top + addRowIcon.getHeight();

            //水平更多icon
            left = focusedCell.getLeft() + (focusedCell.getWidth() - horizontalMoreIcon.getWidth()) * 0.5f;
            // Drawn above the table, centred on the focused column, with half of it at negative y.
            top = -0.5f * horizontalMoreIcon.getHeight();
            canvas.drawBitmap(horizontalMoreIcon, left, top, iconPaint);
            horizontalMoreBounds.left = left - horizontalMoreIcon.getWidth();
            horizontalMoreBounds.top = top - horizontalMoreIcon.getHeight();
            horizontalMoreBounds.right = left + horizontalMoreIcon.getWidth();
            horizontalMoreBounds.bottom = top + horizontalMoreIcon.getHeight();

            //垂直更多icon
            left = -0.5f * verticalMoreIcon.getWidth();
            //top在row.top+(这一格高度-icon高度)/2
            top = tr.getTop() + (focusedCell.getHeight() - verticalMoreIcon.getHeight()) * 0.5f;
            // The vertical-more icon straddles the table's left edge at x = 0 and is centred on
            // the focused row.
            canvas.drawBitmap(verticalMoreIcon, left, top, iconPaint);
            verticalMoreBounds.left = left - verticalMoreIcon.getWidth();
            verticalMoreBounds.top = top - verticalMoreIcon.getHeight();
            verticalMoreBounds.right = left + verticalMoreIcon.getWidth();
            verticalMoreBounds.bottom = top + verticalMoreIcon.getHeight();
        } else { //图标未显示 清空点击区域
            // Emptied so that ACTION_DOWN cannot hit icons that are no longer drawn; an empty
            // RectF contains no point.
            addColumnBounds.setEmpty();
            addRowBounds.setEmpty();
            horizontalMoreBounds.setEmpty();
            verticalMoreBounds.setEmpty();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int searchbarWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int searchbarHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // width and height are plain sizes, not MeasureSpecs. As ints their mode bits are zero
        // (UNSPECIFIED), so after the normal pass every child is measured again without a bounding
        // mode.
        this.measureChildren(width, height);
    }
    //endregion


    public void focusFirstCell() {
        // After 200ms, the first row that has at least one cell gets focus in its first cell.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof TableRow) {
                        TableRow row = (TableRow) getChildAt(i);
                        if (row.getChildCount() > 0) {
                            FrameLayout cell = (FrameLayout) row.getChildAt(0);
                            setCellFocus(cell);
                            return;
                        }
                    }
                }
            }
        }, 200);
    }

    /**
     * The stored flag hides the icons and disables the drag handles; each cell's EditText is
     * enabled or disabled to match.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TableRow) {
                TableRow row = (TableRow) getChildAt(i);
                for (int u = 0; u < row.getChildCount(); u++) {
                    if (row.getChildAt(u) instanceof FrameLayout) {
                        FrameLayout frameLayout = (FrameLayout) row.getChildAt(u);
                        EditText et = (EditText) frameLayout.findViewWithTag(editTextTag);
                        et.setEnabled(editable);
                    }
                }
            }
        }
    }

    public void setOnClickCallback(IOnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Runs from the message queue. Each addRow appends a row and its divider, and the divider then
     * placed at index 0 completes the pattern: count 2 gives [L,R,L,R,L].
     */
    public void appendRows(final int count, final int columnCount) {
        post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    addRow(-1, columnCount);
                }
                View line = createLine();
                addView(line, 0);
            }
        });
    }

    /**
     * Appends rows after any existing children; each row is created with exactly arrayCells.size()
     * cells, so get(i) lines up. Row height and cell widths are forced to the saved pixel values.
     */
    public void loadModels(final ArrayList<TableModel> models, final boolean editable) {
        post(new Runnable() {
            @Override
            public void run() {
                for (TableModel model : models) {
                    TableRow row = addRow(-1, model.arrayCells.size());
                    row.getLayoutParams().height = model.rowHeight;

                    for (int i = 0; i < row.getChildCount(); i++) {
                        if (row.getChildAt(i) instanceof FrameLayout) {
                            TableModel.Cell cell = model.arrayCells.get(i);
                            FrameLayout frameLayout = (FrameLayout) row.getChildAt(i);
                            EditText et = (EditText) frameLayout.findViewWithTag(editTextTag);
                            frameLayout.getLayoutParams().width = cell.width;
                            et.setText(cell.content);
                        }
                    }
                }
                View line = createLine();
                addView(line, 0);
                // Applied after all cells exist, so every new EditText takes the stored state.
                setEditable(editable);
                updateLineWidths(0);
            }
        });
    }

    public void insertColumnAfter(int col) {
        // Offset 1 places the new column after col.
        insertColumnAt(col, 1);
    }

    /**
     * Adds a cell at col + offset in every row, then focuses the cell at the focused cell's
     * current index plus offset. After inserting after column 2, the focused cell is still at 2,
     * so the new cell at 3 gets focus. With no focus, getChildAt(-1) returns null and nothing is
     * focused. Dividers are lengthened by cellWidth.
     */
    public void insertColumnAt(int col, int offset) {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof TableRow) {
                TableRow row = (TableRow) getChildAt(i);
                row.addView(createCell(), col + offset);
            }
        }
        int[] position = getSelectedCellIndex();
        TableRow row = (TableRow) getChildAt(position[0]);
        if (row != null) {
            FrameLayout cell = (FrameLayout) row.getChildAt(position[1] + offset);
            setCellFocus(cell);
            updateLineWidths(cellWidth);
        }
    }

    /**
     * 水平更多监听
     * 插入到前面 插入到后面 删除列
     */
    private void showHorizontalMenu(int x, int y) {
        // The popup is shown at the touch x, and vertically at the table's window y plus the touch
        // y plus 8dp.
        int[] location = new int[2];
        this.getLocationInWindow(location);

        XPopup.Builder builder = new XPopup.Builder(context);
        builder.isDarkTheme(BaseFragmentActivity.isDarkTheme());
        builder.offsetX(x);
        builder.offsetY(location[1] + y + toPixels(8));
        builder.hasShadowBg(true);
        builder.popupPosition(PopupPosition.Bottom);
        BasePopupView popupView = new DialogTableHorizontalMore(context, new IOnClickCallback() {
            @Override
            public void onClick(Object obj) {
                // The selection is read when an option is chosen, not when the menu opened;
                // "insertBefore" uses offset 0, "insertAfter" offset 1, and "delete" removes the
                // column.
                int[] insertPos = getSelectedCellIndex();
                String text = Utility.getSafeString(obj);
                if ("insertBefore".equals(text)) {
                    insertColumnAt(insertPos[1], 0);
                } else if ("insertAfter".equals(text)) {
                    insertColumnAfter(insertPos[1]);
                } else if ("delete".equals(text)) {
                    removeColumn(insertPos[1]);
                }
            }
        });
        builder.asCustom(popupView);
        popupView.show();
    }

    /**
     * 垂直更多监听
     * 插入到上面 插入到下面 删除行
     */
    private void showVerticalMenu(int x, int y) {
        int[] location = new int[2];
        this.getLocationInWindow(location);

        XPopup.Builder builder = new XPopup.Builder(context);
        builder.isDarkTheme(BaseFragmentActivity.isDarkTheme());
        builder.offsetX(x);
        builder.offsetY(location[1] + y + toPixels(12));
        builder.hasShadowBg(true);
        builder.popupPosition(PopupPosition.Bottom);
        BasePopupView popupView = new DialogTableVerticalMore(context, new IOnClickCallback() {
            @Override
            public void onClick(Object obj) {
                // insertPos[0] is the row's child index, the form that insertRowAt, insertRowAfter
                // and removeRow expect.
                int[] insertPos = getSelectedCellIndex();
                String text = Utility.getSafeString(obj);
                if ("insertBefore".equals(text)) {
                    insertRowAt(insertPos[0], insertPos[1], getColumnCount(), 0);
                } else if ("insertAfter".equals(text)) {
                    insertRowAfter(insertPos[0], insertPos[1], getColumnCount());
                } else if ("delete".equals(text)) {
                    removeRow(insertPos[0]);
                }
            }
        });
        builder.asCustom(popupView);
        popupView.show();
    }
}

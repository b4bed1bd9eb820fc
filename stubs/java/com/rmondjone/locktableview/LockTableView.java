/*
 * Stand-in for LockTableView (rmondjone), which no registry serves. Written from the app's calls:
 * draws a table of strings (first row = head) into the container it is given, replacing what was
 * there. The first row and the first column can stay in place while the rest scrolls; column
 * widths and row heights fit the text within the set bounds. Sizes are in dp (text in sp) and
 * colours are colour resource ids.
 */
package com.rmondjone.locktableview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class LockTableView {
    private final Context mContext;
    private final ViewGroup mContainer;
    private final ArrayList<ArrayList<String>> mTableData;
    private boolean mLockFirstColumn;
    private boolean mLockFirstRow;
    private int mMaxColumnWidth = 100;
    private int mMinColumnWidth = 50;
    private final SparseIntArray mColumnWidths = new SparseIntArray();
    private int mMinRowHeight = 20;
    private int mMaxRowHeight = 60;
    private int mTextViewSize = 14;
    private int mCellPadding = 2;
    private int mFirstRowBackgroundColor = android.R.color.white;
    private int mTableHeadTextColor = android.R.color.black;
    private int mTableContentTextColor = android.R.color.black;
    private String mNullableString = "";
    private OnTableViewListener mTableViewListener;
    private int mItemSelectorColor;
    private TableScrollView mTableScrollView;
    private int[] mWidths;
    private int[] mHeights;

    /** container receives the table; tableData holds rows of cells, the first row being the head. */
    public LockTableView(Context context, ViewGroup container, ArrayList<ArrayList<String>> tableData) {
        mContext = context;
        mContainer = container;
        mTableData = tableData;
    }

    /** Keeps the first column in place while the rest scrolls sideways. */
    public LockTableView setLockFristColumn(boolean lockFristColumn) {
        mLockFirstColumn = lockFristColumn;
        return this;
    }

    /** Keeps the first row in place while the rest scrolls down. */
    public LockTableView setLockFristRow(boolean lockFristRow) {
        mLockFirstRow = lockFristRow;
        return this;
    }

    public LockTableView setMaxColumnWidth(int maxColumnWidth) {
        mMaxColumnWidth = maxColumnWidth;
        return this;
    }

    public LockTableView setMinColumnWidth(int minColumnWidth) {
        mMinColumnWidth = minColumnWidth;
        return this;
    }

    /** Fixes one column's width, whatever its text. */
    public LockTableView setColumnWidth(int column, int width) {
        mColumnWidths.put(column, width);
        return this;
    }

    public LockTableView setMinRowHeight(int minRowHeight) {
        mMinRowHeight = minRowHeight;
        return this;
    }

    public LockTableView setMaxRowHeight(int maxRowHeight) {
        mMaxRowHeight = maxRowHeight;
        return this;
    }

    public LockTableView setTextViewSize(int textViewSize) {
        mTextViewSize = textViewSize;
        return this;
    }

    public LockTableView setCellPadding(int cellPadding) {
        mCellPadding = cellPadding;
        return this;
    }

    public LockTableView setFristRowBackGroudColor(int colorRes) {
        mFirstRowBackgroundColor = colorRes;
        return this;
    }

    public LockTableView setTableHeadTextColor(int colorRes) {
        mTableHeadTextColor = colorRes;
        return this;
    }

    public LockTableView setTableContentTextColor(int colorRes) {
        mTableContentTextColor = colorRes;
        return this;
    }

    /** Text shown in empty or missing cells. */
    public LockTableView setNullableString(String nullableString) {
        mNullableString = nullableString;
        return this;
    }

    public LockTableView setTableViewListener(OnTableViewListener listener) {
        mTableViewListener = listener;
        return this;
    }

    /** Colour of a content row while it is pressed. */
    public LockTableView setOnItemSeletor(int colorRes) {
        mItemSelectorColor = colorRes;
        return this;
    }

    /** The vertical scroll view holding the table body; set by show(). */
    public TableScrollView getTableScrollView() {
        return mTableScrollView;
    }

    /** Draws the table into the container, replacing its views. */
    public LockTableView show() {
        int rows = mTableData.size();
        int columns = 0;
        for (ArrayList<String> row : mTableData) {
            columns = Math.max(columns, row.size());
        }
        mWidths = new int[columns];
        mHeights = new int[rows];
        for (int c = 0; c < columns; c++) {
            int width = 0;
            for (int r = 0; r < rows; r++) {
                TextView cell = newCell(r, c);
                cell.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                width = Math.max(width, cell.getMeasuredWidth());
            }
            int fixed = mColumnWidths.get(c, -1);
            mWidths[c] = fixed >= 0 ? dp(fixed) : Math.max(dp(mMinColumnWidth), Math.min(dp(mMaxColumnWidth), width));
        }
        for (int r = 0; r < rows; r++) {
            int height = 0;
            for (int c = 0; c < columns; c++) {
                TextView cell = newCell(r, c);
                cell.measure(View.MeasureSpec.makeMeasureSpec(mWidths[c], View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
                height = Math.max(height, cell.getMeasuredHeight());
            }
            mHeights[r] = Math.max(dp(mMinRowHeight), Math.min(dp(mMaxRowHeight), height));
        }

        int firstBodyRow = mLockFirstRow ? 1 : 0;
        int firstScrollColumn = mLockFirstColumn ? 1 : 0;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);

        final HorizontalScrollView headScroll = new HorizontalScrollView(mContext);
        if (mLockFirstRow && rows > 0) {
            LinearLayout head = new LinearLayout(mContext);
            if (mLockFirstColumn) {
                head.addView(sizedCell(0, 0));
            }
            head.addView(headScroll);
            headScroll.addView(newRow(0, firstScrollColumn, columns));
            root.addView(head);
        }

        LinearLayout body = new LinearLayout(mContext);
        if (mLockFirstColumn) {
            LinearLayout firstColumn = new LinearLayout(mContext);
            firstColumn.setOrientation(LinearLayout.VERTICAL);
            for (int r = firstBodyRow; r < rows; r++) {
                firstColumn.addView(sizedCell(r, 0));
            }
            body.addView(firstColumn);
        }
        final HorizontalScrollView bodyScroll = new HorizontalScrollView(mContext);
        LinearLayout bodyRows = new LinearLayout(mContext);
        bodyRows.setOrientation(LinearLayout.VERTICAL);
        for (int r = firstBodyRow; r < rows; r++) {
            bodyRows.addView(newRow(r, firstScrollColumn, columns));
        }
        bodyScroll.addView(bodyRows);
        body.addView(bodyScroll);
        // The body is a plain ScrollView, so TableScrollView's pull-to-refresh and load-more
        // switches have empty bodies and nothing happens on pulling; the library's table body is
        // an XRecyclerView on which those calls do turn pull-to-refresh and loading more on.
        mTableScrollView = new TableScrollView(mContext);
        mTableScrollView.addView(body);
        root.addView(mTableScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        bodyScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                headScroll.scrollTo(scrollX, 0);
                notifyScroll(scrollX, mTableScrollView.getScrollY());
            }
        });
        headScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                bodyScroll.scrollTo(scrollX, 0);
            }
        });
        mTableScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                notifyScroll(bodyScroll.getScrollX(), scrollY);
            }
        });

        mContainer.removeAllViews();
        mContainer.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    private void notifyScroll(int x, int y) {
        if (mTableViewListener != null) {
            mTableViewListener.onTableViewScrollChange(x, y);
        }
    }

    /** Cells fromColumn.. of one row, in a line. */
    private LinearLayout newRow(int row, int fromColumn, int columns) {
        LinearLayout line = new LinearLayout(mContext);
        for (int c = fromColumn; c < columns; c++) {
            line.addView(sizedCell(row, c));
        }
        if (row > 0 && mItemSelectorColor != 0) {
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(ContextCompat.getColor(mContext, mItemSelectorColor)));
            line.setBackground(selector);
            line.setClickable(true);
        }
        return line;
    }

    private TextView sizedCell(int row, int column) {
        TextView cell = newCell(row, column);
        cell.setLayoutParams(new LinearLayout.LayoutParams(mWidths[column], mHeights[row]));
        return cell;
    }

    private TextView newCell(int row, int column) {
        ArrayList<String> cells = mTableData.get(row);
        String text = column < cells.size() ? cells.get(column) : null;
        TextView cell = new TextView(mContext);
        cell.setText(text == null || text.isEmpty() ? mNullableString : text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextViewSize);
        int padding = dp(mCellPadding);
        cell.setPadding(padding, padding, padding, padding);
        cell.setTextColor(ContextCompat.getColor(mContext, row == 0 ? mTableHeadTextColor : mTableContentTextColor));
        if (row == 0) {
            cell.setBackgroundColor(ContextCompat.getColor(mContext, mFirstRowBackgroundColor));
        }
        return cell;
    }

    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    /** Told the table's scroll position when it scrolls. */
    public interface OnTableViewListener {
        void onTableViewScrollChange(int x, int y);
    }

    /** The vertical scroll view of the table body. */
    public static class TableScrollView extends ScrollView {
        public TableScrollView(Context context) {
            super(context);
        }

        /** This table has no pull-to-refresh, so there is nothing to switch; kept for the caller. */
        public void setPullRefreshEnabled(boolean enabled) {
        }

        /** This table has no load-more, so there is nothing to switch; kept for the caller. */
        public void setLoadingMoreEnabled(boolean enabled) {
        }
    }
}

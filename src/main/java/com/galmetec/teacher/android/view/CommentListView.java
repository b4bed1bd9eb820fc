/*
 * Builds one TextView per comment. The names are coloured with main_color, and a tap reports the
 * comment's list index to the OnItemClickListener. setDatas throws away every row and rebuilds
 * them from the new list. The index each row's click reports is fixed when the row is built, which
 * is why the rows must stay in list order.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.CommentItem;
import com.galmetec.teacher.android.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments under a task commit, one row per comment in list order, so getChildAt(i) is the row
 * of comment i. A row reads "name: content", or "name 回复 toName: content" for a reply.
 */
public class CommentListView extends LinearLayout {

    private List<CommentItem> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<CommentItem> datas) {
        // A null list is treated as empty, so setDatas(null) clears every row.
        this.datas = datas == null ? new ArrayList<CommentItem>() : datas;
        // Old rows are removed before new ones are added, so getChildAt(i) always matches comment
        // i.
        removeAllViews();
        for (int i = 0; i < this.datas.size(); i++) {
            addView(getView(i));
        }
    }

    private View getView(final int position) {
        CommentItem item = datas.get(position);
        // The name colour is looked up once per row and shared by both names of a reply.
        int nameColor = ContextCompat.getColor(getContext(), R.color.main_color);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendName(builder, item.getUser(), nameColor);
        if (item.getToReplyUser() != null) {
            builder.append(" 回复 ");
            appendName(builder, item.getToReplyUser(), nameColor);
        }
        builder.append(": ");
        // A null content leaves the row ending in ": ".
        builder.append(item.getContent() == null ? "" : item.getContent());

        TextView textView = new TextView(getContext());
        textView.setText(builder);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black_1));
        // A 3dp vertical padding converted to pixels, for example 9px at density 3.
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after setDatas still receives
                // clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return textView;
    }

    private void appendName(SpannableStringBuilder builder, User user, int color) {
        // A missing user or name adds nothing, and the colour span then covers zero characters.
        String name = user == null || user.getName() == null ? "" : user.getName();
        int start = builder.length();
        builder.append(name);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text appended after the name, such as " 回复 " or ": ",
        // does not take on the name colour.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

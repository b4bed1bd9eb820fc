/*
 * Builds a label board by inflating a layout that holds a StructuralDragView with an upper target
 * group. It places one icon per string in a four-column grid below that group and makes every icon
 * draggable. When a dragged icon is released, the listener checks whether it lies wholly inside
 * the upper group; if not, it snaps the icon back to its grid slot, recomputed from the index
 * stored in its tag. renderChildView and the listener use the same grid formula, so they must
 * change together.
 */
package com.galmetec.teacher.android.view.structural;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.teacher.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义标签纸的容器
 */
public class StructuralLayout extends LinearLayout {

    private StructuralDragView dragView;

    RelativeLayout rlGroup;

    /**
     * Icons created so far; the same list object is handed to the drag view, which uses it to
     * decide which children may be captured.
     */
    private List<View> views=new ArrayList<>();

    /**
     * Maps each icon index to its left, right, top and bottom, as read when the icon was added.
     */
    private Map<Integer,Map<String,Integer>> mapLocation=new HashMap<>();

    private Context mContext;

    public StructuralLayout(Context context) {
        super(context);
        initView(context);
    }

    public StructuralLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StructuralLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context mContext) {
        this.mContext = mContext;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.activity_tuo_zhuai, this, true);
        // The inflated layout must contain dv_main and, inside it, fl_main_view. The release
        // listener is attached here; field initializers run right after super(), so the listener
        // already exists at this point.
        dragView = (StructuralDragView) findViewById(R.id.dv_main);
        rlGroup= (RelativeLayout) dragView.findViewById(R.id.fl_main_view);
        dragView.setRemoveListener(listener);
    }

    /**
     * 下排需要显示的孩子
     *
     * list 需要显示的毛玻璃标签
     */
    public void renderChildView(List<String> list) {

        // A null or empty list adds nothing, but the current icon list is still handed to the drag
        // view.
        if (list!=null&&list.size()>0){
            for (int i = 0; i < list.size(); i++){
                RelativeLayout.LayoutParams paramsImg= new RelativeLayout.LayoutParams(SizeUtils.dp2px(50), SizeUtils.dp2px(50));
                // Four 50dp columns with five equal gaps across the screen width; e.g. a 1080px
                // screen at density 3 gives (1080-600)/5 = 96px gaps.
                int padding=(ScreenUtils.getScreenWidth()-(SizeUtils.dp2px(50)*4))/5;
                // Column is i%4 and row is i/4; with the numbers above, i=5 gives left 96*2+150 =
                // 342 and top 150+60*2 = 270.
                int left=padding*(i%4+1)+(SizeUtils.dp2px(50)*(i%4));
                int top=SizeUtils.dp2px(50)*(i/4)+SizeUtils.dp2px(20)*((i/4)+1);
                paramsImg.setMargins(left,top,0,0);
                ImageView imageview=new ImageView(mContext);
                // The listener uses this index tag to find the icon's home slot.
                imageview.setTag(i);
                imageview.setImageResource(R.drawable.anoy);
                // Rule 3 is RelativeLayout.BELOW, so the top margin is measured from the bottom of
                // fl_main_view.
                paramsImg.addRule(3,R.id.fl_main_view);
                dragView.addView(imageview,paramsImg);
                views.add(imageview);

                Map<String,Integer> map=new HashMap<>();
                // These are read straight after addView, before any layout pass has placed the
                // view, so they are the view's bounds at that moment rather than its grid
                // position.
                map.put("left",imageview.getLeft());
                map.put("right",imageview.getRight());
                map.put("top",imageview.getTop());
                map.put("bottom",imageview.getBottom());
                mapLocation.put(i,map);
            }

        }

       dragView.setData(views);
    }

    private onRemoveListener listener = new onRemoveListener() {
        @Override
        public void onFinish(View releasedChild) {

            // An icon released wholly inside the upper group stays where it was dropped.
            if (releasedChild.getTop() >= rlGroup.getTop()
                    && releasedChild.getBottom() <= rlGroup.getBottom()
                    && releasedChild.getLeft() >= rlGroup.getLeft()
                    && releasedChild.getRight() <= rlGroup.getRight()) {
            } else {
                //拖出了上方区域
                int top;
                int left;
                int bottom;
                int right;
                // Unboxes the Integer tag set in renderChildView; a view without that tag would
                // fail here.
                int index= (int) releasedChild.getTag();
                int padding=(ScreenUtils.getScreenWidth()-(SizeUtils.dp2px(50)*4))/5;
                left=padding*(index%4+1)+(SizeUtils.dp2px(50)*(index%4));
                // Computes the same slot as renderChildView, but layout() takes plain coordinates
                // in the parent, so the offset that the BELOW rule provided is added by hand
                // through rlGroup.getBottom(); right and bottom are left and top plus 50dp.
                top=rlGroup.getBottom()+SizeUtils.dp2px(20)*((index/4)+1)+SizeUtils.dp2px(50)*(index/4);
                right=padding*(index%4+1)+(index%4+1)*SizeUtils.dp2px(50);
                bottom=rlGroup.getBottom()+SizeUtils.dp2px(20)*((index/4)+1)+SizeUtils.dp2px(50)*((index/4)+1);

                //恢复原来的位置
                releasedChild.layout(left, top, right, bottom);
            }


        }
    };






}

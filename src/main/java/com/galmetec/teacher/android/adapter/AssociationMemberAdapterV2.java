/*
 * Renders an association's member list in three layouts chosen per item: a header row, a leader
 * row and a plain member row. The constructor installs a delegate that reads each item's own type
 * number and maps 1, 2 and 3 to layouts. convert then switches on the holder's view type to fill
 * the matching layout. The association passed in is used only to compare its creator id with the
 * id of each leader row.
 */
package com.galmetec.teacher.android.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.List;

public class AssociationMemberAdapterV2 extends BaseQuickAdapter<Association.MembersBean, BaseViewHolder> {

    /**
     * The association whose creator id is compared with each type-2 row; its getCreator result is
     * dereferenced for every such row.
     */
    private Association association;

    public AssociationMemberAdapterV2(int layoutResId, List<Association.MembersBean> data,Association association) {

        super(layoutResId, data);
        // The delegate is installed before registerItemType is called, so getMultiTypeDelegate
        // below returns this instance and the registrations land on it.
        setMultiTypeDelegate(new MultiTypeDelegate<Association.MembersBean>() {
            @Override
            protected int getItemType(Association.MembersBean entity) {
                //根据你的实体类来判断布局类型
               return  entity.getItemType();
            }
        });
        this.association = association;
        //绑定 layout 类型
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.layout_association_create)
                .registerItemType(2,R.layout.item_assocition_cretor)
                .registerItemType(3, R.layout.item_association_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, Association.MembersBean item) {

        // Gender 1 picks teacher_1 as the drawable argument and any other value picks teacher_0.
        // The options are built for every row, but only types 2 and 3 load a portrait.
        RequestOptions requestOptions = GlideOpitionUtils.getOptions(mContext, 1,true, 1 == item.getGender()?R.drawable.teacher_1:R.drawable.teacher_0);
    switch (holder.getItemViewType()) {

        case 1:{

            holder.setText(R.id.miaoshju,"成员");
        }break;

        case 2:{

            holder.setText(R.id.tv_name,item.getName());
            // When the creator id equals this member's id, the name set just above is overwritten
            // with the name plus the teacher suffix.
            if (association.getCreator().equals(item.get_id())){
                holder.setText(R.id.tv_name,item.getName()+"(指导老师)");
            }

            // Type 1 labels the row 社长 and any other type 副社长. The next check then hides the label
            // for type 0.
            holder.setText(R.id.create_tip_tv,item.getType()==1?"社长":"副社长");

            if (item.getType()==0){
                holder.setVisible(R.id.create_tip_tv,false);
            }

            StringBuilder sb=new StringBuilder();
            // Role 0 builds a grade-and-class string, for example grade 3 and klass 2 give
            // "3年级2班". Any other role names subjects from teaching: ar alone gives "美术", ar and mu
            // give "美术/音乐", mu alone gives "音乐", and neither, or a null teaching, also falls back
            // to "美术/音乐".
            if (item.getRole()==0){

                sb.append(item.getGrade());
                sb.append("年级");
                sb.append(item.getKlass());
                sb.append("班");
            }else {

                if (item.getTeaching()!=null&&item.getTeaching().getAr()!=null){

                    sb.append("美术");
                    if (item.getTeaching()!=null&&item.getTeaching().getMu()!=null){

                        sb.append("/音乐");
                    }

                }else if (item.getTeaching()!=null&&item.getTeaching().getMu()!=null){

                    sb.append("音乐");
                }else {

                    sb.append("美术/音乐");
                }
            }

            holder.setText(R.id.subject_tip_tv,sb.toString());
            ImageView iv_head = holder.getView(R.id.iv_head);
            // diskCacheStrategy(NONE) makes this portrait load skip Glide's disk cache.
            GlideUtils.getInstance().load(mContext,item.getPortrait(),iv_head,requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE));


        }break;

        case 3:{

            holder.setText(R.id.tv_name,item.getName());
            ImageView iv_head = holder.getView(R.id.iv_head);
            GlideUtils.getInstance().load(mContext,item.getPortrait(),iv_head,requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE));
            holder.setText(R.id.tv_sid,item.getSn());
            // GRADES_ARRAY is indexed by grade minus 1, so grade must be at least 1 and within the
            // array; grade 0 gives index -1 and throws ArrayIndexOutOfBoundsException. The class
            // part comes from filterKlassName, which receives "<klass>班" as its last argument.
            holder.setText(R.id.tv_class, Constants.GRADES_ARRAY[item.getGrade() - 1] + CommonUtils.filterKlassName(item.getGrade(), item.getKlass(), item.getKlass() + "班"));
        }break;

        }
    }
}

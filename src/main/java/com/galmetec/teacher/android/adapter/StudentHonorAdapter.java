/*
 * Fills a student honor list row with a circular portrait, name, grade and class, honor title,
 * region level, rank and award date. Grade and rank index into Constants.GRADES_ARRAY and
 * Constants.HONOR_LEVEL, and the region level string picks one of four labels. Tapping the
 * portrait opens PersonHonorActivity with the student's fields as extras. Tapping the honor area
 * opens HonorDetailActivity with the whole item as JSON.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.outside.HonorDetailActivity;
import com.galmetec.teacher.android.activity.outside.PersonHonorActivity;
import com.galmetec.teacher.android.model.Specialty;
import com.galmetec.teacher.android.utils.GlideCircleTransform;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class StudentHonorAdapter extends CommonAdapter<Specialty> {
    private String[] typeArray = Constants.HONOR_LEVEL;
    private String[] gradeArray = Constants.GRADES_ARRAY;
    private Context context;

    public StudentHonorAdapter(Context context, int layoutId, List<Specialty> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final Specialty item, int position) {
        ImageView picIv = (ImageView) holder.getView(R.id.item_student_head_iv);
        // Memory and disk caches are skipped, so the portrait is fetched again on each bind. A
        // failed load shows student_0.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .error(R.drawable.student_0);
        GlideUtils.getInstance().load(mContext, item.portrait, picIv, options);

        holder.setText(R.id.item_student_name_tv, item.getS_name());
        // Grade is 1-based: grade 1 reads gradeArray[0]. A grade below 1 or past the array length
        // throws.
        holder.setText(R.id.item_student_klass_tv, gradeArray[item.getGrade() - 1] + "("
                + item.getKlass() + ")" + mContext.getString(R.string.classes));
        holder.setText(R.id.item_student_honor_name_tv, item.getTitle());
        // Region levels "country", "city" and "district" map to their own labels. Any other value
        // falls back to the authority label.
        holder.setText(R.id.item_student_honor_type_tv,
                StringUtils.equals("country", item.getRegion_level()) ? mContext.getString(R.string.honor_country)
                        : (StringUtils.equals("city", item.getRegion_level()) ?
                        mContext.getString(R.string.honor_city) :
                        StringUtils.equals("district", item.getRegion_level()) ?
                                mContext.getString(R.string.honor_district) :
                                mContext.getString(R.string.honor_authority)));
        // Rank is 1-based and clamped at the low end. Rank 3 reads index 2, while rank 1, 0 or a
        // negative rank all read index 0. A rank past the array length throws.
        holder.setText(R.id.item_student_honor_num_tv, typeArray[(item.getRank() - 1) > 0 ? (item.getRank() - 1) : 0]);
        // getGettime is read as milliseconds. The date pattern is yyyy, the year string, MM, the
        // month string, dd, then the day string.
        holder.setText(R.id.item_student_honor_time_tv, TimeUtils.millis2String(item.getGettime(), new SimpleDateFormat
                ("yyyy" + mContext.getString(R.string.year) + "MM" + mContext.getString(R
                        .string.month) + "dd" + mContext.getString(R.string.day))));

        // Each bind installs new listeners that capture this row's item, replacing any left on a
        // reused view.
        holder.setOnClickListener(R.id.item_student_head_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHonorActivity.class);
                intent.putExtra("sId", item.getsId());
                intent.putExtra("portrait", item.portrait);
                intent.putExtra("name", item.getS_name());
                intent.putExtra("grade", item.getGrade());
                intent.putExtra("klass", item.getKlass());
                context.startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.item_student_honor_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                Intent intent = new Intent(context, HonorDetailActivity.class);
                // The whole Specialty is serialized with Gson, so the detail screen gets every
                // field in one string extra.
                intent.putExtra("honor", gson.toJson(item));
                context.startActivity(intent);
            }
        });
    }
}

/*
 * Shows the teacher's classes, read from the "teaching" object of the user_info JSON in SPUtils.
 * getTeachingList picks one subject, stores its grades in numeric order, sorts each grade's class
 * numbers and turns every pair into a label. initViews then shows either that list or the empty
 * text. The static instance lets another screen close this one.
 */
package com.galmetec.teacher.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.ClassListAdapter;
import com.galmetec.teacher.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级列表展示Activity
 */
public class ClassListDisplayActivity extends BaseActivity {

  public ListView lvMusicClass;
  public TextView tvMusicEmpty;


  /**
   * Cleared in onDestroy only while it still points here, so closing an older screen does not wipe
   * a newer one's reference.
   */
  public static Activity instance;
  /**
   * When both "mu" and "ar" are present, "ar" wins because it is checked second.
   */
  public String type = "mu";

  public ArrayList<String> musicClassList = new ArrayList<>();


  public ClassListAdapter classListAdapter;

  private String[] gradeCn = Constants.GRADES_ARRAY;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.classes_double);            //设置标题
    instance = ClassListDisplayActivity.this;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (instance == this) {
      instance = null;
    }
  }

  @Override
  public void initBindView(Bundle savedInstanceState) {
    initDatas();
    initViews();
  }

  private void initViews() {
    if (musicClassList.size() > 0) {
      tvMusicEmpty.setVisibility(View.GONE);
      lvMusicClass.setVisibility(View.VISIBLE);
      classListAdapter = new ClassListAdapter(this, musicClassList);
      lvMusicClass.setAdapter(classListAdapter);
    } else {
      tvMusicEmpty.setVisibility(View.VISIBLE);
      lvMusicClass.setVisibility(View.GONE);
    }


  }

  private void initDatas() {
    getTeachingList();
  }

  JSONObject teacherObject = null;

  /**
   * Orders one-based grade keys by their numeric value, so "10" comes after "9"; a key that is not
   * a number throws NumberFormatException.
   */
  private Map<String, JSONArray> map = new TreeMap<String, JSONArray>(new Comparator<String>() {
    @Override
    public int compare(String o1, String o2) {
      return Integer.parseInt(o1) > Integer.parseInt(o2) ? 1 : Integer.parseInt(o1) == Integer.parseInt(o2) ? 0 : -1;
    }
  });

  private void getTeachingList() {
    String user = SPUtils.getInstance().getString("user_info");
    if (user != null) {
      JSONObject userObject = null;
      try {
        userObject = new JSONObject(user);

        teacherObject = !userObject.isNull("teaching") ? userObject.getJSONObject("teaching") : null;
        if (teacherObject != null) {
          JSONObject subjectJsonObject = null;
          if (!teacherObject.isNull("mu")) {
            subjectJsonObject = teacherObject.getJSONObject("mu");
            type = "mu";
          }
          if (!teacherObject.isNull("ar")) {
            subjectJsonObject = teacherObject.getJSONObject("ar");
            type = "ar";
          }
          if (subjectJsonObject != null) {
            Iterator gradeKeys = subjectJsonObject.keys();
            while (gradeKeys.hasNext()) {
              String gradeKey = gradeKeys.next().toString();
              JSONArray clazzIndexes = null;
              clazzIndexes = subjectJsonObject.getJSONArray(gradeKey);
              if (clazzIndexes != null) {
                map.put(gradeKey, clazzIndexes);
              }
            }
          }
        }

      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
    Iterator iterator = map.entrySet().iterator();
    while (iterator.hasNext()) {

      String gradeIndex = "" + ((Map.Entry) iterator.next()).getKey();
      JSONArray classes = map.containsKey(gradeIndex) ? map.get(gradeIndex) : null;
      if (classes != null) {
        sort(classes);
        for (int i = 0; i < classes.length(); i++) {
          try {
            String classIndex = "" + classes.getString(i);
            // Grade keys are one-based, so one is subtracted; the class number is passed through
            // unchanged.
            String classInf = classIndex2String((Integer.parseInt(gradeIndex) - 1) + "", classIndex);
            musicClassList.add(classInf);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

      }
    }

  }

  /**
   * Exchange sort done in place, e.g. [4,1,3] becomes [1,3,4]; a non-numeric entry throws, and the
   * catch stops the sort there.
   */
  private void sort(JSONArray classes) {
    try {
      for (int i = 0; i < classes.length(); i++) {
        for (int j = i + 1; j < classes.length(); j++) {
          int temp = classes.getInt(i);
          int temp2 = classes.getInt(j);
          if (temp2 < temp) {
            classes.put(i, temp2);
            classes.put(j, temp);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  //由年级index和班级index转化为具体年级班级
  public String classIndex2String(String gradeIndex, String classIndex) {
    // Here classIndex is the one-based class number and gradeIndex is zero-based. The result is
    // gradeCn[gradeIndex] followed by filterKlassName's result in parentheses; null arguments or a
    // negative grade give null.
    StringBuilder stringBuilder = new StringBuilder();
    if (gradeIndex != null && classIndex != null) {
      if (Integer.parseInt(gradeIndex) >= 0) {
        String classStr = CommonUtils.filterKlassName(Integer.parseInt(gradeIndex) + 1, Integer.parseInt(classIndex), classIndex + "班") + ")";
        return stringBuilder.append(gradeCn[Integer.parseInt(gradeIndex)]).append("(").append(classStr).toString();
      }

    }
    return null;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_teacher_class;
  }

}

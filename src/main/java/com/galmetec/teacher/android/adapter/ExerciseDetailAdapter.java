package com.galmetec.teacher.android.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The questions of a generated paper. It is SelectQuestionsAdapterNew under the name the paper
 * preview uses; from tells it which screen it serves.
 */
public class ExerciseDetailAdapter extends SelectQuestionsAdapterNew {

    public ExerciseDetailAdapter(Context context, JSONArray detailJsonArray, JSONObject jsonObject, String from) {
        super(context, detailJsonArray, jsonObject, from);
    }
}

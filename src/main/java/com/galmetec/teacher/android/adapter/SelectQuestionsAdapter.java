package com.galmetec.teacher.android.adapter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The question list of a homework and of one student's answers. It is SelectQuestionsAdapterNew
 * under the name those screens use; from tells it which screen it serves.
 */
public class SelectQuestionsAdapter extends SelectQuestionsAdapterNew {

    public SelectQuestionsAdapter(Context context, JSONArray detailJsonArray, JSONObject jsonObject, String from) {
        super(context, detailJsonArray, jsonObject, from);
    }
}

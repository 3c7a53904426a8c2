package com.dorvatec.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adapter showing each string as it is, with the platform spinner rows.
 */
public class TypeAdapter extends ArrayAdapter<String> {

    public TypeAdapter(Context context, ArrayList<String> typeArrayList) {
        super(context, android.R.layout.simple_spinner_item, typeArrayList);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}

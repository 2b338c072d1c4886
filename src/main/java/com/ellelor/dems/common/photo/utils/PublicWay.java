package com.ellelor.dems.common.photo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the photo flow, so they can be closed together.
 */
public class PublicWay {

    public static List<Activity> activityList = new ArrayList<Activity>();
}

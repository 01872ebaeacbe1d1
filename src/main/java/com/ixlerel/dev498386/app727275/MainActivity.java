/*
 * Builds the launcher list from the class names in R.array.activity_000_classes, and a tap on a
 * row starts that activity. Each name is joined to the package name to find its activity, and that
 * activity's manifest label becomes the row title. setContentView runs inside super.onCreate, so
 * the ListView exists before onCreate fills it. activityClasses keeps the names so that a row
 * position maps back to its class.
 */
package com.ixlerel.dev498386.app727275;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the galleries of R.array.activity_000_classes by their titles.
 */
public class MainActivity extends ActionBarListDashboardActivity {

    private ListView listView;
    private String[] activityClasses;

    @Override
    protected void setContentView() {
        listView = new ListView(this);
        setContentView(listView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityClasses = getResources().getStringArray(R.array.activity_000_classes);
        String[] titles = new String[activityClasses.length];
        PackageManager pm = getPackageManager();
        for (int i = 0; i < activityClasses.length; i++) {
            try {
                // The name is taken as relative to the package, so an entry such as "Gallery"
                // becomes "<package>.Gallery".
                ComponentName component = new ComponentName(this, getPackageName() + "." + activityClasses[i]);
                titles[i] = pm.getActivityInfo(component, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // An activity the package manager cannot find is listed under its bare class name
                // instead of a label.
                titles[i] = activityClasses[i];
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // The activity itself is the listener, so taps arrive in the onItemClick below.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent().setClassName(this, getPackageName() + "." + activityClasses[position]));
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }
}

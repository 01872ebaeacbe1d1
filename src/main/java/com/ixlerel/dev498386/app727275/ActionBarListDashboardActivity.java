/*
 * Abstract DashboardActivity subtype whose subclasses must handle AdapterView item clicks; it adds
 * nothing else.
 */
package com.ixlerel.dev498386.app727275;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener
{
}
